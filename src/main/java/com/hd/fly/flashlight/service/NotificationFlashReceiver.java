/*
 * On the app's "notification.flash.signal.action" broadcast, blinks the flash with the user's
 * notification settings when the service allows flashing. It then counts the flash, persists the
 * count and a timestamp, and refreshes the status notification.
 */
package com.hd.fly.flashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.PrefsUtil;

class NotificationFlashReceiver extends BroadcastReceiver {
    final PhoneAndSmsService service;

    NotificationFlashReceiver(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "notification.flash.signal.action")) {
            boolean isFlash = PhoneAndSmsService.canFlash();
            if (isFlash) {
                // When nothing is stored, the defaults apply: three blinks, each 200 ms on and 200
                // ms off.
                int notificationTimes = PrefsUtil.getInt(context, "notification_flash_times", 3);
                long open_notification_time = PrefsUtil.getLong(context, "notification_flash_open_time", 200L);
                long closed_notification_time = PrefsUtil.getLong(context, "notification_flash_close_time", 200L);
                FlashManager.startBlink(context, notificationTimes, open_notification_time, closed_notification_time, null);
                // The stored value is taken from the in-memory counter, so DateChangeReceiver must
                // zero both for the daily total to restart.
                service.notificationFlashCount++;
                PrefsUtil.putInt(service.context, "notification_have_flash_times", service.notificationFlashCount);
                PrefsUtil.putLong(service.context, "last_saved_time", System.currentTimeMillis());
                FlashNotification.updateFlashStatusNotification(service.context, service.phoneFlashCount, service.messageFlashCount, service.notificationFlashCount);
            }
        }
    }
}
