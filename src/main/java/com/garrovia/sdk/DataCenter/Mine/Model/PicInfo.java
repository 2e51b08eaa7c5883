/*
 * Serializable picture record with a path, an image id and a name, all strings with getters and
 * setters; nothing checks that the path resolves.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import java.io.Serializable;

/**
 * 默认头像
 */
public class PicInfo implements Serializable {

    private String path;
    private String img_id;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
