/*
 * Handles a successful remote response for the status notification's extra slot. It parses the
 * body with fastjson, takes the first notify entry as the slot's content and stores it under the
 * preference keys FlashNotification reads when it skips the network. It may also clear
 * FlashNotification.pushEnabled based on the per-channel data. It then edits FlashNotification's
 * shared RemoteViews and either starts the icon load or posts notification 1414 itself, so
 * updateFlashStatusNotification must have built that view first.
 */
package com.hd.fly.flashlight.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.activity.WebActivity;
import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.service.DownloadApkService;
import com.umeng.analytics.AnalyticsConfig;
import com.xuancai.flash.R;

import java.util.List;

import org.json.JSONObject;

final class NotifyDataListener implements Response.Listener<JSONObject> {
    /**
     * Supplied by FlashNotification and used for preferences, intents and the notification
     * manager.
     */
    final Context context;

    NotifyDataListener(Context context) {
        this.context = context;
    }


    @Override
    public void onResponse(JSONObject response) {

        // The org.json object is turned into a string and reparsed so the rest of the method can
        // use fastjson. A parse failure is only printed and leaves alldata null, which leads to
        // the fallback branch at the end.
        com.alibaba.fastjson.JSONObject alldata = null;
        try {
            alldata = JSON.parseObject(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<FlashData.NotifyBean> notifyBeans = null;
        if (alldata != null) {
            JSONArray jsonArray = alldata.getJSONArray("notify");
            // Only the notify array feeds the slot; joining it to an empty string produces the
            // JSON text that parseArray takes.
            notifyBeans = JSON.parseArray("" + jsonArray, FlashData.NotifyBean.class);

            String localVersion = SystemUtils.getAppVersionName(context);
            String reviewVersion = (String) alldata.get("ver");
            // The channel check runs only when the local version name equals the response's ver
            // string; otherwise pushEnabled keeps its current value.
            if (TextUtils.equals(localVersion, reviewVersion)) {
                String currentChannel = AnalyticsConfig.getChannel(context);
                JSONArray dataArray = alldata.getJSONArray("data");
                List<FlashData.DataBean> channelBeans = JSON.parseArray("" + dataArray, FlashData.DataBean.class);
                if (channelBeans != null && channelBeans.size() > 0) {
                    // Only the first entry whose channel equals the analytics channel counts, and
                    // the loop stops there. For example, with entries for channels a and b and the
                    // build on b, notify 0 on b disables push, while any other value leaves the
                    // flag unchanged.
                    for (int j = 0; j < channelBeans.size(); j++) {
                        if (TextUtils.equals(channelBeans.get(j).getChannel(), currentChannel)) {
                            if (channelBeans.get(j).getNotify() == 0) {
                                FlashNotification.pushEnabled = false;
                                Log.d("TAG", "isOpenPush=false");
                            }
                            break;
                        }
                    }
                }
            }
        }

        // When the notify list is absent or empty, the cached preferences stay as they were and
        // control falls to the last branch.
        if (notifyBeans != null && notifyBeans.size() > 0) {
            FlashData.NotifyBean bean = notifyBeans.get(0);
            FlashNotification.otherType = bean.getType();
            FlashNotification.otherIconUrl = bean.getIcon();
            FlashNotification.otherName = bean.getName();
            FlashNotification.otherUrl = bean.getUrl();
            FlashNotification.otherPkgName = bean.getPkgName();

            // Saved so showCachedOtherNotification can rebuild the slot within the ten-minute
            // window without another request.
            PrefsUtil.putString(context, "other_type", FlashNotification.otherType);
            PrefsUtil.putString(context, "other_img_url", FlashNotification.otherIconUrl);
            PrefsUtil.putString(context, "other_name", FlashNotification.otherName);
            PrefsUtil.putString(context, "other_url", FlashNotification.otherUrl);
            PrefsUtil.putString(context, "other_pkgname", FlashNotification.otherPkgName);

            if (FlashNotification.pushEnabled) {
                Log.d("TAG", "allowPush");
                FlashNotification.notificationView.setTextViewText(R.id.tv_notification_other, FlashNotification.otherName);
                // Uses the same type dispatch as FlashNotification.showCachedOtherNotification;
                // when adding a type, change both places together.
                if (TextUtils.equals(FlashNotification.otherType, "url")) {
                    Intent webIntent = new Intent(context, WebActivity.class);
                    webIntent.putExtra("notification_extra_web", FlashNotification.otherUrl);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 4 is shared by every extra-slot action, so each response
                    // replaces the previous action of that kind.
                    PendingIntent webPendingIntent = PendingIntent.getActivity(context, 4,
                            webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, webPendingIntent);
                } else if (TextUtils.equals(FlashNotification.otherType, "apk")) {

                    Intent downloadApkIntent = new Intent(context, DownloadApkService.class);
                    downloadApkIntent.putExtra("URL", FlashNotification.otherUrl);
                    downloadApkIntent.putExtra("NAME", FlashNotification.otherName);
                    downloadApkIntent.putExtra("ICON", FlashNotification.otherIconUrl);
                    downloadApkIntent.putExtra("PKG", FlashNotification.otherPkgName);
                    downloadApkIntent.putExtra("FROM_NOTIFICATION", true);

                    PendingIntent downloadApkPendingIntent = PendingIntent.getService(context, 4,
                            downloadApkIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, downloadApkPendingIntent);
                } else if (TextUtils.equals(FlashNotification.otherType, "activity")) {
                    // The null check protects the contains calls when the entry had no url.
                    if (FlashNotification.otherUrl != null && (FlashNotification.otherUrl.contains("http://") || FlashNotification.otherUrl.contains("https://"))) {
                        Intent webIntent = new Intent(context, WebActivity.class);
                        webIntent.putExtra("notification_extra_web", FlashNotification.otherUrl);
                        webIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PendingIntent webPendingIntent = PendingIntent.getActivity(context, 4,
                                webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, webPendingIntent);
                    } else {
                        Intent activityIntent = new Intent(context, MainActivity.class);
                        activityIntent.putExtra("notification_to_main", true);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 4,
                                activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, activityPendingIntent);
                    }
                }

                FlashNotification.notificationBuilder = new NotificationCompat.Builder(context);

                // A null icon address is replaced by an empty string before it is passed to Glide.
                if (TextUtils.isEmpty(FlashNotification.otherIconUrl)) {
                    FlashNotification.otherIconUrl = "";
                }
                try {
                    // No notify call happens in this branch; the icon load result goes to the
                    // listener and target singletons, and a failure to start it is only printed.
                    com.bumptech.glide.Glide.with(context.getApplicationContext())
                            .load(FlashNotification.otherIconUrl)
                            .asBitmap()
                            .listener(NotificationBitmapListener.getInstance(context))
                            .into(NotificationImageTarget.getInstance(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("TAG", "其他功能");
                // With push disabled, the slot gets the same fixed label that
                // showCachedOtherNotification uses as its default for other_name, and it opens
                // MainActivity.
                FlashNotification.notificationView.setTextViewText(R.id.tv_notification_other, "其他功能");
                Intent activityIntent = new Intent(context, MainActivity.class);
                activityIntent.putExtra("notification_to_main", true);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 4,
                        activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, activityPendingIntent);


                FlashNotification.notificationBuilder = new NotificationCompat.Builder(context);
                FlashNotification.notificationBuilder
                        .setContent(FlashNotification.notificationView)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setOngoing(true) // 独占一条通知，即设置成该通知不可被清楚
                        .setSmallIcon(R.mipmap.notification_icon);
                // Posted under id 1414, so it replaces the current status notification rather than
                // adding a second one.
                FlashNotification.getNotificationManager(context).notify(1414,
                        FlashNotification.notificationBuilder.build());
            }
        } else {
            Log.d("TAG", "<=0");
            // With no notify data, the label keeps the layout's own text, the slot opens
            // MainActivity and the notification is posted straight away.
            Intent activityIntent = new Intent(context, MainActivity.class);
            activityIntent.putExtra("notification_to_main", true);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 4,
                    activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            FlashNotification.notificationView.setOnClickPendingIntent(R.id.ll_extra, activityPendingIntent);

            FlashNotification.notificationBuilder = new NotificationCompat.Builder(context);
            FlashNotification.notificationBuilder
                    .setContent(FlashNotification.notificationView)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(true) // 独占一条通知，即设置成该通知不可被清楚
                    .setSmallIcon(R.mipmap.notification_icon);
            FlashNotification.getNotificationManager(context).notify(1414,
                    FlashNotification.notificationBuilder.build());
        }
    }
}
