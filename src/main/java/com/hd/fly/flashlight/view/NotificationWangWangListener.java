/*
 * Stores a notification pop-up switch's state under one package-name preference key and notifies
 * the window's adapter so the app grid redraws. It fires for programmatic setChecked calls too,
 * not only for taps.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.widget.CompoundButton;

import com.hd.fly.flashlight.util.PrefsUtil;

class NotificationWangWangListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationPopWindow popWindow;
    final Context context;

    NotificationWangWangListener(NotificationPopWindow notificationPopWindow, Context context) {
        this.popWindow = notificationPopWindow;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putBoolean(context, "com.alibaba.mobileim", isChecked);
        popWindow.pkgAdapter.notifyDataSetChanged();
    }
}
