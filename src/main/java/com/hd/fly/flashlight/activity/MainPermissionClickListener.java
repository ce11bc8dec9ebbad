/*
 * Click handler that sends the user to the system notification-listener settings through
 * SystemUtils, with MainActivity as the context.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.util.SystemUtils;

class MainPermissionClickListener implements View.OnClickListener
{
    final MainActivity activity;

    MainPermissionClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v)
    {
        SystemUtils.openNotificationListenerSettings(activity);
    }
}
