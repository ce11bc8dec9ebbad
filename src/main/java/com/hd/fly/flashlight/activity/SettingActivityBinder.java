/*
 * Binds the settings screen's views into SettingActivity: the back button, the status-notification
 * check box, the advanced-setting and about rows, and the flash and float check boxes. The
 * listeners in this package read these fields directly, for example cbStatusSwitch and
 * mCbFlashSwitch, so binding must happen before any of them can run.
 */
package com.hd.fly.flashlight.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class SettingActivityBinder<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.cbStatusSwitch = finder.findRequiredViewAsType(source, R.id.cb_status_switch, "field 'cbStatusSwitch'", CheckBox.class);
    target.rlAdvancedSetting = finder.findRequiredViewAsType(source, R.id.rl_advanced_setting, "field 'rlAdvancedSetting'", RelativeLayout.class);
    target.rlAboutUs = finder.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    // mCbFlashSwitch is also checked from code, by the flash dialog's confirm listener, and not
    // only by the user.
    target.mCbFlashSwitch = finder.findRequiredViewAsType(source, R.id.cb_flash_switch, "field 'mCbFlashSwitch'", CheckBox.class);
    target.mCbFloatSwitch = finder.findRequiredViewAsType(source, R.id.cb_float_switch, "field 'mCbFloatSwitch'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears every field bound above and then target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.cbStatusSwitch = null;
    target.rlAdvancedSetting = null;
    target.rlAboutUs = null;
    target.mCbFlashSwitch = null;
    target.mCbFloatSwitch = null;

    this.target = null;
  }
}
