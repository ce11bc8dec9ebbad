/*
 * Quit handler for the grade popup: dismisses the popup, then finishes the host activity.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;

class GradeQuitListener implements View.OnClickListener {
  final GradePopWindow popWindow;
  final Context context;

  GradeQuitListener(GradePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // The popup is dismissed while its activity is still alive. The context must be a MainActivity
    // for the cast that follows.
    popWindow.dismiss();
    ((MainActivity) context).finish();
  }
}
