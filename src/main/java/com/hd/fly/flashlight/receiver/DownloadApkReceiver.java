/*
 * Broadcast receiver that accepts the broadcasts sent to it and does nothing with them.
 */
package com.hd.fly.flashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadApkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
