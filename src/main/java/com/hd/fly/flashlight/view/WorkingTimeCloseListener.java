/*
 * Close handler for the working-time popup: unblocks touches on the host MainActivity and
 * dismisses the popup, leaving the picked times and days unsaved.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;

class WorkingTimeCloseListener implements View.OnClickListener{
  final WorkingTimePopWindow popWindow;
  final Context context;

  WorkingTimeCloseListener(WorkingTimePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    ((MainActivity) context).setTouchBlocked(false);
    popWindow.dismiss();
  }
}
