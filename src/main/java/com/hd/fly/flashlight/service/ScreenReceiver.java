/*
 * Sets the shared screenLocked flag from screen-off, screen-on and user-present broadcasts while
 * the service has it registered.
 */
package com.hd.fly.flashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hd.fly.flashlight.util.SystemUtils;

/**
 * Keeps PhoneAndSmsService.screenLocked: screen off locks, unlocking clears it. A screen turned on
 * counts as unlocked only when no keyguard is showing.
 */
class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action sets the flag outright, so the last broadcast received decides the value.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            PhoneAndSmsService.screenLocked = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            PhoneAndSmsService.screenLocked = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            PhoneAndSmsService.screenLocked = !SystemUtils.isScreenUnlocked(context);
        }
    }
}
