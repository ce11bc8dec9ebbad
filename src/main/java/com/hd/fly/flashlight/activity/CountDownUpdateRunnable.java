/*
 * Runs on the UI thread once per step of the splash count-down and writes the remaining seconds,
 * such as "3s", into the count-down text.
 */
package com.hd.fly.flashlight.activity;

class CountDownUpdateRunnable implements Runnable {
    final SplashCountDownRunnable runner;
    final int seconds;
    final int tick;

    CountDownUpdateRunnable(SplashCountDownRunnable runner, int seconds, int tick) {
        this.runner = runner;
        this.seconds = seconds;
        this.tick = tick;
    }

    @Override
    public void run() {
        runner.activity.mTvCountDown.setText(seconds + "s");
        // On the last step, tick 0, it asks the splash screen to move on after 200 ms.
        if (tick == 0) {
            runner.activity.jumpNextPage(200);
        }
    }
}
