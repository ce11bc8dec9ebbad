/*
 * Toggles a flash preview that uses the message popup's current open time, close time and count,
 * and switches the button label between its two texts.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.util.FlashManager;

class MessagePreviewListener implements View.OnClickListener {
  final MessagePopWindow popWindow;
  final Context context;

  MessagePreviewListener(MessagePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // previewing is a 0/1 flag. A value of 0 starts a preview, and any other value
    // cancels it.
    if (popWindow.previewing == 0) {
      popWindow.btnMessagePreview.setText("取消");
      popWindow.previewing = 1;
      // The callback resets the label and the flag when the blink ends by itself, so the next
      // press starts a preview again instead of cancelling one.
      FlashManager.startBlink(context, popWindow.flashTimes, popWindow.openTime,
              popWindow.closeTime, new MessageFlashCallback(this));
    } else {
      popWindow.btnMessagePreview.setText("预览");
      popWindow.previewing = 0;
      FlashManager.setKeepRunning(false);
    }
  }
}
