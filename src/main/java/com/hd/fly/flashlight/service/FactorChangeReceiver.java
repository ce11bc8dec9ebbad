/*
 * Reacts to the app's own "factor.change.broadcast_action" broadcast. Depending on the factor_type
 * extra, it either re-checks the schedule or switches phone or message flashing on or off in the
 * service.
 */
package com.hd.fly.flashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hd.fly.flashlight.util.ScheduleUtils;

class FactorChangeReceiver extends BroadcastReceiver {
    final PhoneAndSmsService service;

    FactorChangeReceiver(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "factor.change.broadcast_action")) {
            // A missing whether_allow_flash extra counts as allowed, so a switcher broadcast
            // without it turns the feature on.
            boolean isAllowed = intent.getBooleanExtra("whether_allow_flash", true);
            String factorType = intent.getStringExtra("factor_type");
            // Senders must set factor_type; values other than the three cases below are ignored.
            switch (factorType) {
                case "factor_type_time_change":
                    // The time factor ignores isAllowed and asks ScheduleUtils whether now falls
                    // in the active schedule, storing the answer in the shared static timeAllowed
                    // flag.
                    boolean activeNow = ScheduleUtils.isActiveNow(context);
                    if (activeNow != PhoneAndSmsService.timeAllowed) {
                        PhoneAndSmsService.timeAllowed = activeNow;
                    }
                    break;
                case "factor_type_phone_switcher":
                    if (isAllowed) {
                        service.enablePhoneFlash();
                    } else {
                        service.disablePhoneFlash();
                    }
                    break;
                case "factor_type_message_switcher":
                    if (isAllowed) {
                        service.enableMessageFlash();
                    } else {
                        service.disableMessageFlash();
                    }
                    break;
            }
        }
    }
}
