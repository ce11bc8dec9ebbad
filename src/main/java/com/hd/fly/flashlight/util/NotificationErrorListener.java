/*
 * Volley error callback that still shows the shared flash notification when a request fails. It
 * makes a tap on ll_extra open MainActivity and reposts notification 1414 from a fresh builder.
 */
package com.hd.fly.flashlight.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hd.fly.flashlight.activity.MainActivity;
import com.xuancai.flash.R;

final class NotificationErrorListener implements Response.ErrorListener {
    final Context context;

    NotificationErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("TAG", "onErrorResponse");
        // The extra marks that MainActivity was opened from the notification. CLEAR_TOP removes
        // activities above an existing MainActivity in its task.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("notification_to_main", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, PendingIntent.getActivity(context, 4
                , intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Replacing the shared builder drops whatever an earlier builder held, so only the
        // content, priority, ongoing flag and icon set here apply.
        FlashNotification.notificationBuilder = new NotificationCompat.Builder(context);
        FlashNotification.notificationBuilder.setContent(FlashNotification.notificationView)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(true).setSmallIcon(R.mipmap.notification_icon);
        FlashNotification.getNotificationManager(context).notify(1414,
                FlashNotification.notificationBuilder.build());
    }
}
