/*
 * Posts a dismissible warning notification with a custom layout that opens SettingActivity when
 * tapped. The notification manager is fetched once and cached in a static field for later calls.
 */
package com.hd.fly.flashlight.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.hd.fly.flashlight.activity.SettingActivity;
import com.xuancai.flash.R;

public class WarnNotifier {

    private static NotificationManager notificationManager;

    public static void showWarningNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_warn_layout);
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 4 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is kept
        // and its extras are updated instead of a new one being made.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 4, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        // Vibrates by default, clears itself when tapped and is not ongoing, so the user can swipe
        // it away.
        notificationBuilder.setContent(remoteViews).setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true).setSmallIcon(R.mipmap.icon_flash_forbidden).setOngoing(false);
        // The fixed id 1002 means a repeated warning replaces the previous one.
        getNotificationManager(context).notify(1002, notificationBuilder.build());
    }

    private static NotificationManager getNotificationManager(Context context) {
        // Cached after the first call with a non-null context. A null context before that leaves
        // it null.
        if (notificationManager == null) {
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
        }
        return notificationManager;
    }
}
