/*
 * Confirm handler for the working-time popup. It writes the start and end hour and minute, plus
 * seven weekday flags, to preferences, broadcasts a time-change notice, then unblocks touches and
 * dismisses the popup.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.PrefsUtil;

class WorkingTimeConfirmListener implements View.OnClickListener {
  final WorkingTimePopWindow popWindow;
  final Context context;

  WorkingTimeConfirmListener(WorkingTimePopWindow popWindow, Context context) {
    this.popWindow = popWindow;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // Each value is written as the popup holds it, with no range or order check here, so a window
    // such as 22:00 to 06:00 is stored exactly as given.
    PrefsUtil.put(context, "from_hour", popWindow.fromHour);
    PrefsUtil.put(context, "from_minute", popWindow.fromMinute);
    PrefsUtil.put(context, "to_hour", popWindow.toHour);
    PrefsUtil.put(context, "to_minute", popWindow.toMinute);
    PrefsUtil.put(context, "is_sunday_checked", popWindow.sundayChecked);
    PrefsUtil.put(context, "is_monday_checked", popWindow.mondayChecked);
    PrefsUtil.put(context, "is_tuesday_checked", popWindow.tuesdayChecked);
    PrefsUtil.put(context, "is_wednesday_checked", popWindow.wednesdayChecked);
    PrefsUtil.put(context, "is_thursday_checked", popWindow.thursdayChecked);
    PrefsUtil.put(context, "is_friday_checked", popWindow.fridayChecked);
    PrefsUtil.put(context, "is_saturday_checked", popWindow.saturdayChecked);

    // This broadcast carries only factor_type, so the new times travel through the preferences
    // written above.
    Intent confirm = new Intent();
    confirm.setAction("factor.change.broadcast_action");
    confirm.putExtra("factor_type", "factor_type_time_change");
    context.sendBroadcast(confirm);

    ((MainActivity) context).setTouchBlocked(false);
    popWindow.dismiss();
  }
}
