/*
 * Confirm button of the overlay-permission popup. It sends the user to the system float-window
 * settings and finishes the popup.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.util.AppOpsUtils;

class RequestFloatPermissionConfirmListener implements View.OnClickListener {
    final RequestFloatPermissionPopActivity activity;

    RequestFloatPermissionConfirmListener(RequestFloatPermissionPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /**
         * 启动系统设置开启浮窗使用权限界面
         */
        AppOpsUtils.openFloatWindowSettings(activity.context);
        // The popup closes right away, so nothing here learns whether the permission was granted.
        activity.finish();
    }
}
