// Stand-in for the download manager library of package com.thin.downloadmanager, which Maven
// Central does not serve. It downloads each request's URI to its destination path on a worker
// thread and reports progress, completion and failure to the request's listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    // Status numbers as in android.app.DownloadManager; a finished or unknown id is "not found".
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_NOT_FOUND = 64;

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final ThreadPoolExecutor executor;
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThinDownloadManager(int threadPoolSize) {
        // Requests run in the order added; idle daemon workers end after 30 s.
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "download");
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its id. */
    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        statuses.put(id, STATUS_PENDING);
        executor.execute(new Task(id, request));
        return id;
    }

    public int query(int downloadId) {
        Integer status = statuses.get(downloadId);
        return status == null ? STATUS_NOT_FOUND : status;
    }

    private final class Task implements Runnable {
        final int id;
        final DownloadRequest request;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public void run() {
            statuses.put(id, STATUS_RUNNING);
            try {
                download(id, request);
            } finally {
                statuses.remove(id);
            }
        }
    }

    /**
     * Each request is tried once, and any failure goes straight to the listener, unlike the
     * library, which retries according to the request's retry policy.
     */
    private void download(int id, DownloadRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.downloadUri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                failed(request, id, ERROR_HTTP, "HTTP " + code);
                return;
            }
            long total = connection.getContentLength();
            File file = new File(request.destinationUri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        progress(request, id, done, total, progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            complete(request, id);
        } catch (Exception e) {
            failed(request, id, ERROR_IO, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final DownloadRequest request, final int id, final long done, final long total, final int progress) {
        if (request.listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.listener.onProgress(id, done, total, progress);
            }
        });
    }

    private void complete(final DownloadRequest request, final int id) {
        if (request.listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.listener.onDownloadComplete(id);
            }
        });
    }

    private void failed(final DownloadRequest request, final int id, final int errorCode, final String message) {
        if (request.listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.listener.onDownloadFailed(id, errorCode, message);
            }
        });
    }
}
