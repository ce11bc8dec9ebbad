/*
 * Handles the SMS permission result for PhoneAndSmsService. If granted, it stores the current
 * inbox count under "msg_count", registers the service's SMS observer on smsUri with descendants
 * included, and sets the flag. If denied, it shows a toast and clears the flag.
 */
package com.hd.fly.flashlight.service;

import android.widget.Toast;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.SystemUtils;

import rx.functions.Action1;

class SmsPermissionResultHandler implements Action1<Boolean> {
    final PhoneAndSmsService service;

    SmsPermissionResultHandler(PhoneAndSmsService service) {
        this.service = service;
    }

    public void handleSmsPermission(Boolean granted) {
        if (granted) {
            // The baseline count is stored before the observer is registered, so it reflects the
            // inbox at grant time.
            PrefsUtil.putInt(service.context, "msg_count", SystemUtils.getInboxSmsCount(service.context));
            service.getContentResolver().registerContentObserver(service.smsUri, true, service.smsObserver);
            service.smsPermissionGranted = true;
        } else {
            // The toast is made on the calling thread, unlike SmsPermissionResultListener, which
            // posts it through the service handler.
            Toast.makeText(service.context, "需要短信权限，请在权限设置中开启！", Toast.LENGTH_SHORT).show();
            service.smsPermissionGranted = false;
        }
    }

    @Override
    public void call(Boolean granted) {
        handleSmsPermission(granted);
    }
}
