/*
 * Does the same grant handling as SmsPermissionResultHandler. On denial, it posts
 * SmsPermissionToast to the service handler, so the toast appears on that handler's thread instead
 * of the calling thread.
 */
package com.hd.fly.flashlight.service;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.SystemUtils;

import rx.functions.Action1;

class SmsPermissionResultListener implements Action1<Boolean> {
    final PhoneAndSmsService service;

    SmsPermissionResultListener(PhoneAndSmsService service) {
        this.service = service;
    }

    public void handleSmsPermission(Boolean granted) {
        if (granted) {
            PrefsUtil.putInt(service.context, "msg_count", SystemUtils.getInboxSmsCount(service.context));
            // Passing true also reports changes to URIs below smsUri.
            service.getContentResolver().registerContentObserver(service.smsUri, true, service.smsObserver);
            service.smsPermissionGranted = true;
        } else {
            service.handler.post(new SmsPermissionToast(this));
            service.smsPermissionGranted = false;
        }
    }

    @Override
    public void call(Boolean granted) {
        handleSmsPermission(granted);
    }
}
