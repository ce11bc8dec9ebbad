/*
 * Mirrors the open-time slider into the phone pop-up, setting the millisecond label and
 * flashOpenTime on every progress change, whether from a drag or from setProgress.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class PhoneOpenTimeListener implements SeekBar.OnSeekBarChangeListener {
    final PhonePopWindow popWindow;

    PhoneOpenTimeListener(PhonePopWindow phonePopWindow) {
        this.popWindow = phonePopWindow;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        popWindow.tvPhoneOpenTime.setText(progress + " ms");
        popWindow.flashOpenTime = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
