/*
 * Close handler for the message popup: stops any running flash, unblocks touches on the host
 * screen and dismisses the popup without saving its settings.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.FlashManager;

class MessageDismissListener implements View.OnClickListener {
  final MessagePopWindow popWindow;
  final Context context;

  MessageDismissListener(MessagePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // This is the same call the preview button uses to cancel, so a preview that is still blinking
    // stops too.
    FlashManager.setKeepRunning(false);
    ((MainActivity) context).setTouchBlocked(false);
    popWindow.dismiss();
  }
}
