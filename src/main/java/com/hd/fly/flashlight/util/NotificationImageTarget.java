/*
 * Glide target that takes a downloaded bitmap and puts it into the iv_notification_other slot of
 * FlashNotification's shared RemoteViews. It then reposts notification 1414 as ongoing. Like
 * NotificationBitmapListener, it is a process-wide singleton bound to the first context it was
 * given.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.NotificationCompat;

import com.xuancai.flash.R;

class NotificationImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    private static NotificationImageTarget instance;

    private Context context;

    private NotificationImageTarget(Context context) {
        this.context = context;
    }

    public static NotificationImageTarget getInstance(Context context) {
        if (instance == null){
            instance = new NotificationImageTarget(context);
        }
        return instance;
    }

    @Override
    public void onResourceReady(Bitmap resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap leaves the current image in place, but the notification is still reposted.
        if(resource != null){
            FlashNotification.notificationView.setImageViewBitmap(R.id.iv_notification_other, resource);
        }
        FlashNotification.notificationBuilder
                .setContent(FlashNotification.notificationView).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.notification_icon);
        FlashNotification.getNotificationManager(context).notify(1414,
                FlashNotification.notificationBuilder.build());
    }
}
