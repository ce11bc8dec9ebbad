/*
 * Runnable that NotifyPreviewCallback posts through the window's handler, so the label change runs
 * on that handler's thread.
 */
package com.hd.fly.flashlight.view;

class NotifyPreviewResetTask implements Runnable {
    final NotifyPreviewCallback parent;

    NotifyPreviewResetTask(NotifyPreviewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Puts back the idle preview label after a run ends.
        parent.parent.popWindow.previewButton.setText("预览");
    }
}
