/*
 * Binds the working-time popup's thirteen views: a close label, four NumberPickerView pickers for
 * the start and end hour and minute, seven weekday checkboxes and a confirm button. The
 * constructor resolves each id through the Finder, which throws when a view is missing or has
 * another type. unbind nulls the same thirteen fields and then target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.hd.fly.flashlight.view;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class WorkingTimePopWindowBinding<T extends WorkingTimePopWindow> implements Unbinder {
  protected T target;

  public WorkingTimePopWindowBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvWorkingTimeClose = finder.findRequiredViewAsType(source, R.id.tv_working_time_close, "field 'tvWorkingTimeClose'", TextView.class);
    // NumberPickerView is used without an import or a qualified name, so it belongs to this same
    // package.
    target.pickerFromHour = finder.findRequiredViewAsType(source, R.id.picker_from_hour, "field 'pickerFromHour'", NumberPickerView.class);
    target.pickerFromMinute = finder.findRequiredViewAsType(source, R.id.picker_from_minute, "field 'pickerFromMinute'", NumberPickerView.class);
    // The to-minute picker is looked up before the to-hour picker. The order has no effect,
    // because each field is assigned on its own.
    target.pickerToMinute = finder.findRequiredViewAsType(source, R.id.picker_to_minute, "field 'pickerToMinute'", NumberPickerView.class);
    target.pickerToHour = finder.findRequiredViewAsType(source, R.id.picker_to_hour, "field 'pickerToHour'", NumberPickerView.class);
    // The checkboxes run from Sunday through Saturday, the same order in which
    // WorkingTimeConfirmListener saves them.
    target.cbSunday = finder.findRequiredViewAsType(source, R.id.cb_sunday, "field 'cbSunday'", CheckBox.class);
    target.cbMonday = finder.findRequiredViewAsType(source, R.id.cb_monday, "field 'cbMonday'", CheckBox.class);
    target.cbTuesday = finder.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'cbTuesday'", CheckBox.class);
    target.cbWednesday = finder.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'cbWednesday'", CheckBox.class);
    target.cbThursday = finder.findRequiredViewAsType(source, R.id.cb_thursday, "field 'cbThursday'", CheckBox.class);
    target.cbFriday = finder.findRequiredViewAsType(source, R.id.cb_friday, "field 'cbFriday'", CheckBox.class);
    target.cbSaturday = finder.findRequiredViewAsType(source, R.id.cb_saturday, "field 'cbSaturday'", CheckBox.class);
    target.btnWorkingTimeConfirm = finder.findRequiredViewAsType(source, R.id.btn_working_time_confirm, "field 'btnWorkingTimeConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard fires on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWorkingTimeClose = null;
    target.pickerFromHour = null;
    target.pickerFromMinute = null;
    target.pickerToMinute = null;
    target.pickerToHour = null;
    target.cbSunday = null;
    target.cbMonday = null;
    target.cbTuesday = null;
    target.cbWednesday = null;
    target.cbThursday = null;
    target.cbFriday = null;
    target.cbSaturday = null;
    target.btnWorkingTimeConfirm = null;

    this.target = null;
  }
}
