/*
 * Applies settings-screen checkbox changes sent on "checked.status.change.broadcast_action". It
 * registers or unregisters the shake sensor listener, the screen receiver and the battery receiver
 * on the service, and resets the shared screen and battery flags. The service keeps a registered
 * flag for each listener, so repeated on or off broadcasts have no further effect.
 */
package com.hd.fly.flashlight.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.hd.fly.flashlight.util.SystemUtils;

class StatusChangeReceiver extends BroadcastReceiver {
    final PhoneAndSmsService service;

    StatusChangeReceiver(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "checked.status.change.broadcast_action")) {
            String statusString = intent.getStringExtra("checkbox_status");
            // Senders must set checkbox_status; unknown values are ignored.
            switch (statusString) {
                case "check_status_shake_on":
                    if (!service.shakeRegistered) {
                        // The accelerometer, at normal delay, feeds the service's shake listener;
                        // the flag stops a second on event from registering it twice.
                        service.sensorManager.registerListener(service.shakeListener, service.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                        service.shakeRegistered = true;
                    }
                    break;
                case "check_status_shake_off":
                    if (service.shakeRegistered) {
                        service.sensorManager.unregisterListener(service.shakeListener);
                        service.shakeRegistered = false;
                    }
                    break;
                case "check_status_screen_on":
                    // The screen state is read now, since the screen receiver only learns of later
                    // changes.
                    PhoneAndSmsService.screenLocked = !SystemUtils.isScreenUnlocked(service.context);
                    if (!service.screenReceiverRegistered) {
                        service.registerReceiver(service.screenReceiver, service.screenFilter);
                        service.screenReceiverRegistered = true;
                    }
                    break;
                case "check_status_screen_off":
                    PhoneAndSmsService.screenLocked = true;
                    if (service.screenReceiverRegistered) {
                        // The flag matters for unregistering, because Context.unregisterReceiver
                        // throws IllegalArgumentException for a receiver that is not registered.
                        service.unregisterReceiver(service.screenReceiver);
                        service.screenReceiverRegistered = false;
                    }
                    break;
                case "check_status_battery_on":
                    if (!service.batteryReceiverRegistered) {
                        service.registerReceiver(service.batteryReceiver, service.batteryFilter);
                        service.batteryReceiverRegistered = true;
                    }
                    break;
                case "check_status_battery_off":
                    // With the battery check off, the flag is forced true, since BatteryReceiver
                    // no longer updates it and a stale false would otherwise remain.
                    PhoneAndSmsService.batteryAboveMin = true;
                    if (service.batteryReceiverRegistered) {
                        service.unregisterReceiver(service.batteryReceiver);
                        service.batteryReceiverRegistered = false;
                    }
                    break;
            }
        }
    }
}
