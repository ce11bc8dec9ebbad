/*
 * Copies the close-time seek bar into the message popup. Each change shows the value with an ms
 * suffix and stores it in closeTime, which the preview and save listeners read.
 */
package com.hd.fly.flashlight.view;

import android.widget.SeekBar;

class MessageCloseTimeListener implements SeekBar.OnSeekBarChangeListener {
  final MessagePopWindow popWindow;

  MessageCloseTimeListener(MessagePopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    popWindow.tvMessageCloseTime.setText(progress + " ms");
    popWindow.closeTime = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
