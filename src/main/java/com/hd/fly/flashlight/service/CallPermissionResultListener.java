/*
 * Handles the phone permission result for PhoneAndSmsService. If permission is granted, it
 * registers the service's phone state listener for call-state changes and sets
 * callPermissionGranted. If denied, it shows a toast and clears the flag.
 */
package com.hd.fly.flashlight.service;

import android.telephony.PhoneStateListener;
import android.widget.Toast;

import rx.functions.Action1;

class CallPermissionResultListener implements Action1<Boolean> {
    final PhoneAndSmsService service;

    CallPermissionResultListener(PhoneAndSmsService service) {
        this.service = service;
    }

    public void handleCallPermission(Boolean granted) {
        if (granted) {
            service.telephonyManager.listen(service.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            service.callPermissionGranted = true;
        } else {
            // The toast is made directly on the calling thread, unlike
            // CallPermissionStateListener, which posts it through the service handler.
            Toast.makeText(service.context, "需要电话权限，请在权限设置中开启！", Toast.LENGTH_SHORT).show();
            service.callPermissionGranted = false;
        }
    }

    @Override
    public void call(Boolean granted) {
        handleCallPermission(granted);
    }
}
