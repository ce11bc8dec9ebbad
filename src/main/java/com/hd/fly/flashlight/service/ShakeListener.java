/*
 * Watches sensor readings and ends a running blink as soon as any one axis goes past 15.
 */
package com.hd.fly.flashlight.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.hd.fly.flashlight.util.FlashManager;

/**
 * Stops a running blink when the phone is shaken. Only keepRunning is cleared, so the next blink
 * starts normally.
 */
class ShakeListener implements SensorEventListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0..2] are the three axis readings. One axis above 15 in either direction is
        // enough; for example, (3, -16, 2) stops the blink.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Gravity alone gives about 9.8 on one axis; a shake goes well above it.
        if (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15) {
            FlashManager.setKeepRunning(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
