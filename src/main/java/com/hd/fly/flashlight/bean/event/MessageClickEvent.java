/*
 * Wraps the MessageEvent the user acted on. The reference is stored as passed, and there is no
 * setter.
 */
package com.hd.fly.flashlight.bean.event;

/**
 * Posted when the user acts on a pending message.
 */
public class MessageClickEvent {
    private MessageEvent messageEvent;

    public MessageClickEvent(MessageEvent messageEvent) {
        this.messageEvent = messageEvent;
    }

    public MessageEvent getMessageEvent() {
        return messageEvent;
    }
}
