/*
 * Mirrors the close-time slider into the phone pop-up: every progress change, from a drag or from
 * code, updates the millisecond label and flashCloseTime, e.g. progress 350 shows "350 ms".
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class PhoneCloseTimeListener implements SeekBar.OnSeekBarChangeListener {
    final PhonePopWindow popWindow;

    PhoneCloseTimeListener(PhonePopWindow phonePopWindow) {
        this.popWindow = phonePopWindow;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        popWindow.tvPhoneCloseTime.setText(progress + " ms");
        popWindow.flashCloseTime = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
