/*
 * Confirm handler for the message popup: saves the open time, close time, count and enable flag,
 * stops any preview, broadcasts the change and closes the popup.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.FlashManager;
import com.hd.fly.flashlight.util.PrefsUtil;

class MessageSaveListener implements View.OnClickListener {
  final MessagePopWindow popWindow;
  final Context context;

  MessageSaveListener(MessagePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    PrefsUtil.put(context, "message_flash_open_time", popWindow.openTime);//保存
    PrefsUtil.put(context, "message_flash_close_time", popWindow.closeTime);
    PrefsUtil.put(context, "message_flash_times", popWindow.flashTimes);
    PrefsUtil.put(context, "whether_allow_message_flash", popWindow.allowFlash);
    FlashManager.setKeepRunning(false);

    // Receivers of factor.change.broadcast_action tell the sources apart by factor_type. This
    // broadcast also carries the enable flag as whether_allow_flash.
    Intent confirm = new Intent();
    confirm.setAction("factor.change.broadcast_action");
    confirm.putExtra("factor_type", "factor_type_message_switcher");
    confirm.putExtra("whether_allow_flash", popWindow.allowFlash);
    context.sendBroadcast(confirm);

    ((MainActivity) context).setTouchBlocked(false);
    // Touches are unblocked before the popup is dismissed, the same order the phone popup's
    // confirm path uses.
    popWindow.dismiss();
  }
}
