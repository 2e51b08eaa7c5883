/*
 * Holds one public, mutable string set by the constructor; the object has no behavior of its own.
 */
package com.garrovia.EventContext;

/**
 * 公共事件（EventBus），如 "logout"
 */
public class PublicEvent {

    public String publicContext;

    public PublicEvent(String publicContext) {
        this.publicContext = publicContext;
    }
}
