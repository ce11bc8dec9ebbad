/*
 * Mirrors the battery seek bar into the popup: each progress change shows the value with a percent
 * sign and stores it as the popup's minPower.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class BatteryProgressListener implements SeekBar.OnSeekBarChangeListener {
  final BatteryPopWindow popWindow;

  BatteryProgressListener(BatteryPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    popWindow.tvBatteryPercent.setText(progress + " %");
    // fromUser is ignored, so programmatic and user changes update the field alike.
    popWindow.minPower = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
