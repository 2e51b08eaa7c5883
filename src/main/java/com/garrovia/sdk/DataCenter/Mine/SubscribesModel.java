/*
 * Serializable subscription record holding a user name and start and end values as raw strings;
 * nothing here parses them or checks that start precedes end.
 */
package com.garrovia.sdk.DataCenter.Mine;

import java.io.Serializable;

/**
 * 订阅
 */
public class SubscribesModel implements Serializable {

    private String userName;
    private String start;
    private String end;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
