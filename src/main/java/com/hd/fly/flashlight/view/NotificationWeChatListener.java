/*
 * Stores a notification pop-up switch's state under a single package-name preference key, then
 * notifies the window's adapter so the app grid redraws. The state is written on every check
 * change, including programmatic ones.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.widget.CompoundButton;

import com.hd.fly.flashlight.util.PrefsUtil;

class NotificationWeChatListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationPopWindow popWindow;
    final Context context;

    NotificationWeChatListener(NotificationPopWindow notificationPopWindow, Context context) {
        this.popWindow = notificationPopWindow;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putBoolean(context, "com.tencent.mm", isChecked);
        popWindow.pkgAdapter.notifyDataSetChanged();
    }
}
