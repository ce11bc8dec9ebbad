/*
 * Keeps the message popup's allowFlash in step with its checkbox. The value reaches preferences
 * when MessageSaveListener runs.
 */
package com.hd.fly.flashlight.view;

import android.widget.CompoundButton;

class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final MessagePopWindow popWindow;

  MessageSwitchListener(MessagePopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    popWindow.allowFlash = isChecked;
  }
}
