/*
 * Hands an apk file to the system package installer through a view intent.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

    /**
     * Opens the system installer for the apk. NEW_TASK because the caller may be a service.
     */
    public static void install(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
