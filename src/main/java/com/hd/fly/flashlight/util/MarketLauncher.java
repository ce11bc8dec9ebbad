/*
 * Opens the market listing for this package.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {

    /**
     * Opens this app's page in the market app so the user can rate it.
     */
    public static void launch(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
