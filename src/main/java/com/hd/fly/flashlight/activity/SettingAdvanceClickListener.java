/*
 * Row handler in the settings screen. It opens AdvanceActivity through the activity's openActivity
 * helper.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class SettingAdvanceClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingAdvanceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(AdvanceActivity.class);
    }
}
