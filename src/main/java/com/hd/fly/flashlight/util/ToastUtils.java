/*
 * Holds the shared message and toast, and posts a ToastRunnable to the main looper so showToast
 * can be called from any thread.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    static String message = "";

    private static Handler handler = new Handler(Looper.getMainLooper());

    static Toast toast = null;

    public static void showToast(Context context, String warning) {

        if (!TextUtils.equals(message, warning)) {
            message = warning;
        }

        // The message is read when the runnable runs, so two quick calls both show the latest
        // text.
        handler.post(new ToastRunnable(context));
    }
}
