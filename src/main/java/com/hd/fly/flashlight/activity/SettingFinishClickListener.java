/*
 * Back handler for the settings screen. It reports the final state of the status-notification
 * switch once, on exit, and then finishes.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.util.Analytics;

class SettingFinishClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFinishClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the status switch listener sets statusSwitchTouched, so nothing is logged if the
        // switch was never toggled. Turning it on and then off logs just closeNotification.
        if (activity.statusSwitchTouched) {
            if (activity.cbStatusSwitch.isChecked()) {
                Analytics.onEvent(activity.context, "openNotification");
            } else {
                Analytics.onEvent(activity.context, "closeNotification");
            }
        }
        activity.finish();
    }
}
