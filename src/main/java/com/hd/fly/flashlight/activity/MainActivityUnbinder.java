/*
 * ButterKnife view binding for MainActivity. The constructor looks up each required view in source
 * by resource id and stores it in the matching MainActivity field. unbind nulls the same fields so
 * the activity stops holding its views. The two are paired: build one instance once the layout is
 * set, and call unbind once when the views go away. The description strings only name the field in
 * the error that findRequiredViewAsType raises when a view is missing or has another type.
 */
package com.hd.fly.flashlight.activity;

import android.support.v4.widget.DrawerLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Lookups run in order, and the first missing or mistyped view throws. Fields bound before it
   * stay set and later ones stay untouched.
   */
  public MainActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Finder searches source, so every id below must exist in the layout MainActivity set before
    // binding.
    target.cbModeNormal = finder.findRequiredViewAsType(source, R.id.cb_mode_normal, "field 'cbModeNormal'", CheckBox.class);
    target.cbModeSilence = finder.findRequiredViewAsType(source, R.id.cb_mode_silence, "field 'cbModeSilence'", CheckBox.class);
    target.cbModeVibrate = finder.findRequiredViewAsType(source, R.id.cb_mode_vibrate, "field 'cbModeVibrate'", CheckBox.class);
    target.rlSettingPhone = finder.findRequiredViewAsType(source, R.id.rl_setting_phone, "field 'rlSettingPhone'", RelativeLayout.class);
    target.rlSettingMessage = finder.findRequiredViewAsType(source, R.id.rl_setting_message, "field 'rlSettingMessage'", RelativeLayout.class);
    target.rlSettingNotification = finder.findRequiredViewAsType(source, R.id.rl_setting_notification, "field 'rlSettingNotification'", RelativeLayout.class);
    target.rlSettingWorkingTime = finder.findRequiredViewAsType(source, R.id.rl_setting_workingTime, "field 'rlSettingWorkingTime'", RelativeLayout.class);
    target.tvSettingIncoming = finder.findRequiredViewAsType(source, R.id.tv_import_incoming, "field 'tvSettingIncoming'", TextView.class);
    target.tvSettingMessage = finder.findRequiredViewAsType(source, R.id.tv_import_message, "field 'tvSettingMessage'", TextView.class);
    target.tvSettingNotification = finder.findRequiredViewAsType(source, R.id.tv_import_notification, "field 'tvSettingNotification'", TextView.class);
    target.tvSettingWorkingTime = finder.findRequiredViewAsType(source, R.id.tv_setting_workingTime, "field 'tvSettingWorkingTime'", TextView.class);
    target.tvBatteryLevel = finder.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvBatteryLevel'", TextView.class);
    target.cbModeBattery = finder.findRequiredViewAsType(source, R.id.cb_mode_battery, "field 'cbModeBattery'", CheckBox.class);
    target.cbModeShake = finder.findRequiredViewAsType(source, R.id.cb_mode_shake, "field 'cbModeShake'", CheckBox.class);
    target.cbModeScreenOn = finder.findRequiredViewAsType(source, R.id.cb_mode_screenon, "field 'cbModeScreenOn'", CheckBox.class);
    target.tvImaPhone = finder.findRequiredViewAsType(source, R.id.tv_ima_zdy_phone, "field 'tvImaPhone'", TextView.class);
    target.tvImaMessage = finder.findRequiredViewAsType(source, R.id.tv_ima_zdy_message, "field 'tvImaMessage'", TextView.class);
    target.tvImaNotification = finder.findRequiredViewAsType(source, R.id.tv_ima_zdy_notification, "field 'tvImaNotification'", TextView.class);
    target.tvImaWorkingTime = finder.findRequiredViewAsType(source, R.id.tv_ima_zdy_workingTime, "field 'tvImaWorkingTime'", TextView.class);
    // Each Class argument must match the view's real type in the layout. Changing a widget's type
    // there without changing it here makes binding throw.
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ivDrawer = finder.findRequiredViewAsType(source, R.id.iv_drawer, "field 'ivDrawer'", ImageView.class);
    target.ivNew = finder.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.lvMenu = finder.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
  }

  @Override
  public void unbind() {
    // Reads the field once into a local, so the check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second unbind finds null here and fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields set in the constructor. A field added there must be nulled here
    // too, or the activity keeps that view.
    target.cbModeNormal = null;
    target.cbModeSilence = null;
    target.cbModeVibrate = null;
    target.rlSettingPhone = null;
    target.rlSettingMessage = null;
    target.rlSettingNotification = null;
    target.rlSettingWorkingTime = null;
    target.tvSettingIncoming = null;
    target.tvSettingMessage = null;
    target.tvSettingNotification = null;
    target.tvSettingWorkingTime = null;
    target.tvBatteryLevel = null;
    target.cbModeBattery = null;
    target.cbModeShake = null;
    target.cbModeScreenOn = null;
    target.tvImaPhone = null;
    target.tvImaMessage = null;
    target.tvImaNotification = null;
    target.tvImaWorkingTime = null;
    target.drawerLayout = null;
    target.ivDrawer = null;
    target.ivNew = null;
    target.mTvTitle = null;
    target.lvMenu = null;

    // Dropping target makes any later unbind hit the check above.
    this.target = null;
  }
}
