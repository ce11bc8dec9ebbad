/*
 * Builds and posts the ongoing status notification under the fixed id 1414. It shows phone,
 * message and notification counts plus one extra slot whose label and click action come from
 * remote data. updateFlashStatusNotification rebuilds the shared RemoteViews, then either sends a
 * Volley request when at least ten minutes have passed or fills the slot from values cached in
 * preferences. The static fields are shared with NotifyDataListener, which finishes the request
 * path. This class posts the notification directly only when push is disabled; otherwise it starts
 * a Glide icon load with NotificationBitmapListener and NotificationImageTarget.
 */
package com.hd.fly.flashlight.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.volley.toolbox.JsonObjectRequest;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.activity.WebActivity;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.service.DownloadApkService;
import com.xuancai.flash.R;

public class FlashNotification {

    /**
     * Recreated on every update and also read by NotifyDataListener, so it must exist before a
     * response arrives; updateFlashStatusNotification sets it before sending the request.
     */
    static RemoteViews notificationView;
    private static NotificationManager notificationManager;
    /**
     * Replaced with a fresh builder each time the extra slot is filled.
     */
    static NotificationCompat.Builder notificationBuilder;
    /**
     * The other* fields hold the extra slot's label, icon address, action type, target address and
     * package name, taken from preferences or from the latest response.
     */
    static String otherName = "";
    static String otherIconUrl = "";
    static String otherType = "";
    static String otherUrl = "";
    static String otherPkgName = "";
    /**
     * NotifyDataListener sets this to false when this build's channel entry has notify 0; while it
     * is false, the extra slot only opens MainActivity.
     */
    static boolean pushEnabled = true;

    public static void cancelNotification(Context context) {
        // Uses the same id 1414 as every notify call here and in NotifyDataListener.
        getNotificationManager(context).cancel(1414);
    }


    public static void updateFlashStatusNotification(final Context context, int phoneTimes, int msgTimes, int notiTimes) {

        Log.d("TAG", "updateFlashStatusNotification: ");
        // When the status notification is switched off, nothing is built or posted.
        if (!FlashLightApplication.showStatusNotification) return;
        notificationView = new RemoteViews(context.getPackageName(),
                R.layout.notification_status_layout);
        // Each count is shown as the number followed by a fixed suffix.
        notificationView.setTextViewText(R.id.tv_phone_times, phoneTimes + "次");
        notificationView.setTextViewText(R.id.tv_message_times, msgTimes + "次");
        notificationView.setTextViewText(R.id.tv_notification_times, notiTimes + "次");

        Intent logoIntent = new Intent(context, MainActivity.class);
        logoIntent.putExtra("notification_to_main", true);
        logoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The four MainActivity intents are identical, so request codes 0 to 3 give each click
        // region its own PendingIntent; FLAG_UPDATE_CURRENT refreshes an existing one in place.
        PendingIntent logoPendingIntent = PendingIntent.getActivity(context, 0,
                logoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.rl_logo, logoPendingIntent);

        Intent phoneIntent = new Intent(context, MainActivity.class);
        phoneIntent.putExtra("notification_to_main", true);
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent phonePendingIntent = PendingIntent.getActivity(context, 1,
                phoneIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.ll_phone, phonePendingIntent);

        Intent messageIntent = new Intent(context, MainActivity.class);
        messageIntent.putExtra("notification_to_main", true);
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent messagePendingIntent = PendingIntent.getActivity(context, 2,
                messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.ll_message, messagePendingIntent);

        Intent notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.putExtra("notification_to_main", true);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 3,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setOnClickPendingIntent(R.id.ll_notification, notifyPendingIntent);

        if (shouldLoadData(context)) {
            Log.d("TAG", "pullData");
            requestOtherNotification(context);
        } else {

            Log.d("TAG", "loadCacheData");
            showCachedOtherNotification(context);
        }
    }


    /**
     * Throttles network loads. It returns true only when TimeUtils reports at least 10 minutes
     * since last_load_time, which defaults to 0. The new time is stored before the request is
     * sent, so even a failed request blocks another load for the next window; for example, a
     * reading of 9 returns false and the cached values are used.
     */
    private static boolean shouldLoadData(Context context) {
        long currentTime = System.currentTimeMillis();
        long lastLoad = PrefsUtil.getLong(context, "last_load_time", 0L);
        long mins = TimeUtils.getMinutesBetween(lastLoad, currentTime);
        if (mins >= 10L) {
            PrefsUtil.putLong(context, "last_load_time", currentTime);
            Log.d("TAG", "isLoadData:  true");
            return true;
        } else {
            Log.d("TAG", "isLoadData:  false");
            return false;
        }
    }

