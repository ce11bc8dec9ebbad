/*
 * Reacts to a notification pop-up switch by storing its checked state under two package-name
 * preference keys at once, then notifying the window's adapter so the app grid redraws.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.widget.CompoundButton;

import com.hd.fly.flashlight.util.PrefsUtil;

class NotificationQqListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationPopWindow popWindow;
    final Context context;

    NotificationQqListener(NotificationPopWindow notificationPopWindow, Context context) {
        this.popWindow = notificationPopWindow;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One switch drives both keys, so after any toggle they always hold the same value.
        PrefsUtil.putBoolean(context, "com.tencent.mobileqq", isChecked);
        PrefsUtil.putBoolean(context, "com.tencent.qqlite", isChecked);
        popWindow.pkgAdapter.notifyDataSetChanged();
    }
}
