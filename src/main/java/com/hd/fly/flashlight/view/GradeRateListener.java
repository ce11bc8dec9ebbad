/*
 * Rate handler for the grade popup: records in preferences that grading happened, finishes the
 * activity and opens the market through MarketLauncher.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.MarketLauncher;
import com.hd.fly.flashlight.util.PrefsUtil;

class GradeRateListener implements View.OnClickListener {
  final GradePopWindow popWindow;
  final Context context;

  GradeRateListener(GradePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    popWindow.dismiss();
    // The flag is stored as true under whether_has_grade before the activity finishes.
    PrefsUtil.put(context, "whether_has_grade", true);
    ((MainActivity) context).finish();
    MarketLauncher.launch(context);
  }
}
