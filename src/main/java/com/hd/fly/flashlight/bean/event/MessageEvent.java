/*
 * Serializable event with a type string and an extra string. NotificationCollectorService posts
 * one with type "notify" and the package name as the extra.
 */
package com.hd.fly.flashlight.bean.event;

import java.io.Serializable;

/**
 * 消息事件
 */
public class MessageEvent implements Serializable {
    private String type;
    private String extra;

    public MessageEvent(String type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getType() {
        return type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Produces text such as MessageEvent{type='notify', extra='pkg'}.
        return "MessageEvent{" +
                "type='" + type + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
