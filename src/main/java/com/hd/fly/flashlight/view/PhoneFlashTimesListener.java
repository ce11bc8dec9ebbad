/*
 * Maps the flash-count slider onto the phone pop-up. Progress 20 is a special top stop: the label
 * shows "直到接通" and flashTimes becomes 1000; any other progress, e.g. 7, shows "7 次" and is used as
 * the count directly.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class PhoneFlashTimesListener implements SeekBar.OnSeekBarChangeListener {
    final PhonePopWindow popWindow;

    PhoneFlashTimesListener(PhonePopWindow phonePopWindow) {
        this.popWindow = phonePopWindow;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == 20) {
            popWindow.tvPhoneFlashTimes.setText("直到接通");
            popWindow.flashTimes = 1000;
        } else {
            popWindow.tvPhoneFlashTimes.setText(progress + " 次");
            popWindow.flashTimes = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
