/*
 * Confirm button of the close-flash dialog. Re-checking mCbFlashSwitch fires the flash switch
 * listener again, which stores is_flash as true. The dialog is then dismissed.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class SettingFlashDialogConfirmListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFlashDialogConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mCbFlashSwitch.setChecked(true);
        activity.closeDialog.cancel();
    }
}
