package com.hd.fly.flashlight.bean.event;

/**
 * Asks the service to drop all pending messages.
 */
public class ClearMessageEvent {
}