    /**
     * Uses the same slot logic as NotifyDataListener.onResponse but reads back the preference keys
     * that listener writes, so the key names in both places must match.
     */
    private static void showCachedOtherNotification(final Context context) {
        otherName = PrefsUtil.getString(context, "other_name", "其他功能");
        otherIconUrl = PrefsUtil.getString(context, "other_img_url", "");
        otherType = PrefsUtil.getString(context, "other_type", "");
        otherUrl = PrefsUtil.getString(context, "other_url", "");
        otherPkgName = PrefsUtil.getString(context, "other_pkgname", "");

        if (pushEnabled) {
            notificationView.setTextViewText(R.id.tv_notification_other, otherName);
            // The type picks the click action. url opens WebActivity; apk starts
            // DownloadApkService with the item's details; activity opens WebActivity when the
            // address contains an http or https scheme and MainActivity otherwise. Any other type,
            // including the empty default, sets no extra-slot intent in this pass.
            if (TextUtils.equals(otherType, "url")) {
                Intent webIntent = new Intent(context, WebActivity.class);
                webIntent.putExtra("notification_extra_web", otherUrl);
                webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Every extra-slot action uses request code 4, so each update replaces the
                // previous action of the same kind.
                PendingIntent webPendingIntent = PendingIntent.getActivity(context, 4,
                        webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationView.setOnClickPendingIntent(R.id.ll_extra, webPendingIntent);
            } else if (TextUtils.equals(otherType, "apk")) {

                Intent downloadApkIntent = new Intent(context, DownloadApkService.class);
                downloadApkIntent.putExtra("URL", otherUrl);
                downloadApkIntent.putExtra("NAME", otherName);
                downloadApkIntent.putExtra("ICON", otherIconUrl);
                downloadApkIntent.putExtra("PKG", otherPkgName);
                downloadApkIntent.putExtra("FROM_NOTIFICATION", true);

                PendingIntent downloadApkPendingIntent = PendingIntent.getService(context, 4,
                        downloadApkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationView.setOnClickPendingIntent(R.id.ll_extra, downloadApkPendingIntent);
            } else if (TextUtils.equals(otherType, "activity")) {
                if (otherUrl != null && (otherUrl.contains("http://") || otherUrl.contains("https://"))) {
                    Intent webIntent = new Intent(context, WebActivity.class);
                    webIntent.putExtra("notification_extra_web", otherUrl);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent webPendingIntent = PendingIntent.getActivity(context, 4,
                            webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationView.setOnClickPendingIntent(R.id.ll_extra, webPendingIntent);
                } else {
                    Intent activityIntent = new Intent(context, MainActivity.class);
                    activityIntent.putExtra("notification_to_main", true);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 4,
                            activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationView.setOnClickPendingIntent(R.id.ll_extra, activityPendingIntent);
                }
            }

            notificationBuilder = new NotificationCompat.Builder(context);

            try {
                // This branch posts nothing itself; the icon load goes to the listener and target
                // singletons, and an exception while starting it is only printed.
                com.bumptech.glide.Glide.with(context.getApplicationContext())
                        .load(otherIconUrl)
                        .asBitmap()
                        .listener(NotificationBitmapListener.getInstance(context))
                        .into(NotificationImageTarget.getInstance(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Intent activityIntent = new Intent(context, MainActivity.class);
            activityIntent.putExtra("notification_to_main", true);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 4,
                    activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.ll_extra, activityPendingIntent);


            // With push disabled, the label keeps the layout's own text and the slot opens
            // MainActivity. The notification is posted at once as ongoing, so the user cannot
            // swipe it away.
            notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder
                    .setContent(notificationView)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(true) // 独占一条通知，即设置成该通知不可被清楚
                    .setSmallIcon(R.mipmap.notification_icon);
            getNotificationManager(context).notify(1414,
                    notificationBuilder.build());
        }

    }

    private static void requestOtherNotification(final Context context) {
        // The context is passed to both the success and the failure handler, which use it after
        // the response returns.
        JsonObjectRequest req = new JsonObjectRequest("http://res.flashapp.example/adsw/flashlight.html", new NotifyDataListener(context), new NotificationErrorListener(context));
        FlashLightApplication.getRequestQueue().add(req);
    }


    static NotificationManager getNotificationManager(Context context) {
        // The manager is cached after the first lookup; a null context before then returns null,
        // and the next call tries again.
        if (notificationManager == null) {
            if (context != null) {
                notificationManager = (NotificationManager) context.getSystemService(Context
                        .NOTIFICATION_SERVICE);
            }
        }
        return notificationManager;
    }
}
