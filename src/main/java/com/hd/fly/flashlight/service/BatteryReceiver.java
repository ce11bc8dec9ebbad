/*
 * Tracks battery level from ACTION_BATTERY_CHANGED broadcasts and keeps the shared static
 * PhoneAndSmsService.batteryAboveMin flag in step with a user-set percentage threshold.
 */
package com.hd.fly.flashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import com.hd.fly.flashlight.util.PrefsUtil;

class BatteryReceiver extends BroadcastReceiver {
    final PhoneAndSmsService service;

    BatteryReceiver(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int min_power = PrefsUtil.getInt(context, "min_power", 20);
            // The level is scaled to a percentage before it is compared with the stored minimum,
            // which defaults to 20. For example, level 45 of scale 100 gives 45, which is at least
            // 20, so the flag is true; level 15 gives false.
            boolean is_above_min_power = (level * 100 / scale >= min_power);
            Log.e("battery_level", "" + level * 100 / scale);
            if (is_above_min_power != PhoneAndSmsService.batteryAboveMin) {
                PhoneAndSmsService.batteryAboveMin = is_above_min_power;
            }
        }
    }
}
