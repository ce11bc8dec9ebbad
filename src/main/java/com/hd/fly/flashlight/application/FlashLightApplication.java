/*
 * Sets up process-wide state when the app process starts. It records the device brand and model,
 * then chooses a flash mode and stores it in static flags that other code reads. On the first run
 * the mode comes from the Android version and a device list, and it is saved to preferences. Later
 * runs reload the saved values, so the list is only used until the first-run flag is cleared. It
 * also starts feedback, push, analytics, a Volley request queue and logging.
 */
package com.hd.fly.flashlight.application;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Locale;

public class FlashLightApplication extends Application {
    /**
     * 请求队列
     */
    private static RequestQueue requestQueue;

    /**
     * Returns the queue created in onCreate, or null if onCreate has not run yet.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static boolean defaultEnabled = true;
    public static boolean showStatusNotification = true;
    public static boolean isModelSix = false;
    public static boolean isModelQuickFive = true;
    public static int initCount = 0;
    /**
     * onCreate lowercases deviceBrand, so brand checks compare against lowercase literals.
     * deviceModel keeps its original case.
     */
    public static String deviceBrand, deviceModel, pendingText = "";

    /**
     * 判断设备是否在名单内，6.0以下时名单内的设备不使用快速手电模式
     */
    private boolean isSlowFlashDevice() {
        if (TextUtils.equals(deviceBrand, "samsung")) return true;
        else if (TextUtils.equals(deviceBrand, "huawei")) {
            //华为型号名单
            for (String model : new String[]{"KIW", "FRD", "EDI", "BLN", "KNT", "NEM", "H60", "H30", "PE", "ATH", "CAM",
                    "CUN", "CHE", "CHM", "PLK", "SCL", "GEM", "G620S", "ABC"}) {
                // This is a substring match, so a model such as "FRD-AL00" matches "FRD".
                if (deviceModel.contains(model)) return true;
            }
        } else if (TextUtils.equals(deviceBrand, "xiaomi")) {
            //小米型号
            if (TextUtils.equals(deviceModel, "MI 3")) return true;
        }
        return false;
    }

    /**
     * 是否是特殊的手电模式
     */
    private boolean isSpecialFlashModel() {
        // Case-insensitive match on the whole model string, unlike the substring test in
        // isSlowFlashDevice.
        return "Le X620".equalsIgnoreCase(deviceModel)
                || "GN9012".equalsIgnoreCase(deviceModel)
                || "M5 Note".equalsIgnoreCase(deviceModel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Locale.ROOT keeps lowercasing independent of the device locale, so "Samsung" always
        // becomes "samsung".
        deviceBrand = Build.BRAND.toLowerCase(Locale.ROOT);
        deviceModel = Build.MODEL;
        showStatusNotification = PrefsUtil.getBoolean(this, "is_show_status_notification", true);
        boolean isFirstSetModel = PrefsUtil.getBoolean(this, "is_first_set_flash_model", true);
        // Example: a first run on API 23 with model "M5 Note" saves six=false and quick_five=true.
        // A first run on API 22 on a Samsung saves six=false and quick_five=false.
        if (isFirstSetModel) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //部分机型不使用6.0模式
                if (isSpecialFlashModel()) {
                    isModelSix = false;
                    isModelQuickFive = true;
                    PrefsUtil.putBoolean(this, "is_model_six", false);
                    PrefsUtil.putBoolean(this, "is_model_quick_five", true);
                } else {
                    //6.0及以上使用6.0模式
                    isModelSix = true;
                    // Only is_model_six is written here. is_model_quick_five stays unsaved, so the
                    // reload below falls back to its default of true.
                    PrefsUtil.putBoolean(this, "is_model_six", true);
                }
            } else {
                //6.0以下
                isModelSix = false;
                if (isSlowFlashDevice()) {
                    isModelQuickFive = false;
                }
                PrefsUtil.putBoolean(this, "is_model_six", false);
                PrefsUtil.putBoolean(this, "is_model_quick_five", isModelQuickFive);
            }
            // Clearing the flag sends later launches to the else branch, which reads the saved
            // values.
            PrefsUtil.putBoolean(this, "is_first_set_flash_model", false);
        } else {
            isModelSix = PrefsUtil.getBoolean(this, "is_model_six", false);
            isModelQuickFive = PrefsUtil.getBoolean(this, "is_model_quick_five", true);
        }
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
        PushAgent.getInstance(this).enable();
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        Logger.init("FLYING").methodCount(1).hideThreadInfo().logLevel(LogLevel.NONE).methodOffset(0);
    }
}
