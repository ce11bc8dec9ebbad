/*
 * Toggles the persistent status notification. It records that the user touched the switch and
 * mirrors the new state into FlashLightApplication's static flag and the
 * is_show_status_notification preference. It then shows or cancels the notification.
 */
package com.hd.fly.flashlight.activity;

import android.widget.CompoundButton;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.PrefsUtil;

class SettingStatusNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingStatusNotificationSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The settings finish listener reads this flag to decide whether to log the switch state
        // on exit.
        activity.statusSwitchTouched = true;
        FlashLightApplication.showStatusNotification = isChecked;
        PrefsUtil.putBoolean(activity.context, "is_show_status_notification", isChecked);
        if (isChecked) {
            // When enabled, the notification is rebuilt from three stored flash counters, for
            // calls, messages and notifications. Each counter defaults to 0 if it was never saved,
            // so a fresh install shows 0, 0, 0.
            int phoneFlashTimes = PrefsUtil.getInt(activity.context, "phone_have_flash_times", 0);
            int messageFlashTimes = PrefsUtil.getInt(activity.context, "message_have_flash_times", 0);
            int notificationFlashTimes = PrefsUtil.getInt(activity.context, "notification_have_flash_times", 0);
            FlashNotification.updateFlashStatusNotification(activity.context, phoneFlashTimes, messageFlashTimes, notificationFlashTimes);
        } else {
            FlashNotification.cancelNotification(activity.context);
            PrefsUtil.putBoolean(activity.context, "is_show_status_notification", false);
        }
    }
}
