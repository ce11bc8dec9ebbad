/*
 * Copies the incoming-call flash switch state into the pop-up's allowFlash field; it writes no
 * preference itself.
 */
package com.hd.fly.flashlight.view;

import android.widget.CompoundButton;

class PhoneSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PhonePopWindow popWindow;

    PhoneSwitchListener(PhonePopWindow phonePopWindow) {
        this.popWindow = phonePopWindow;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        popWindow.allowFlash = isChecked;
    }
}
