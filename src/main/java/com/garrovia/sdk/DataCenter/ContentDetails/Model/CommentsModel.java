/*
 * Serializable holder for one comment: the poster's picture and name, a time and the text, all
 * plain strings with getters, setters and no validation.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentsModel implements Serializable {

    private String userPic;
    private String username;
    /**
     * Kept as a raw string; nothing here parses or formats it.
     */
    private String time;
    private String content;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
