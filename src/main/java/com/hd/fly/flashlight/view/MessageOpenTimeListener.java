/*
 * Copies the open-time seek bar into the message popup. Each change shows the value with an ms
 * suffix and stores it in openTime, which the preview and save listeners read.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class MessageOpenTimeListener implements SeekBar.OnSeekBarChangeListener {
  final MessagePopWindow popWindow;

  MessageOpenTimeListener(MessagePopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    popWindow.tvMessageOpenTime.setText(progress + " ms");
    popWindow.openTime = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
