// Stand-in for the download manager library, which Maven Central does not serve: the callbacks
// of one download, delivered on the main thread.
package com.thin.downloadmanager;

public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long downloadedBytes, long totalBytes, int progress);
}
