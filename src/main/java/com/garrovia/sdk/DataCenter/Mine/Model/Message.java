/*
 * Serializable message with text content and a creation date held as an unparsed string, exposed
 * through getters and setters.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import java.io.Serializable;

/**
 * 消息
 */
public class Message implements Serializable {

    private String content;
    private String create_time_date;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time_date() {
        return create_time_date;
    }

    public void setCreate_time_date(String create_time_date) {
        this.create_time_date = create_time_date;
    }
}
