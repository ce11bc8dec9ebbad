/*
 * Runnable used when the blink permission is refused; it reads the context and listener from the
 * BlinkCallback it wraps.
 */
package com.hd.fly.flashlight.util;

/**
 * Denied-permission path: opens the permission activity, then tells the listener the request
 * ended.
 */
class BlinkDeniedRunnable implements Runnable {
    final BlinkCallback callback;

    BlinkDeniedRunnable(BlinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FlashManager.openPermissionActivity(callback.context);

        // The listener may be null, and onFinish is then skipped.
        if (callback.listener != null) {
            callback.listener.onFinish();
        }
    }
}
