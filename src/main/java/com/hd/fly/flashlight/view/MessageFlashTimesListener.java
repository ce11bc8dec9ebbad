/*
 * Copies the flash-count seek bar into the message popup. Each change shows the count with its
 * unit suffix and stores it in flashTimes, which the preview and save listeners read.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class MessageFlashTimesListener implements SeekBar.OnSeekBarChangeListener {
  final MessagePopWindow popWindow;

  MessageFlashTimesListener(MessagePopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    popWindow.tvMessageFlashTimes.setText(progress + " 次");
    popWindow.flashTimes = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
