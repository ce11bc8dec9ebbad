/*
 * Restores the preview button label. MessageFlashCallback posts this task to the popup's handler
 * when a preview ends.
 */
package com.hd.fly.flashlight.view;

class MessagePreviewResetTask implements Runnable {
  final MessageFlashCallback parent;

  MessagePreviewResetTask(MessageFlashCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.parent.popWindow.btnMessagePreview.setText("预览");
  }
}
