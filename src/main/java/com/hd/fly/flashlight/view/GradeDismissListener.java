/*
 * Close handler for the grade popup: dismisses it, then unblocks touches on the host screen.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;

class GradeDismissListener implements View.OnClickListener {
  final GradePopWindow popWindow;
  final Context context;

  GradeDismissListener(GradePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // The context must be a MainActivity, or the cast on the next line throws ClassCastException.
    popWindow.dismiss();
    ((MainActivity) context).setTouchBlocked(false);
  }
}
