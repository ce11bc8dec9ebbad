/*
 * Starts PhoneAndSmsService on any broadcast it receives, unless a service with that class name is
 * already reported running.
 */
package com.hd.fly.flashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hd.fly.flashlight.util.SystemUtils;
import com.hd.fly.flashlight.service.PhoneAndSmsService;

public class WakeReceiver extends BroadcastReceiver {
    public WakeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The string must equal PhoneAndSmsService's full class name for the running check to ever
        // succeed.
        if (!SystemUtils.isServiceRunning(context, "com.hd.fly.flashlight.service.PhoneAndSmsService")) {
            context.startService(new Intent(context, PhoneAndSmsService.class));
        }
    }
}
