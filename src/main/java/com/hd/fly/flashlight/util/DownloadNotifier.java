/*
 * Shows and updates one download notification with a 0–100 progress bar, then installs the
 * downloaded file once progress reaches 100. The constructor gets the notification manager and a
 * single builder that every later call reuses. Title, icons and ticker set in
 * showWaitingNotification therefore carry over into the progress updates. The small icon is set
 * only there, so that call should come before updateProgress.
 */
package com.hd.fly.flashlight.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;

import com.xuancai.flash.R;

import java.io.File;

public class DownloadNotifier {


    private String iconUrl;
    private String filePath;
    private NotificationCompat.Builder builder;
    private Handler handler=new Handler();
    private NotificationManager notificationManager;
    private int progress;
    private Context context;
    /**
     * Every notify and cancel here uses this one id, so each update replaces the previous
     * notification instead of adding another.
     */
    private final int notificationId=1234;



    public DownloadNotifier(Context context,String iconUrl,String filePath) {
        this.iconUrl=iconUrl;
        this.filePath=filePath;
        this.context=context;
        initNotification();
    }

    private void initNotification() {


        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
    }

    public NotificationManager getNotificationManager(){
        return notificationManager;
    }

    public void updateProgress(final int value) {

        // Repeated values are ignored. Progress starts at 0, so a first updateProgress(0) posts
        // nothing, and calling with 42 twice notifies only once.
        if(value!=progress){
            progress = value;
            // Wraps an empty Intent. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with
            // request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setProgress(100, value,false)
                    .setContentTitle("   下载中...")
                    .setContentIntent(pendingIntent);

            // At 100 or more, the notification is posted once with the finished title and removed
            // straight away, and the file at filePath is passed to ApkInstaller.
            if(value>=100){

                builder.setTicker("下载完成").setContentTitle("   完成...");
                notificationManager.notify(notificationId, builder.build());
                notificationManager.cancel(notificationId);
                ApkInstaller.install(new File(filePath),context);

            }else {
                notificationManager.notify(notificationId, builder.build());
            }

        }
    }


    public void showWaitingNotification() {

        // The large icon is the app's launcher icon, which BitmapUtil requires to be a
        // BitmapDrawable.
        Bitmap appIcon = BitmapUtil.drawableToBitmap(context.getResources().getDrawable(context.getApplicationInfo().icon));
        builder.setContentTitle("等待下载")
                .setSmallIcon(R.mipmap.apk_download)
                .setLargeIcon(appIcon)
                .setTicker("开始下载")
                .setProgress(100, 0, false);
        notificationManager.notify(notificationId, builder.build());
    }
}
