/*
 * Handles the notification pop-up's close button: stops any running flash sequence, re-enables
 * touch on the main activity, dismisses the window, then has the window run loadSettings with the
 * same context.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.FlashManager;

class NotificationCloseListener implements View.OnClickListener {
    final NotificationPopWindow popWindow;
    final Context context;

    /**
     * context must be a MainActivity, since onClick casts it to unblock touch.
     */
    NotificationCloseListener(NotificationPopWindow notificationPopWindow, Context context) {
        this.popWindow = notificationPopWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FlashManager.setKeepRunning(false);
        ((MainActivity)context).setTouchBlocked(false);
        popWindow.dismiss();
        popWindow.loadSettings(context);
    }

}
