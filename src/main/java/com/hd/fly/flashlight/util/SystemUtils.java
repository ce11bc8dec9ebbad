/*
 * Static helpers over Android system services. They cover SMS and contact lookups, ringer control,
 * package queries and launching, notification-listener status, and checks for running services and
 * the foreground app. Each method takes the caller's Context, and none keeps state between calls.
 * getContactName runs numbers through normalizePhoneNumber before the contacts lookup.
 * shouldRebindNotificationService combines isNotificationListenerEnabled with isServiceRunning for
 * the same listener service that restartNotificationCollector toggles.
 */
package com.hd.fly.flashlight.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.hd.fly.flashlight.bean.AppInfo;
import com.hd.fly.flashlight.service.NotificationCollectorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SystemUtils {

    public static int getInboxSmsCount(Context context) {
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // Only the row count is used. A null cursor gives 0, and without SMS read permission the
        // query throws instead.
        Cursor cur = context.getContentResolver().query(inboxUri, null, null, null, "date desc");
        int count = 0;
        if (cur != null) {
            count = cur.getCount();
            cur.close();
        }
        return count;
    }

    public static String normalizePhoneNumber(String phoneNumber) {
        String result = null;
        if (phoneNumber == null) {
            return result;
        }
        try {
            // Numbers of 11 characters or fewer come back unchanged, dashes included.
            if (phoneNumber.length() <= 11) {
                result = phoneNumber;
            } else {
                // Longer numbers lose every dash and then at most one leading country prefix.
                // "+86-1234567890" becomes "+861234567890" and then "1234567890". A number
                // starting with "0086" fails the "86" test, so the last branch handles it.
                result = phoneNumber.replace("-", "");

                if (result.startsWith("+86")) {
                    result = result.replaceFirst("\\+86", "");
                } else if (result.startsWith("86")) {
                    result = result.replaceFirst("86", "");
                } else if (result.startsWith("0086")) {
                    result = result.replaceFirst("0086", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void applyRingerMode(AudioManager audioManager, boolean isSilent, boolean isVibrateEnabled) {
        // Silent means vibrate-only when vibration is enabled, and fully silent otherwise.
        if (isSilent) {
            audioManager.setRingerMode(isVibrateEnabled ? AudioManager.RINGER_MODE_VIBRATE : AudioManager
                    .RINGER_MODE_SILENT);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            // In normal mode, vibration for both ringer and notifications follows
            // isVibrateEnabled.
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, isVibrateEnabled ?
                    AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, isVibrateEnabled ?
                    AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
        }
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The name must be a fully qualified
        // class name to match.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the icon of an installed app.
     *
     * @param context     the context
     * @param packageName the package name
     * @return the app icon, or null if it cannot be loaded
     */
    public static Drawable getAppIcon(Context context, String
            packageName) {

        Drawable icon = null;
        try {
            PackageManager pm = context
                    .getPackageManager();
            ApplicationInfo info = pm
                    .getApplicationInfo(packageName, 0);
            // Returns null when the package is not installed or any step throws.
            icon = info.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return icon;
    }

    public static boolean isScreenUnlocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True when the keyguard is not restricting input.
        return ! km.inKeyguardRestrictedInputMode();
    }

    public static void openNotificationListenerSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            context.startActivity(intent);
            // The toast shows only if the settings screen started; a failed start is caught and
            // printed.
            Toast.makeText(context, "找到本应用，然后开启权限即可", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNonSystemPackageInstalled(Context context, String pkgName) {
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo pInfo = packageInfoList.get(i);
            // Keeps only packages whose FLAG_SYSTEM bit is clear, so a system package with the
            // given name gives false.
            if((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
                if(TextUtils.equals(pInfo.packageName, pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void uninstallPackage(Context context, String packageName) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        // NEW_TASK allows the uninstall screen to be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isChatAppEnabled(Context context) {
        // Each key is a package name with a default of true, so the result is false only when all
        // three are stored as false.
        return PrefsUtil.getBoolean(context, "com.tencent.mobileqq", true) ||
                PrefsUtil.getBoolean(context, "com.tencent.mm", true) ||
                PrefsUtil.getBoolean(context, "com.alibaba.mobileim", true);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    //启动某包名的程序
    public static boolean launchApp(Context context, String pkgName) {
        // Returns false if the package is not found or has no launcher activity. Otherwise it
        // starts a launcher activity in a new task and returns true.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        boolean isLaunched = false;

        try {
            pi = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pi == null) {
            return false;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
        // Only the first matching launcher activity is used.
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isLaunched = true;
        }
        return isLaunched;
    }

    public static String getContactName(Context context, String phoneNumber) {

        // A null or empty number maps to a fixed unknown-caller label without querying contacts.
        if (phoneNumber == null || phoneNumber.equals("")) {
            return "未知来电";
        }

        phoneNumber = SystemUtils.normalizePhoneNumber(phoneNumber);
        // Falls back to the normalized number when no contact matches or the query fails.
        String name = phoneNumber;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup
                            .CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

            if (c == null) {
                return name;
            }

            if (c.moveToFirst()) {
                // The display name of the first matching contact is used.
                name = c.getString(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return above.
            if (c != null) {
                c.close();
            }
        }
        return name;
    }

    public static void restartNotificationCollector(Context context) {
        PackageManager pm = context.getPackageManager();

        ComponentName componentName = new ComponentName(context, NotificationCollectorService.class);
        // Disables and then re-enables the listener service component. DONT_KILL_APP keeps the app
        // process running across both changes.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        componentName = new ComponentName(context, NotificationCollectorService.class);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static boolean shouldRebindNotificationService(Context context) {
        // True when notification access is granted but the collector service is not among the
        // running services.
        return isNotificationListenerEnabled(context) &&
                !isServiceRunning(context, "com.hd.fly.flashlight.service.NotificationCollectorService");
    }

    public static List<AppInfo> getUserApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<AppInfo> userAppList = new ArrayList<>();
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo pkgInfo = packageInfoList.get(i);
            // Same non-system filter as isNonSystemPackageInstalled. A label and an icon are
            // loaded for every user app, so the cost grows with the number of installed packages.
            if((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0){
                String pkgName = pkgInfo.packageName;
                String appLabel = pkgInfo.applicationInfo.loadLabel(packageManager).toString();
                Drawable icon = pkgInfo.applicationInfo.loadIcon(packageManager);
                AppInfo appInfo = new AppInfo();
                appInfo.setAppLabel(appLabel);
                appInfo.setPkgName(pkgName);
                appInfo.setAppIcon(icon);
                userAppList.add(appInfo);
            }
        }
        return userAppList;
    }

    public static String getAppVersionName(Context context) {
        // Stays an empty string if the package info cannot be read.
        String versionName = "";
        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top task; true when its top activity belongs to this app's package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        return !(runningTaskInfo == null || runningTaskInfo.isEmpty()) &&
                runningTaskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }
}
