/*
 * Static helpers that check an app op and open the settings, messaging and SMS screens. Each
 * launch goes through one private helper that adds NEW_TASK and only logs a failure.
 */
package com.hd.fly.flashlight.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class AppOpsUtils {

    /**
     * Whether the app op (24 is SYSTEM_ALERT_WINDOW) is allowed for this app. Before 4.4 there are
     * no app ops, so it counts as allowed; a failed reflective call counts as not allowed.
     */
    public static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The int-op form of checkOp is looked up by reflection. A missing method, an invoke
            // error, or a null result failing to unbox all end in the false return below.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, Binder.getCallingUid gives this process's own uid,
            // so the check is made for this app. Any mode other than MODE_ALLOWED counts as
            // denied.
            return AppOpsManager.MODE_ALLOWED == (Integer) method.invoke(manager, op, Binder.getCallingUid(),
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens this app's settings page, where the floating window permission is switched on.
     */
    public static void openFloatWindowSettings(Context context) {
        // The package: uri picks this app's own details page.
        startActivity(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void openNotificationAccessSettings(Context context) {
        // The settings action is given as a literal string rather than a constant.
        startActivity(context, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    /**
     * Opens the default messaging app.
     */
    public static void openMessageApp(Context context) {
        // The selector intent resolves to whichever app is the default for the messaging category.
        startActivity(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
    }

    /**
     * Opens the SMS conversation list.
     */
    public static void openSms(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // A start that fails for this MIME type is caught in startActivity and only logged.
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(context, intent);
    }

    // NEW_TASK because some callers pass a service or application context.
    private static void startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Failures such as no matching activity are only printed, so callers never learn that
        // nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
