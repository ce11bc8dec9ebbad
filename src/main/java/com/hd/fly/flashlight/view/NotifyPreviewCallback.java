/*
 * Runs when a preview blink finishes and returns the pop window to its idle state.
 */
package com.hd.fly.flashlight.view;

import com.hd.fly.flashlight.util.OnTaskFinishListener;

class NotifyPreviewCallback implements OnTaskFinishListener {
    final NotifyPreviewListener parent;

    NotifyPreviewCallback(NotifyPreviewListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        // The label reset goes through the window's handler; the flag is cleared at once.
        parent.popWindow.handler.post(new NotifyPreviewResetTask(this));
        // Because the flag is cleared right away, the next click starts a new preview even if the
        // posted label change has not run yet.
        parent.popWindow.previewing = 0;
    }
}
