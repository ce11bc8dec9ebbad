/*
 * Cancel button of the close-flash dialog. It only dismisses closeDialog and leaves mCbFlashSwitch
 * unchecked, so the stored is_flash value stays false.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class SettingDialogCancelListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingDialogCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeDialog.cancel();
    }
}
