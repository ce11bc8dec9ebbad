/*
 * Finish hook for a message preview. It posts the label reset to the popup's handler and sets
 * previewing back to 0, so the next press starts a new preview.
 */
package com.hd.fly.flashlight.view;

import com.hd.fly.flashlight.util.OnTaskFinishListener;

class MessageFlashCallback implements OnTaskFinishListener {
  final MessagePreviewListener parent;

  MessageFlashCallback(MessagePreviewListener parent) {
    this.parent = parent;
  }

  @Override
  public void onFinish() {
    parent.popWindow.handler.post(new MessagePreviewResetTask(this));
    parent.popWindow.previewing = 0;
  }
}
