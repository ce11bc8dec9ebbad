/*
 * Cancel button of the overlay-permission popup. It only closes the popup, so it opens no settings
 * screen and writes no stored value.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class RequestFloatPermissionCancelListener implements View.OnClickListener {
    final RequestFloatPermissionPopActivity activity;

    RequestFloatPermissionCancelListener(RequestFloatPermissionPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
