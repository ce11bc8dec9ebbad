/*
 * Each start checks PhoneAndSmsService by its class name and starts it if it is not running. It
 * then sets an alarm that starts this service again, so the check repeats every five minutes for
 * as long as the alarms fire.
 */
package com.hd.fly.flashlight.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.hd.fly.flashlight.util.SystemUtils;

/**
 * Keep-alive below API 21, where JobSchedulerService cannot run: each start brings
 * PhoneAndSmsService back if it is not running, and an alarm starts this service again in 5 minutes.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!SystemUtils.isServiceRunning(this, "com.hd.fly.flashlight.service.PhoneAndSmsService")) {
            startService(new Intent(this, PhoneAndSmsService.class));
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Same intent, request code 0 and flags 0 yield the same PendingIntent each time, so each
        // set replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, DaemonService.class), 0);
        // 300000 ms is 5 minutes counted on the elapsed-since-boot clock. The WAKEUP type fires
        // even while the device sleeps.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 300000L, pendingIntent);
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
