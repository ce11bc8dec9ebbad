/*
 * Event carrying one flag: true when the floating window was switched on, false when switched off.
 */
package com.hd.fly.flashlight.bean.event;

/**
 * Posted when the floating window switch is turned on or off.
 */
public class OnOffFloatEvent {
    private boolean open;

    public OnOffFloatEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
