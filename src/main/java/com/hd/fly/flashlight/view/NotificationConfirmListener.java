/*
 * Commits the notification pop-up: writes its open time, close time and flash count to
 * preferences, stops any flashing, sends two broadcasts announcing the change, re-enables touch on
 * the main activity and dismisses the window.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.PrefsUtil;

class NotificationConfirmListener implements View.OnClickListener {
    final NotificationPopWindow popWindow;
    final Context context;

    NotificationConfirmListener(NotificationPopWindow notificationPopWindow, Context context) {
        this.popWindow = notificationPopWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.putLong(context, "notification_flash_open_time", popWindow.openTime);
        PrefsUtil.putLong(context, "notification_flash_close_time", popWindow.closeTime);
        PrefsUtil.putInt(context, "notification_flash_times", popWindow.flashTimes);
        // Stops any flash sequence still running before the new settings are announced.
        FlashManager.setKeepRunning(false);
        Intent intent = new Intent();
        intent.setAction("custom.broadcast.change.notification.setting.action");
        context.sendBroadcast(intent);
        // A second, separate broadcast carries a factor_type extra, so receivers of the factor
        // action can tell which kind of change happened.
        Intent factorIntent = new Intent();
        factorIntent.setAction("factor.change.broadcast_action");
        factorIntent.putExtra("factor_type", "factor_type_platform_change");
        context.sendBroadcast(factorIntent);
        ((MainActivity)context).setTouchBlocked(false);
        popWindow.dismiss();
    }
}
