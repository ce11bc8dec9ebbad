/*
 * Drives flashing for incoming calls from telephony call-state changes. When the phone rings, it
 * starts a blink if the service allows it and records the number. Answering stops the blink and
 * forgets the ringing. Returning to idle after an unanswered ring posts a "call" MessageEvent,
 * which MessageEventSubscriber adds to the float-window list.
 */
package com.hd.fly.flashlight.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.PrefsUtil;

class PhoneCallStateListener extends PhoneStateListener {
    final PhoneAndSmsService service;

    PhoneCallStateListener(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.d("MyPhoneStateListener", "CALL_STATE_IDLE: ");
                FlashManager.setKeepRunning(false);
                FlashManager.setStopRequested(false);
                // ringingFlashed is still true here only if the call rang with a flash and was
                // never answered, since OFFHOOK clears it; that case is reported as a missed call.
                if (service.ringingFlashed) {
                    service.ringingFlashed = false;
                    EventBus.getInstance().post(new MessageEvent("call", service.ringingNumber));
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("MyPhoneStateListener", "CALL_STATE_OFFHOOK: ");
                // Clearing the flag here keeps an answered call from being reported at the
                // following idle.
                service.ringingFlashed = false;
                FlashManager.setKeepRunning(false);
                FlashManager.setStopRequested(true);
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // The settings are read before the canFlash check; the defaults are ten blinks of
                // 200 ms on and 200 ms off.
                int times = PrefsUtil.getInt(service.context, "phone_flash_times", 10);
                long open_time = PrefsUtil.getLong(service.context, "phone_flash_open_time", 200L);
                long close_time = PrefsUtil.getLong(service.context, "phone_flash_close_time", 200L);
                if (PhoneAndSmsService.canFlash()) {
                    Log.d("MyPhoneStateListener", "CALL_STATE_RINGING: ");
                    // If canFlash is false nothing is recorded, so a call that rang while flashing
                    // was blocked is never reported at idle.
                    service.ringingFlashed = true;
                    service.ringingNumber = incomingNumber;
                    FlashManager.startBlink(service.context, times, open_time, close_time, null);
                    Analytics.onEventWithKeyValue(service.context, "PhoneAndSmsService", "flash_type", "phoneFlash");//接打电话闪光灯
                    service.phoneFlashCount++;
                    PrefsUtil.putInt(service.context, "phone_have_flash_times", service.phoneFlashCount);
                    PrefsUtil.putLong(service.context, "last_saved_time", System.currentTimeMillis());
                    FlashNotification.updateFlashStatusNotification(service.context, service.phoneFlashCount, service.messageFlashCount, service.notificationFlashCount);
                }
                break;
        }
    }
}
