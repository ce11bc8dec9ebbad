/*
 * Binds the phone popup's eleven view fields from a layout source: two text views, the enable
 * checkbox, three seek bars each paired with a value label, and the preview and confirm buttons.
 * The constructor resolves each id through the Finder, which throws when a view is missing or has
 * another type. unbind nulls the same eleven fields and then target, so a repeated unbind throws
 * IllegalStateException.
 */
package com.hd.fly.flashlight.view;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class PhonePopWindowBinding<T extends PhonePopWindow> implements Unbinder {
  protected T target;

  public PhonePopWindowBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the Finder's error message if the lookup fails.
    target.tvPhoneClose = finder.findRequiredViewAsType(source, R.id.tv_phone_close, "field 'tvPhoneClose'", TextView.class);
    target.tvPhoneIma = finder.findRequiredViewAsType(source, R.id.tv_phone_ima, "field 'tvPhoneIma'", TextView.class);
    target.cbPhone = finder.findRequiredViewAsType(source, R.id.cb_phone, "field 'cbPhone'", CheckBox.class);
    // Seek bars and their labels come in pairs: open time, close time, and further down, flash
    // count.
    target.sbPhoneOpenTime = finder.findRequiredViewAsType(source, R.id.sb_phone_open_time, "field 'sbPhoneOpenTime'", SeekBar.class);
    target.tvPhoneOpenTime = finder.findRequiredViewAsType(source, R.id.tv_phone_open_time, "field 'tvPhoneOpenTime'", TextView.class);
    target.sbPhoneCloseTime = finder.findRequiredViewAsType(source, R.id.sb_phone_close_time, "field 'sbPhoneCloseTime'", SeekBar.class);
    target.tvPhoneCloseTime = finder.findRequiredViewAsType(source, R.id.tv_phone_close_time, "field 'tvPhoneCloseTime'", TextView.class);
    target.btnPhonePreview = finder.findRequiredViewAsType(source, R.id.btn_phone_preview, "field 'btnPhonePreview'", Button.class);
    target.btnPhoneConfirm = finder.findRequiredViewAsType(source, R.id.btn_phone_confirm, "field 'btnPhoneConfirm'", Button.class);
    target.sbPhoneFlashTimes = finder.findRequiredViewAsType(source, R.id.sb_phone_flash_times, "field 'sbPhoneFlashTimes'", SeekBar.class);
    target.tvPhoneFlashTimes = finder.findRequiredViewAsType(source, R.id.tv_phone_flash_times, "field 'tvPhoneFlashTimes'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard trips on a second unbind, because the first one clears this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhoneClose = null;
    target.tvPhoneIma = null;
    target.cbPhone = null;
    target.sbPhoneOpenTime = null;
    target.tvPhoneOpenTime = null;
    target.sbPhoneCloseTime = null;
    target.tvPhoneCloseTime = null;
    target.btnPhonePreview = null;
    target.btnPhoneConfirm = null;
    target.sbPhoneFlashTimes = null;
    target.tvPhoneFlashTimes = null;

    this.target = null;
  }
}
