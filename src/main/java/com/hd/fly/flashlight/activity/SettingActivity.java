/*
 * Settings screen. onCreate binds views, initSwitches loads three on/off flags from PrefsUtil,
 * then bindListeners attaches click and checked-change listeners. initSwitches runs first, so
 * restoring saved states does not fire the change listeners. The listeners call back into
 * showCloseDialog and requestOverlayPermission. statusSwitchTouched is shared between the status
 * switch listener and the back button.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.util.AppOpsUtils;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cb_status_switch)
    CheckBox cbStatusSwitch;
    @BindView(R.id.rl_advanced_setting)
    RelativeLayout rlAdvancedSetting;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.cb_flash_switch)
    CheckBox mCbFlashSwitch;
    @BindView(R.id.cb_float_switch)
    CheckBox mCbFloatSwitch;

    // Set once the status notification switch is touched; the back button then reports its state.
    boolean statusSwitchTouched = false;
    /**
     * Built on the first showCloseDialog and reused afterwards, so its buttons are wired only
     * once.
     */
    AlertDialog closeDialog;

    /**
     * Builds the dialog only while closeDialog is null. Later calls show the same instance with
     * the same confirm and cancel listeners.
     */
    final void showCloseDialog() {
        if (closeDialog == null) {
            closeDialog = new AlertDialog.Builder(context).create();
            View view = View.inflate(context, R.layout.dialog_setting_close, null);
            view.findViewById(R.id.confirm_tv).setOnClickListener(new SettingFlashDialogConfirmListener(this));
            view.findViewById(R.id.cancle_tv).setOnClickListener(new SettingDialogCancelListener(this));
            // Makes the dialog window's own background transparent, so only the inflated layout's
            // drawing is seen.
            closeDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            closeDialog.setView(view);
            // Touching outside does not dismiss the dialog, so the user has to choose confirm or
            // cancel.
            closeDialog.setCanceledOnTouchOutside(false);
        }
        closeDialog.show();
    }

    /**
     * As MainActivity asks: the overlay grant first (API 23+), then the floating-window app-op.
     */
    final void requestOverlayPermission() {
        // Each call takes one step only. On API 23+ without the overlay grant it opens the system
        // page for this package and skips the app-op check. Otherwise it shows MainActivity's
        // float permission popup when AppOpsUtils.checkOp returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            // Any exception from startActivity, such as no screen handling the intent, is printed
            // and swallowed, so the settings screen stays open.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!AppOpsUtils.checkOp(context, 24)) {
            MainActivity.startFloatPermissionPop(context);
        }
    }

    private void initSwitches() {
        // Every flag defaults to true, so on a fresh install with nothing stored all three
        // switches show on.
        cbStatusSwitch.setChecked(PrefsUtil.getBoolean(this, "is_show_status_notification", true));
        mCbFlashSwitch.setChecked(PrefsUtil.getBoolean(this, "is_flash", true));
        mCbFloatSwitch.setChecked(PrefsUtil.getBoolean(this, "is_pop_float", true));
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new SettingFinishClickListener(this));
        rlAdvancedSetting.setOnClickListener(new SettingAdvanceClickListener(this));
        rlAboutUs.setOnClickListener(new SettingAboutUsClickListener(this));
        // Change listeners are attached only here, after initSwitches, so its setChecked calls
        // never reach them.
        cbStatusSwitch.setOnCheckedChangeListener(new SettingStatusNotificationSwitchListener(this));
        mCbFlashSwitch.setOnCheckedChangeListener(new SettingFlashSwitchListener(this));
        mCbFloatSwitch.setOnCheckedChangeListener(new SettingFloatSwitchListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initSwitches();
        bindListeners();
    }
}
