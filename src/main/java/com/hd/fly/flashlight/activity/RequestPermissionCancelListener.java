/*
 * Cancel button of the notification-access popup. It just finishes the popup and opens no settings
 * screen.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class RequestPermissionCancelListener implements View.OnClickListener {
    final RequestPermissionPopActivity activity;

    RequestPermissionCancelListener(RequestPermissionPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
