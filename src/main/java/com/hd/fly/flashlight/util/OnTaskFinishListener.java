/*
 * Completion callback for blinks, called when a run ends or is skipped.
 */
package com.hd.fly.flashlight.util;

public interface OnTaskFinishListener {
    void  onFinish();
}
