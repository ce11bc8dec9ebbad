/*
 * Restores the phone popup's preview button label. It runs on the popup's handler after a preview
 * finishes.
 */
package com.hd.fly.flashlight.view;

class PhonePreviewResetTask implements Runnable {
  final PhonePreviewCallback parent;

  PhonePreviewResetTask(PhonePreviewCallback parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.owner.popWindow.btnPhonePreview.setText("预览");
  }
}
