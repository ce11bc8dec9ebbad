/*
 * Persists the flash check box under is_flash and logs an open or close analytics event.
 */
package com.hd.fly.flashlight.activity;

import android.widget.CompoundButton;

import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.PrefsUtil;

class SettingFlashSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingFlashSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The preference is written before the close dialog appears, so it already reads false
        // while the dialog is shown. The dialog's confirm button re-checks the box to restore
        // true.
        PrefsUtil.putBoolean(activity.context, "is_flash", isChecked);
        if (isChecked) {
            Analytics.onEvent(activity.context, "flashSwitchOpen");
        } else {
            /**
             * 关闭闪光开关时弹出提示对话框
             */
            Analytics.onEvent(activity.context, "flashSwitchClose");
            activity.showCloseDialog();
        }
    }
}
