/*
 * Finish hook for a phone preview. It posts PhonePreviewResetTask to the popup's handler to
 * restore the button label and sets previewing back to 0.
 */
package com.hd.fly.flashlight.view;

import com.hd.fly.flashlight.util.OnTaskFinishListener;

class PhonePreviewCallback implements OnTaskFinishListener {
  final PhonePreviewListener owner;

  PhonePreviewCallback(PhonePreviewListener owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.popWindow.handler.post(new PhonePreviewResetTask(this));
    owner.popWindow.previewing = 0;
  }
}
