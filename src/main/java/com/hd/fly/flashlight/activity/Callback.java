/*
 * One-method interface that implementers use to react after the popup's confirm has stored the
 * level.
 */
package com.hd.fly.flashlight.activity;

/**
 * Told when the battery popup's confirm saves the minimum level.
 */
public interface Callback {
    void onConfirm();
}
