/*
 * Main settings screen of the flashlight app. onCreate injects the views and makes this activity
 * the listener for all six checkboxes and four setting rows. initViews then fills the labels from
 * preferences, builds the dialogs, restores checkbox states and starts the background services. It
 * also checks the camera and asks for phone permission and, when enabled, overlay permission.
 * Checkbox changes are written to preferences, and shake, screen and battery changes are also
 * announced by a sticky broadcast. Setting rows open centered popups, and while one is up the
 * touchBlocked flag swallows touches to the activity. onResume shows the notification-access
 * dialog or, once access is granted, schedules the guidance dialog.
 */
package com.hd.fly.flashlight.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.JsonObjectRequest;
import com.hd.fly.flashlight.adapter.MenuAdapter;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.service.DaemonService;
import com.hd.fly.flashlight.service.JobSchedulerService;
import com.hd.fly.flashlight.service.PhoneAndSmsService;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.AppOpsUtils;
import com.hd.fly.flashlight.util.FlashNotification;
import com.hd.fly.flashlight.util.GuardDialog;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScheduleUtils;
import com.hd.fly.flashlight.util.SystemUtils;
import com.hd.fly.flashlight.view.BatteryPopWindow;
import com.hd.fly.flashlight.view.GradePopWindow;
import com.hd.fly.flashlight.view.MessagePopWindow;
import com.hd.fly.flashlight.view.NotificationPopWindow;
import com.hd.fly.flashlight.view.PhonePopWindow;
import com.hd.fly.flashlight.view.WorkingTimePopWindow;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xuancai.flash.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the single check-change and click listener; both callbacks switch on the view id, so a
 * new checkbox or row needs its own case there.
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Request code that links the overlay settings screen started in requestOverlayPermission to
     * its result in onActivityResult.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 2587;
    @BindView(R.id.cb_mode_normal)
    CheckBox cbModeNormal;
    @BindView(R.id.cb_mode_silence)
    CheckBox cbModeSilence;
    @BindView(R.id.cb_mode_vibrate)
    CheckBox cbModeVibrate;
    @BindView(R.id.rl_setting_phone)
    RelativeLayout rlSettingPhone;
    @BindView(R.id.rl_setting_message)
    RelativeLayout rlSettingMessage;
    @BindView(R.id.rl_setting_notification)
    RelativeLayout rlSettingNotification;
    @BindView(R.id.rl_setting_workingTime)
    RelativeLayout rlSettingWorkingTime;
    @BindView(R.id.tv_import_incoming)
    TextView tvSettingIncoming;
    @BindView(R.id.tv_import_message)
    TextView tvSettingMessage;
    @BindView(R.id.tv_import_notification)
    TextView tvSettingNotification;
    @BindView(R.id.tv_setting_workingTime)
    TextView tvSettingWorkingTime;
    @BindView(R.id.tv_battery_level)
    TextView tvBatteryLevel;
    @BindView(R.id.cb_mode_battery)
    CheckBox cbModeBattery;
    @BindView(R.id.cb_mode_shake)
    CheckBox cbModeShake;
    @BindView(R.id.cb_mode_screenon)
    CheckBox cbModeScreenOn;
    @BindView(R.id.tv_ima_zdy_phone) TextView tvImaPhone;
    @BindView(R.id.tv_ima_zdy_message) TextView tvImaMessage;
    @BindView(R.id.tv_ima_zdy_notification) TextView tvImaNotification;
    @BindView(R.id.tv_ima_zdy_workingTime) TextView tvImaWorkingTime;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.iv_drawer) ImageView ivDrawer;
    @BindView(R.id.iv_new) ImageView ivNew;
    /**
     * Receives "factor.change.broadcast_action"; it is registered near the end of initViews and
     * unregistered first in onDestroy, so the two calls must stay paired.
     */
    private FlashSettingsReceiver factorChangeReceiver;
    private AudioManager audioManager;
    /**
     * Phone, message and working-time popups are rebuilt on each click, notificationPopWindow is
     * built once in initViews, and gradePopWindow is built on the first back press; onDestroy
     * dismisses the battery, phone, message, notification and working-time popups when showing.
     */
    private PopupWindow workingTimePopWindow;
    private PopupWindow messagePopWindow;
    private PopupWindow phonePopWindow;
    private PopupWindow notificationPopWindow;
    private PopupWindow batteryPopWindow;
    private PopupWindow gradePopWindow;
    /**
     * Every popup opened here calls setTouchBlocked(true), and the flag stays set until
     * something calls setTouchBlocked(false).
     */
    private Handler handler = new Handler();
    /**
     * While true, dispatchTouchEvent consumes every touch before it reaches this activity's views.
     */
    private boolean touchBlocked = false;
    private boolean initialLaunch = true;//标记闪光应用启动后，第一次进入 MainActivity
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.lv_menu) ListView lvMenu;
    /**
     * nlsDialog is built in initViews and then shown or dismissed by onResume; bindFailDialog is
     * built lazily by showNlsBindFailDialog.
     */
    private AlertDialog nlsDialog, bindFailDialog;
    AlertDialog guidanceDialog;
    JSONObject remoteConfig;
    /**
     * remoteMenuItems is what refreshNewBadge scans; menuItems backs lvMenu through menuAdapter.
     */
    List<FlashData.MenuBean> remoteMenuItems, menuItems;
    MenuAdapter menuAdapter;

    /**
     * 检查悬浮窗权限
     */
    private void requestOverlayPermission() {
        // From Android 6.0 (M) on, overlay access is a user setting, so an app without it is sent
        // to the system screen for its own package and the answer arrives in onActivityResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = Settings.canDrawOverlays(this);
            if(!granted) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                try {
                    // If no activity can handle the settings intent, the exception is printed and
                    // the request simply ends.
                    startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Even with the setting granted, AppOpsUtils is consulted for op 24, and a failed
                // check opens RequestFloatPermissionPopActivity.
                boolean isOp = AppOpsUtils.checkOp(context, 24);
                if(!isOp) {
                    startFloatPermissionPop(context);
                }
            }
        } else {
            // Below M there is no settings screen to request, so only the AppOpsUtils check runs.
            boolean isOp = AppOpsUtils.checkOp(context, 24);
            if(!isOp) {
                startFloatPermissionPop(context);
            }
        }
    }
    /**
     * Opens RequestFloatPermissionPopActivity from any Context; a start failure is printed and
     * swallowed, so callers get no signal.
     */
    static void startFloatPermissionPop(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), RequestFloatPermissionPopActivity.class);
        // NEW_TASK is needed so the start still works when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a Volley request for url on the application-wide queue; MainConfigResponseListener or
     * MainConfigErrorListener receive this activity and handle the reply later, after initViews
     * has already returned.
     */
    private void requestRemoteData(String url) {
        JsonObjectRequest request = new JsonObjectRequest(url, new MainConfigResponseListener(this), new MainConfigErrorListener(this));
        FlashLightApplication.getRequestQueue().add(request);
    }

    /**
     * Puts the status string under "checkbox_status"; because the broadcast is sticky, the last
     * value stays available to receivers registered afterwards.
     */
    void sendCheckboxStatusBroadcast(String checkStatus) {
        Intent checkboxIntent = new Intent("checked.status.change.broadcast_action");
        checkboxIntent.putExtra("checkbox_status", checkStatus);
        sendStickyBroadcast(checkboxIntent);
    }

    /**
     * Must run after ButterKnife.bind, because the fields are null before it, and before
     * initViews, so the checkbox states restored there pass through onCheckedChanged.
     */
    private void bindListeners() {
        cbModeNormal.setOnCheckedChangeListener(this);
        cbModeSilence.setOnCheckedChangeListener(this);
        cbModeVibrate.setOnCheckedChangeListener(this);
        cbModeShake.setOnCheckedChangeListener(this);
        cbModeScreenOn.setOnCheckedChangeListener(this);
        cbModeBattery.setOnCheckedChangeListener(this);
        rlSettingPhone.setOnClickListener(this);
        rlSettingMessage.setOnClickListener(this);
        rlSettingNotification.setOnClickListener(this);
        rlSettingWorkingTime.setOnClickListener(this);
        ivDrawer.setOnClickListener(this);
        lvMenu.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        // The four icon TextViews draw their glyphs from the asset font iconfont.ttf.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        tvImaPhone.setTypeface(iconFont);
        tvImaMessage.setTypeface(iconFont);
        tvImaNotification.setTypeface(iconFont);
        tvImaWorkingTime.setTypeface(iconFont);
        // Battery threshold label; a stored min_power of 20, also the default, shows as "20 %".
        tvBatteryLevel.setText(PrefsUtil.getInt(MainActivity.this, "min_power", 20) + " %");
        // A stored phone count of 1000 is shown as lasting until hang-up rather than as a number;
        // any other count, e.g. the default 10, shows as "10次".
        if(PrefsUtil.getInt(this, "phone_flash_times", 10) != 1000) {
            tvSettingIncoming.setText("闪光:" + (PrefsUtil.getBoolean(this, "whether_allow_phone_flash", true) ? "开启" : "关闭")
                    + "   时间:1500ms-500ms   次数:" + PrefsUtil.getInt(this, "phone_flash_times", 10) + "次");
        } else {
            tvSettingIncoming.setText("闪光:" + (PrefsUtil.getBoolean(this, "whether_allow_phone_flash", true) ? "开启" : "关闭")
                    + "   时间:1500ms-500ms   次数:直到挂断");
        }
        tvSettingMessage.setText("闪光:" + (PrefsUtil.getBoolean(this, "whether_allow_message_flash", true) ? "开启" : "关闭")
                + "   时间:1500ms-500ms   次数:" + PrefsUtil.getInt(this, "message_flash_times", 3) + "次");
        // The on/off state comes from SystemUtils: on while any of the three chat switches is on.
        tvSettingNotification.setText("闪光:" + (SystemUtils.isChatAppEnabled(this) ? "开启" : "关闭")
                + "   时间:1500ms-500ms   次数:" + PrefsUtil.getInt(this, "notification_flash_times", 3) + "次");
        tvSettingWorkingTime.setText("周:" + ScheduleUtils.getWeekDaysText(this) + "   " + "时间:" + ScheduleUtils.getTimeRangeText(this));
        // The menu starts with four empty MenuBean entries, set on the list before any remote
        // reply can arrive.
        menuItems = new ArrayList<>();
        menuItems.add(new FlashData.MenuBean());
        menuItems.add(new FlashData.MenuBean());
        menuItems.add(new FlashData.MenuBean());
        menuItems.add(new FlashData.MenuBean());
        menuAdapter = new MenuAdapter(menuItems, this);
        lvMenu.setAdapter(menuAdapter);
        // The fetch is asynchronous; initViews continues without waiting for it.
        requestRemoteData("http://res.example/adsw/flashlight.html");
        /* ----------------------------- nls授权弹框 ------------------------ */
        View v = getLayoutInflater().inflate(R.layout.dialog_open_nls_layout, null);
        v.findViewById(R.id.tv_dialog_tip).setOnClickListener(new MainSettingsClickListener(this));
        v.findViewById(R.id.iv_dialog_tip).setOnClickListener(new MainPermissionClickListener(this));
        nlsDialog = new AlertDialog.Builder(this).create();
        // The transparent decor background leaves only the inflated layout visible, and outside
        // touches do not close the dialog.
        Window window = nlsDialog.getWindow();
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
        nlsDialog.setView(v);
        nlsDialog.setCanceledOnTouchOutside(false);
        /* ----------------------------- guidance指导弹框 ------------------------ */
        View guidanceView = getLayoutInflater().inflate(R.layout.dialog_guidance_lauout, null);
        // The "no prompt" checkbox is handed to both the settings and the dismiss listeners of the
        // guidance dialog.
        CheckBox cb = guidanceView.findViewById(R.id.cb_no_prompt);
        guidanceView.findViewById(R.id.tv_setting).setOnClickListener(new GuidanceSettingsClickListener(this, cb));
        guidanceView.findViewById(R.id.tv_know).setOnClickListener(new GuidanceDismissClickListener(this, cb));
        guidanceView.findViewById(R.id.rl_protection).setOnClickListener(new BackgroundProtectClickListener(this));
        guidanceView.findViewById(R.id.rl_self_start).setOnClickListener(new AutoStartClickListener(this));
        guidanceDialog = new AlertDialog.Builder(this).create();
        Window guidanceWindow = guidanceDialog.getWindow();
        guidanceWindow.getDecorView().setBackgroundResource(android.R.color.transparent);
        guidanceDialog.setView(guidanceView);
        guidanceDialog.setCanceledOnTouchOutside(false);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Restores the modes from preferences; since listeners are already bound, each
        // setChecked(true) that changes a box runs onCheckedChanged, which reapplies the ringer
        // mode and, for shake and screen, re-sends the broadcast. Exactly one of normal and
        // silence ends up checked.
        boolean isSilent = PrefsUtil.getBoolean(this, "whether_silent", false);
        boolean isVibrate = PrefsUtil.getBoolean(this, "whether_vibrate", true);
        if(isSilent) {
            cbModeSilence.setChecked(true);
        } else {
            cbModeNormal.setChecked(true);
        }
        if(isVibrate) {
            cbModeVibrate.setChecked(true);
        }
        // initialLaunch is still true here, so checking the battery box only re-sends the
        // battery-on broadcast instead of opening BatteryPopWindow.
        boolean cbBattery = PrefsUtil.getBoolean(this, "whether_monitor_battery_change", false);
        if(cbBattery) {
            cbModeBattery.setChecked(true);
        }
        boolean cbGravity = PrefsUtil.getBoolean(this, "whether_monitor_gravity", false);
        if(cbGravity) {
            cbModeShake.setChecked(true);
        }
        boolean cbScreen = PrefsUtil.getBoolean(this, "whether_monitor_screen_lock", false);
        if(cbScreen) {
            cbModeScreenOn.setChecked(true);
        }

        // isServiceRunning is given the class names as string literals, so these strings must
        // change if a service class is moved or renamed.
        if(!SystemUtils.isServiceRunning(this, "com.hd.fly.flashlight.service.PhoneAndSmsService")) {
            Intent serviceIntent = new Intent(this, PhoneAndSmsService.class);
            startService(serviceIntent);
        }
        // Lollipop and later use JobSchedulerService, older versions DaemonService; either is
        // started only when not already running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!SystemUtils.isServiceRunning(this, "com.hd.fly.flashlight.service.JobSchedulerService")) {
                Intent i = new Intent(this, JobSchedulerService.class);
                startService(i);
            }
        } else {
            if (!SystemUtils.isServiceRunning(this, "com.hd.fly.flashlight.service.DaemonService")) {
                Intent intent = new Intent(this, DaemonService.class);
                startService(intent);
            }
        }
        factorChangeReceiver = new FlashSettingsReceiver(this);
        IntentFilter flashIntentFilter = new IntentFilter("factor.change.broadcast_action");
        registerReceiver(factorChangeReceiver, flashIntentFilter);
        // Cleared only after every checkbox has been restored, so a battery check by the user from
        // now on opens the popup.
        initialLaunch = false;
        // Runs the camera probe, which reports a failure with a toast and lets startup continue.
        checkCameraAvailable();
        // 动态请求电话权限
        RxPermissions.getInstance(this).request(new String[]{Manifest.permission.READ_PHONE_STATE}).subscribe(new PhonePermissionCallback(this));
        // Built once here and reused on every click on the notification row.
        notificationPopWindow = new NotificationPopWindow(this);
        // Counts default to 0 when never stored, so a first run shows zeros in the status
        // notification.
        int countPhone = PrefsUtil.getInt(context, "phone_have_flash_times", 0);
        int countMsg = PrefsUtil.getInt(context, "message_have_flash_times", 0);
        int countNotification = PrefsUtil.getInt(context, "notification_have_flash_times", 0);
        FlashNotification.updateFlashStatusNotification(context, countPhone, countMsg, countNotification);
        // is_flash defaults to true, so the toast only appears once it has been stored as false.
        if (!PrefsUtil.getBoolean(context, "is_flash", true)) {
            Toast.makeText(MainActivity.this, "当前闪光功能处于关闭状态，建议去设置页面开启！", Toast.LENGTH_LONG).show();
        }
        // The overlay request runs unless is_pop_float has been stored as false.
        boolean isPopFloat = PrefsUtil.getBoolean(context, "is_pop_float", true);
        if (isPopFloat) {
            requestOverlayPermission();
        }
        // When SystemUtils asks for a rebind, the collector is restarted first and the failure
        // dialog is then shown to the user.
        if(SystemUtils.shouldRebindNotificationService(MainActivity.this)) {
            // 弹出重新连接通知监听服务的弹窗
            SystemUtils.restartNotificationCollector(MainActivity.this);
            showNlsBindFailDialog();
        }
    }

    /**
     * 显示重新绑定通知监听服务失败的弹窗
     */
    private void showNlsBindFailDialog() {
        // Built once and reused, so later calls just show it again; unlike the other dialogs, a
        // touch outside closes it.
        if (bindFailDialog == null) {
            bindFailDialog = new AlertDialog.Builder(context).create();
            LinearLayout ll = (LinearLayout) View.inflate(context, R.layout.dialog_nls_bind_fail, null);
            Window window = bindFailDialog.getWindow();
            window.getDecorView().setBackgroundResource(android.R.color.transparent);
            bindFailDialog.setView(ll);
            bindFailDialog.setCanceledOnTouchOutside(true);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        bindFailDialog.show();
    }

    private void checkCameraAvailable() {
        try {
            // Opening and releasing the camera at once only probes whether it can be used; any
            // failure, including a null from Camera.open on a device without a back camera, is
            // caught and reported with a toast.
            Camera camera = Camera.open();
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "未开启摄像头权限或相机已被占用，无法启用闪光灯!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the "new" badge when some remote menu item has a newVer above the number stored under
     * its id, default 0. For example, newVer 3 against a stored 2 shows it, while 2 against 2
     * keeps it hidden, and a null or empty list leaves it hidden.
     */
    final void refreshNewBadge() {
        // Hidden first, so the badge disappears once no item is newer; the loop stops at the first
        // newer item.
        ivNew.setVisibility(View.GONE);
        if(remoteMenuItems != null && remoteMenuItems.size() > 0) {
            for(int i = 0; i < remoteMenuItems.size(); i++) {
                FlashData.MenuBean item = remoteMenuItems.get(i);
                if(item.getNewVer() > PrefsUtil.getInt(this, item.getId(), 0)) {
                    ivNew.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Every popup opened in this class passes true; in the shown code only the battery close click
     * passes false.
     */
    public void setTouchBlocked(boolean blocked) {
        touchBlocked = blocked;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event handled, so no view in the activity sees it; popups are
        // separate windows and still receive their own touches.
        if(touchBlocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request is handled; on M and later the op check runs only when the user
        // granted the setting, so a refusal ends the flow without any message.
        switch(requestCode) {
            case REQUEST_OVERLAY_PERMISSION:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean granted = Settings.canDrawOverlays(this);
                    if(granted) {
                        boolean isOp = AppOpsUtils.checkOp(context, 24);
                        if (!isOp) {
                            startFloatPermissionPop(context);
                        }
                    }
                } else {
                    boolean isOp = AppOpsUtils.checkOp(context, 24);
                    if (!isOp) {
                        startFloatPermissionPop(context);
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(buttonView.getId()) {
            // Normal and silence act as a radio pair: checking one unchecks the other and makes
            // itself unclickable, so both can never be unchecked, and the resulting uncheck
            // callbacks do nothing.
            case R.id.cb_mode_normal:
                if(isChecked) {
                    PrefsUtil.putBoolean(this, "whether_silent", false);
                    // The preference is written before being read back, so applyRingerMode
                    // receives the new silent flag together with the stored vibrate flag.
                    SystemUtils.applyRingerMode(audioManager, PrefsUtil.getBoolean(this, "whether_silent", false),
                            PrefsUtil.getBoolean(this, "whether_vibrate", true));
                    cbModeSilence.setChecked(false);
                    cbModeNormal.setClickable(false);
                    cbModeSilence.setClickable(true);
                }
                break;
            case R.id.cb_mode_silence:
                if(isChecked) {
                    PrefsUtil.putBoolean(this, "whether_silent", true);
                    SystemUtils.applyRingerMode(audioManager, PrefsUtil.getBoolean(this, "whether_silent", false),
                            PrefsUtil.getBoolean(this, "whether_vibrate", true));
                    cbModeNormal.setChecked(false);
                    cbModeSilence.setClickable(false);
                    cbModeNormal.setClickable(true);
                }
                break;
            // Both branches store the new vibrate flag and then reapply the ringer mode with the
            // stored silent flag.
            case R.id.cb_mode_vibrate:
                if(isChecked) {
                    PrefsUtil.putBoolean(this, "whether_vibrate", true);
                    SystemUtils.applyRingerMode(audioManager, PrefsUtil.getBoolean(this, "whether_silent", false),
                            PrefsUtil.getBoolean(this, "whether_vibrate", true));
                } else {
                    PrefsUtil.putBoolean(this, "whether_vibrate", false);
                    SystemUtils.applyRingerMode(audioManager, PrefsUtil.getBoolean(this, "whether_silent", false),
                            PrefsUtil.getBoolean(this, "whether_vibrate", true));
                }
                break;
            // Shake and screen-on each send an on or off status and store the matching monitoring
            // flag.
            case R.id.cb_mode_shake:
                if(isChecked) {
                    sendCheckboxStatusBroadcast("check_status_shake_on");
                    PrefsUtil.putBoolean(this, "whether_monitor_gravity", true);
                } else {
                    sendCheckboxStatusBroadcast("check_status_shake_off");
                    PrefsUtil.putBoolean(this, "whether_monitor_gravity", false);
                }
                break;
            case R.id.cb_mode_screenon:
                if(isChecked) {
                    sendCheckboxStatusBroadcast("check_status_screen_on");
                    PrefsUtil.putBoolean(this, "whether_monitor_screen_lock", true);
                } else {
                    sendCheckboxStatusBroadcast("check_status_screen_off");
                    PrefsUtil.putBoolean(this, "whether_monitor_screen_lock", false);
                }
                break;
            case R.id.cb_mode_battery:
                if(isChecked) {
                    tvBatteryLevel.setTextColor(Color.WHITE);
                    // During initViews this only re-sends the on broadcast; afterwards it shows a
                    // popup with BatteryMonitorCallback and blocks touches, and this branch does
                    // not write the battery preference.
                    if(initialLaunch) {
                        sendCheckboxStatusBroadcast("check_status_battery_on");
                    } else {
                        batteryPopWindow = new BatteryPopWindow(this, new BatteryMonitorCallback(this), this);
                        batteryPopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                        setTouchBlocked(true);
                    }
                } else {
                    // Unchecking dims the level text, broadcasts off and stores false; this also
                    // runs when the battery popup's close handler unchecks the box.
                    tvBatteryLevel.setTextColor(0xff89859c);
                    sendCheckboxStatusBroadcast("check_status_battery_off");
                    PrefsUtil.putBoolean(this, "whether_monitor_battery_change", false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_setting_phone:
                // A new popup instance is created on every click of this row, as for the message
                // and working-time rows.
                phonePopWindow = new PhonePopWindow(this);
                phonePopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                setTouchBlocked(true);
                break;
            case R.id.rl_setting_message:
                messagePopWindow = new MessagePopWindow(this);
                messagePopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                setTouchBlocked(true);
                break;
            case R.id.rl_setting_notification:
                // Reuses the instance built once in initViews.
                notificationPopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                setTouchBlocked(true);
                break;
            case R.id.rl_setting_workingTime:
                workingTimePopWindow = new WorkingTimePopWindow(this);
                workingTimePopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                setTouchBlocked(true);
                break;
            // No view wired in bindListeners has this id; the activity is handed to
            // BatteryPopWindow when that popup is created. This case dismisses the popup, unchecks
            // the box so the off state is stored and broadcast, and lifts the touch block.
            case R.id.tv_battery_close:
                batteryPopWindow.dismiss();
                cbModeBattery.setChecked(false);
                setTouchBlocked(false);
                break;
            case R.id.iv_drawer:
                drawerLayout.openDrawer(Gravity.LEFT);
                // Opening the menu drawer is also logged as an analytics event.
                Analytics.onEventWithKeyValue(this, "MainActivity", "clickType", "open_menu");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before ButterKnife.bind, bind runs before
        // bindListeners, and bindListeners runs before initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(MainActivity.this);
        bindListeners();
        initViews();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(factorChangeReceiver);
        // Each dialog and popup that is still showing is dismissed before the activity goes away.
        if (nlsDialog != null && nlsDialog.isShowing()) {
            nlsDialog.dismiss();
        }
        if (guidanceDialog != null && guidanceDialog.isShowing()) {
            guidanceDialog.dismiss();
        }
        if (bindFailDialog != null && bindFailDialog.isShowing()) {
            bindFailDialog.dismiss();
        }
        if (batteryPopWindow != null && batteryPopWindow.isShowing()) {
            batteryPopWindow.dismiss();
        }
        if (phonePopWindow != null && phonePopWindow.isShowing()) {
            phonePopWindow.dismiss();
        }
        if (messagePopWindow != null && messagePopWindow.isShowing()) {
            messagePopWindow.dismiss();
        }
        if (notificationPopWindow != null && notificationPopWindow.isShowing()) {
            notificationPopWindow.dismiss();
        }
        if (workingTimePopWindow != null && workingTimePopWindow.isShowing()) {
            workingTimePopWindow.dismiss();
        }
        // Removes every callback and message posted to the handler field.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with defaultEnabled set and no stored whether_has_grade opens the grade popup
        // instead of leaving, creating it once and blocking touches; otherwise the activity
        // finishes. In both cases the back key is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (FlashLightApplication.defaultEnabled && !PrefsUtil.getBoolean(this, "whether_has_grade", false)) {
                if (gradePopWindow == null) {
                    gradePopWindow = new GradePopWindow(this);
                }
                gradePopWindow.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                setTouchBlocked(true);
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Logs an analytics event when the activity is reopened with notification_to_main set in
        // the intent.
        if (null != intent && intent.getBooleanExtra("notification_to_main", false)) {
            Analytics.onEvent(this, "notification_normal_click");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GuardDialog is shown whenever the running package name differs from the literal given
        // here.
        if (!TextUtils.equals(getPackageName(), "com.hd.fly.flashlight")) {
            GuardDialog.showGuardDialog(context);
        }
        // Clears the status notification when the application flag turns it off.
        if (!FlashLightApplication.showStatusNotification) {
            FlashNotification.cancelNotification(this);
        }
        // With notification access granted, the access dialog is closed and, unless
        // whether_show_guidance_dialog is stored as false, the guidance dialog is shown 300 ms
        // later through a new Handler. Without access, nlsDialog is shown, relying on initViews
        // having built it in onCreate.
        if (SystemUtils.isNotificationListenerEnabled(this)) {
            if(nlsDialog != null) {
                nlsDialog.dismiss();
            }
            boolean isShowGuidanceDialog = PrefsUtil.getBoolean(this, "whether_show_guidance_dialog", true);
            if(isShowGuidanceDialog) {
                new Handler().postDelayed(new GuidanceShowRunnable(this), 300);
            }
        } else {
            nlsDialog.show();
        }
    }
}
