/*
 * Final step of the splash flow. It starts MainActivity and finishes the splash activity, so back
 * navigation does not return to it.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final DelayedJumpRunnable parent;

    StartMainRunnable(DelayedJumpRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent intent = new Intent(parent.activity, MainActivity.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
