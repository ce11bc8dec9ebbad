/*
 * Finishes the StatisticInvisibleActivity when run, so it can be posted to close that activity
 * later.
 */
package com.hd.fly.flashlight.activity;

class StatisticInvisibleFinishRunnable implements Runnable {
    final StatisticInvisibleActivity activity;

    StatisticInvisibleFinishRunnable(StatisticInvisibleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
