/*
 * RxJava callback for the phone permission result. It casts the value to Boolean and shows a short
 * toast asking the user to enable the phone permission only when the value is false.
 */
package com.hd.fly.flashlight.activity;

import android.widget.Toast;

import rx.functions.Action1;

class PhonePermissionCallback implements Action1 {
    final MainActivity activity;

    PhonePermissionCallback(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void showPhonePermissionTip(Boolean granted)
    {
        if(!granted)
        {
            Toast.makeText(activity, "需要电话权限，请在权限设置中开启！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void call(Object o)
    {
        showPhonePermissionTip((Boolean) o);
    }
}
