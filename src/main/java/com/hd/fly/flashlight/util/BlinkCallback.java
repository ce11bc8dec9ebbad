/*
 * Receives the camera permission result. If granted, it starts the blink loop on a new background
 * thread; if denied, it posts the denied handling to FlashManager's main handler. It carries the
 * blink count, timings and finish listener for both paths.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;

import rx.functions.Action1;

final class BlinkCallback implements Action1 {
    final int blinkCount;
    final Context context;
    final long onTimeMillis;
    final long offTimeMillis;
    final OnTaskFinishListener listener;

    BlinkCallback(int count, Context context, long onTimeMillis, long offTimeMillis, OnTaskFinishListener listener) {
        this.blinkCount = count;
        this.context = context;
        this.onTimeMillis = onTimeMillis;
        this.offTimeMillis = offTimeMillis;
        this.listener = listener;
    }

    /**
     * The blink loop sleeps between steps, so it runs on its own thread. Only the denial path goes
     * through the main handler.
     */
    public void onResult(Boolean granted) {
        if (granted) {
            new Thread(new BlinkRunnable(BlinkCallback.this)).start();
        } else {
            FlashManager.mainHandler.post(new BlinkDeniedRunnable(BlinkCallback.this));
        }
    }

    /**
     * The Action1 is raw, so each value emitted by the subscription in FlashManager.startBlink is
     * cast to Boolean here.
     */
    @Override
    public void call(Object o) {
        onResult((Boolean) o);
    }
}
