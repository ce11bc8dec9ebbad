/*
 * Receives ThinDownloadManager status callbacks for DownloadApkService. It acts only on events
 * whose id equals the service's current downloadId: progress updates the notification, and failure
 * cancels notification 1234.
 */
package com.hd.fly.flashlight.service;

/**
 * 下载apk进度APKListener
 */
class DownloadProgressListener implements com.thin.downloadmanager.DownloadStatusListener {
    final DownloadApkService service;

    DownloadProgressListener(DownloadApkService service) {
        this.service = service;
    }

    @Override
    public void onDownloadComplete(int id) {

    }

    @Override
    public void onDownloadFailed(int id, int errorCode, String errorMessage) {
        if (id == service.downloadId) {
            // Cancels the notification by its fixed id 1234 through the notifier's manager.
            service.apkNotification.getNotificationManager().cancel(1234);
        }
    }

    @Override
    public void onProgress(int id, long downloadedBytes, long totalBytes, int progress) {
        if (id == service.downloadId) {
            service.apkNotification.updateProgress(progress);
        }
    }
}
