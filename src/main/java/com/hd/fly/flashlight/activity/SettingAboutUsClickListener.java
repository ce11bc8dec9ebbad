/*
 * Row handler in the settings screen. It opens AboutUsActivity through the activity's openActivity
 * helper.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class SettingAboutUsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingAboutUsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(AboutUsActivity.class);
    }
}
