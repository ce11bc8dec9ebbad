/*
 * Confirm button of the notification-access popup. It opens the system notification-access
 * settings and then finishes the popup. Because the popup finishes right away, it never learns
 * whether access was granted.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.util.AppOpsUtils;

class RequestPermissionConfirmListener implements View.OnClickListener {
    final RequestPermissionPopActivity activity;

    RequestPermissionConfirmListener(RequestPermissionPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        /**
         * 启动系统设置开启通知使用权限界面
         */
        AppOpsUtils.openNotificationAccessSettings(activity.context);
        activity.finish();
    }
}
