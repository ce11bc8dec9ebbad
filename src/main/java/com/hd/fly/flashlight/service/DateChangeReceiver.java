/*
 * On ACTION_DATE_CHANGED, zeroes the service's phone, message and notification flash counters,
 * both in memory and in stored preferences, then refreshes the status notification so it shows the
 * new zero totals.
 */
package com.hd.fly.flashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.PrefsUtil;

class DateChangeReceiver extends BroadcastReceiver {
    final PhoneAndSmsService service;

    DateChangeReceiver(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_DATE_CHANGED)) {
            service.phoneFlashCount = 0;
            service.messageFlashCount = 0;
            service.notificationFlashCount = 0;
            // The stored counts are reset as well because the other receivers write these same
            // keys after each flash, so otherwise they would keep the previous day's totals.
            PrefsUtil.putInt(context, "phone_have_flash_times", 0);
            PrefsUtil.putInt(context, "message_have_flash_times", 0);
            PrefsUtil.putInt(context, "notification_have_flash_times", 0);
            FlashNotification.updateFlashStatusNotification(context, service.phoneFlashCount, service.messageFlashCount, service.notificationFlashCount);
        }
    }
}
