package com.garrovia.EventContext;

/**
 * 设置/刷新事件（EventBus），订阅方按 settingContext 区分
 */
public class SettingEvent {

    public String settingContext;

    public SettingEvent(String settingContext) {
        this.settingContext = settingContext;
    }

    /**
     * @param tag 发送方的TAG
     * @param s   事件内容，作为 settingContext
     */
    public SettingEvent(String tag, String s) {
        this.settingContext = s;
    }
}
