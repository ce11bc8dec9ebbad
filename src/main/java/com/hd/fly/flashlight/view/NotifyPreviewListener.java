/*
 * Starts or stops a flash preview from the pop window's preview button, using the slider values
 * stored on the window.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.util.FlashManager;

class NotifyPreviewListener implements View.OnClickListener {
    final NotificationPopWindow popWindow;
    final Context context;

    NotifyPreviewListener(NotificationPopWindow notificationPopWindow, Context context) {
        this.popWindow = notificationPopWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // previewing is a 0/1 flag: 0 starts a preview with the unsaved slider
        // values, anything else cancels it.
        if (popWindow.previewing == 0) {
            popWindow.previewButton.setText("取消");
            popWindow.previewing = 1;
            // When the blink ends on its own, NotifyPreviewCallback clears previewing and restores
            // the label.
            FlashManager.startBlink(context, popWindow.flashTimes, popWindow.openTime,
                    popWindow.closeTime, new NotifyPreviewCallback(this));
        } else {
            popWindow.previewButton.setText("预览");
            popWindow.previewing = 0;
            // Cancelling only clears FlashManager's keep-running flag, the same way ShakeListener
            // stops a blink.
            FlashManager.setKeepRunning(false);
        }
    }
}
