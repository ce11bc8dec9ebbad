/*
 * Counts down from 4 to 0 on a background thread, posting one UI update per second. That makes
 * five updates, ending with tick 0, unless isNavigated becomes true first.
 */
package com.hd.fly.flashlight.activity;

class SplashCountDownRunnable implements Runnable {
    final SplashActivity activity;

    SplashCountDownRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int second = 4;
        while (second >= 0 && !activity.isNavigated) {
            try {
                activity.runOnUiThread(new CountDownUpdateRunnable(this, second, second));
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            second--;
        }
    }
}
