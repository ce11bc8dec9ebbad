/*
 * Glide request listener for a failed image load. It puts a fallback image into
 * FlashNotification's shared RemoteViews and reposts notification 1414. It only reads and changes
 * FlashNotification's static view and builder, so those must already be set up. One instance is
 * kept for the process, and it holds the context from the first getInstance call.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.NotificationCompat;

import com.xuancai.flash.R;

class NotificationBitmapListener implements com.bumptech.glide.request.RequestListener<String, Bitmap> {

    private static NotificationBitmapListener instance;

    private Context context;

    private NotificationBitmapListener(Context context) {
        this.context = context;
    }

    public static NotificationBitmapListener getInstance(Context context) {
        // Lazy singleton with no locking. Later calls return the first instance and ignore their
        // context argument.
        if (instance == null) {
            instance = new NotificationBitmapListener(context);
        }
        return instance;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<Bitmap> target,
            boolean isFirstResource) {
        FlashNotification.notificationView.setImageViewResource(R.id.iv_notification_other, R.mipmap.other_img);
        FlashNotification.notificationBuilder
                .setContent(FlashNotification.notificationView).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.notification_icon);
        FlashNotification.getNotificationManager(context).notify(1414,
                FlashNotification.notificationBuilder.build());
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, com.bumptech.glide.request.target.Target<Bitmap>
            target, boolean isFromCache, boolean isFirstResource) {
        // Success is left entirely to the target; returning false lets Glide deliver the bitmap to
        // it.
        return false;
    }

}
