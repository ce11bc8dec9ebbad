// Stand-in for the download manager library, which Maven Central does not serve: what to
// download, where to, and whom to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority {LOW, NORMAL, HIGH}

    final Uri downloadUri;
    Uri destinationUri;
    DownloadStatusListener listener;

    public DownloadRequest(Uri downloadUri) {
        this.downloadUri = downloadUri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    /** Requests run in the order added, whatever their priority. */
    public DownloadRequest setPriority(Priority priority) {
        // The priority is dropped here, whereas the library's request queue orders waiting
        // requests by priority.
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
