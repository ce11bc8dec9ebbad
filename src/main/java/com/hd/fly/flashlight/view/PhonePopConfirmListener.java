/*
 * Confirm handler for the phone popup: saves the open time, close time, flash count and enable
 * flag under phone_ keys, stops any running flash, broadcasts the change and dismisses the popup.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.PrefsUtil;

class PhonePopConfirmListener implements View.OnClickListener {
  final PhonePopWindow popWindow;
  final Context context;

  PhonePopConfirmListener(PhonePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    PrefsUtil.put(context, "phone_flash_open_time", popWindow.flashOpenTime);//保存
    PrefsUtil.put(context, "phone_flash_close_time", popWindow.flashCloseTime);
    PrefsUtil.put(context, "phone_flash_times", popWindow.flashTimes);
    PrefsUtil.put(context, "whether_allow_phone_flash", popWindow.allowFlash);
    FlashManager.setKeepRunning(false);

    // Uses the same action as the message popup's save broadcast and is told apart by factor_type.
    // whether_allow_flash carries the new enable flag.
    Intent confirm = new Intent();
    confirm.setAction("factor.change.broadcast_action");
    confirm.putExtra("factor_type", "factor_type_phone_switcher");
    confirm.putExtra("whether_allow_flash", popWindow.allowFlash);
    context.sendBroadcast(confirm);

    ((MainActivity) context).setTouchBlocked(false);
    // Touches are unblocked before dismissing, matching the message popup's save path.
    popWindow.dismiss();
  }
}
