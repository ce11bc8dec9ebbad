/*
 * Runs on the main thread to show ToastUtils.message. The shared toast is created on first use and
 * afterwards reused with new text, so repeated calls update one toast instead of stacking new
 * ones.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;

    ToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (null == ToastUtils.toast) {
            // The toast keeps the context from the first run that created it.
            ToastUtils.toast = Toast.makeText(context, ToastUtils.message, Toast.LENGTH_SHORT);
            ToastUtils.toast.show();
        } else {
            ToastUtils.toast.setText(ToastUtils.message);
            ToastUtils.toast.show();
        }
    }
}
