/*
 * Posts a StartMainRunnable on the splash activity's handler after the stored delay in
 * milliseconds. That runnable reaches the activity back through this object.
 */
package com.hd.fly.flashlight.activity;

class DelayedJumpRunnable implements Runnable {
    final SplashActivity activity;
    final long delay;

    DelayedJumpRunnable(SplashActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void run() {
        activity.handler.postDelayed(new StartMainRunnable(this), delay);
    }
}
