/*
 * Watches the SMS provider and blinks the flash for new inbox messages. Each change re-queries the
 * inbox and compares its size with the count stored under msg_count. When the count grew and the
 * service allows flashing, it blinks with the user's message settings, counts and persists the
 * flash, refreshes the status notification, and posts an "sms" MessageEvent for the float window.
 */
package com.hd.fly.flashlight.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.PrefsUtil;

class SmsObserver extends ContentObserver {

    final PhoneAndSmsService service;
    private Context context;

    public SmsObserver(PhoneAndSmsService service, Handler handler, Context context) {
        super(handler);
        this.service = service;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfchange) {
        Uri uri = Uri.parse("content://sms/inbox");
        // The whole inbox is queried only to read its row count; a null cursor skips the change
        // without touching the stored count.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, "date desc");
        if (cursor != null) {
            // A change that does not raise the count, such as marking a message read, does not
            // flash. The stored count follows the inbox, down as well, before canFlash is checked,
            // so a message that arrives while flashing is blocked is never flashed later.
            int storedCount = PrefsUtil.getInt(context, "msg_count", 0);
            PrefsUtil.putInt(context, "msg_count", cursor.getCount());
            // A single change that adds several messages still flashes once. For example, a stored
            // count of 10 and an inbox of 12 gives one blink run.
            if (cursor.getCount() > storedCount) {
                int times = PrefsUtil.getInt(context, "message_flash_times", 3);
                long open_time = PrefsUtil.getLong(context, "message_flash_open_time", 200L);
                long close_time = PrefsUtil.getLong(context, "message_flash_close_time", 200L);
                boolean isFlash = PhoneAndSmsService.canFlash();
                if (isFlash) {
                    FlashManager.startBlink(context, times, open_time, close_time, null);
                    Analytics.onEventWithKeyValue(service.context, "PhoneAndSmsService", "flash_type", "smsFlash");//短信闪光灯
                    service.messageFlashCount++;
                    PrefsUtil.putInt(service.context, "message_have_flash_times", service.messageFlashCount);
                    PrefsUtil.putLong(service.context, "last_saved_time", System.currentTimeMillis());
                    FlashNotification.updateFlashStatusNotification(service.context, service.phoneFlashCount, service.messageFlashCount, service.notificationFlashCount);
                    // The sms event carries an empty extra; MessageEventSubscriber keeps only one
                    // sms entry, so repeated messages do not stack in the float list.
                    EventBus.getInstance().post(new MessageEvent("sms", ""));
                }
            }
            cursor.close();
        }
    }
}
