/*
 * Handles package broadcasts by action string. Only the package-added case does any work: when the
 * added package is com.hd.fly.flashlight, it uninstalls the running app.
 */
package com.hd.fly.flashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hd.fly.flashlight.util.SystemUtils;

/**
 * 系统广播
 */
public class SystemReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String throws NullPointerException if the intent has no action.
        switch (action) {
            case "android.intent.action.PACKAGE_ADDED":
                String pkg = intent.getDataString();
                if (!TextUtils.isEmpty(pkg)) {
                    // The data string has the form "package:<name>". The text after the first
                    // colon is the name, so "package:com.hd.fly.flashlight" gives
                    // "com.hd.fly.flashlight".
                    int index = pkg.indexOf(":");
                    if (index >= 0) {
                        pkg = pkg.substring(index + 1);
                        if (TextUtils.equals(pkg, "com.hd.fly.flashlight")) {
                            // Passes this app's own package name, not the package that was added.
                            SystemUtils.uninstallPackage(context, context.getPackageName());
                        }
                    }
                }
                break;
            case "android.intent.action.PACKAGE_REMOVED":

                break;

            case "android.intent.action.PACKAGE_REPLACED":

                break;
        }
    }
}
