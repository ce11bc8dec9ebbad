/*
 * Listens for posted status bar notifications and triggers a flash for apps the user has enabled.
 * An app is enabled when the boolean preference keyed by its package name is true, the same key
 * AppInfo sorts on. For an enabled app's notification with ticker text, it sends the flash
 * broadcast, posts a "notify" MessageEvent and records an analytics event. On creation, it also
 * starts PhoneAndSmsService if that is not running.
 */
package com.hd.fly.flashlight.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.SystemUtils;
import com.hd.fly.flashlight.bean.event.MessageEvent;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationCollectorService extends NotificationListenerService {
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            // Defaults to false, so apps that were never configured do not flash.
            if (PrefsUtil.getBoolean(this, sbn.getPackageName(), false)) {
                CharSequence msg = sbn.getNotification().tickerText;
                // Notifications without ticker text are skipped.
                if (!TextUtils.isEmpty(msg)) {
                    //QQ通话中的通知不闪光
                    if (!(TextUtils.equals(msg, "正在QQ电话") || TextUtils.equals(msg, "正在QQ视频电话"))) {
                        sendBroadcast(new Intent("notification.flash.signal.action"));
                        EventBus.getInstance().post(new MessageEvent("notify", sbn.getPackageName()));
                        Analytics.onEventWithKeyValue(this, "PhoneAndSmsService", "flash_type", "notificationFlash: " + sbn.getPackageName());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and that notification is dropped, so it never reaches the
            // broadcast or the event.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (!SystemUtils.isServiceRunning(this, "com.hd.fly.flashlight.service.PhoneAndSmsService")) {
                startService(new Intent(this, PhoneAndSmsService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
