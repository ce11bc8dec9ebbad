package com.hd.fly.flashlight.util;

/**
 * Denied-permission path: opens the permission activity, then tells the listener the request
 * ended.
 */
class BlinkFinishRunnable implements Runnable {
    final BlinkCallback callback;

    BlinkFinishRunnable(BlinkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FlashManager.openPermissionActivity(callback.context);

        if (callback.listener != null) {
            callback.listener.onFinish();
        }
    }
}
