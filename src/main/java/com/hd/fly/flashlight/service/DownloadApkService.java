/*
 * Downloads an APK named in intent extras and shows a notification for it. onHandleIntent drops a
 * request that comes within ten seconds of the last accepted one, or that names a package already
 * installed. Otherwise it builds a plain file name from the URL, queues the download in
 * ThinDownloadManager and shows a waiting notification. Progress and failure come back through
 * DownloadProgressListener, which reads this service's downloadId and apkNotification.
 */
package com.hd.fly.flashlight.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hd.fly.flashlight.util.DownloadNotifier;
import com.hd.fly.flashlight.util.FileUtils;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.SystemUtils;
import com.hd.fly.flashlight.util.ToastUtils;
import com.hd.fly.flashlight.util.Analytics;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

/**
 * 通知更新的apk服务
 */
public class DownloadApkService extends IntentService {
    /**
     * Replaced on each accepted intent. DownloadProgressListener reads it to update or cancel the
     * notification.
     */
    DownloadNotifier apkNotification;
    private Context context;
    /**
     * DownloadProgressListener compares callback ids with this value and ignores events for other
     * downloads.
     */
    int downloadId = 0;
    private DownloadProgressListener downloadListener = new DownloadProgressListener(this);

    public DownloadApkService() {
        super("DownloadApkService");
    }

    /**
     * Rejects names that, after URL-decoding, are empty, contain a slash or backslash, or are "."
     * or "..". For example, "a%2Fb.apk" decodes to "a/b.apk" and is rejected, so the file stays
     * directly in the download directory.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null || name.isEmpty()) return false;
        String decoded = Uri.decode(name);
        return !(decoded.isEmpty() || decoded.contains("/") || decoded.contains("\\")
                || decoded.equals(".") || decoded.equals(".."));
    }

    private static boolean isRecentInstall(Context context, long currentTimeMillis) {
        long last = PrefsUtil.getLong(context, "last_install_time", 0L);
        // Uses elapsed whole seconds from integer division. A last time 5,000 ms ago gives 5 < 10,
        // which is true. With no stored time, last is 0 and the gap is far over 10.
        return (currentTimeMillis - last) / 1000 < 10;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so context is ready before any intent is handled.
        context = this;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String pkg = intent.getStringExtra("PKG");
        long currentTimeMillis = System.currentTimeMillis();
        if (isRecentInstall(context, currentTimeMillis)) return;
        if (SystemUtils.isNonSystemPackageInstalled(context, pkg)) {
            ToastUtils.showToast(context, "该应用已经存在");
            return;
        }
        // Saved only after both checks pass, so a rejected request does not restart the ten-second
        // window.
        PrefsUtil.putLong(context, "last_install_time", currentTimeMillis);
        boolean isFromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false);
        if (isFromNotification) {
            Analytics.onEventWithKeyValue(this, "notification_extra_click", "extra_name", intent.getStringExtra("NAME"));
        }
        String downUrl = intent.getStringExtra("URL");
        String icon = intent.getStringExtra("ICON");
        String savedName = "flash.apk";
        try {
            // Takes the text after the last slash, so a URL ending in /dl/app.apk gives "app.apk".
            // A null URL throws here and keeps "flash.apk". A URL ending in a slash gives an empty
            // name, which is replaced below.
            savedName = downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isPlainFileName(savedName)) {
            savedName = "flash.apk";
        }
        String filePath = FileUtils.getDownloadDir(context) + "/" + savedName;
        apkNotification = new DownloadNotifier(context, icon, filePath);
        ThinDownloadManager downloadManager = new ThinDownloadManager(4);
        Uri downloadUri = Uri.parse(downUrl);
        Uri destinationUri = Uri.parse(filePath);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setStatusListener(downloadListener);
        // Queries with the current downloadId. The request is added, and the id replaced, only
        // when the manager reports that id as not found.
        int state = downloadManager.query(downloadId);
        //状态为64时才加入下载队列
        if (state == ThinDownloadManager.STATUS_NOT_FOUND) {
            downloadId = downloadManager.add(downloadRequest);
        }
        apkNotification.showWaitingNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
