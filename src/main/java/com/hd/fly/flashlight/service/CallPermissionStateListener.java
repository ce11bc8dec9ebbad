/*
 * Does the same grant handling as CallPermissionResultListener. On denial, it posts
 * CallPermissionToast to the service handler, so the toast appears on that handler's thread
 * instead of the calling thread.
 */
package com.hd.fly.flashlight.service;

import android.telephony.PhoneStateListener;

import rx.functions.Action1;

class CallPermissionStateListener implements Action1<Boolean> {
    final PhoneAndSmsService service;

    CallPermissionStateListener(PhoneAndSmsService service) {
        this.service = service;
    }

    public void handleCallPermission(Boolean granted) {
        if (granted) {
            // The listener is registered before the flag is set, so a true flag means call-state
            // updates are already requested.
            service.telephonyManager.listen(service.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            service.callPermissionGranted = true;
        } else {
            service.handler.post(new CallPermissionToast(this));
            service.callPermissionGranted = false;
        }
    }

    @Override
    public void call(Boolean granted) {
        handleCallPermission(granted);
    }
}
