/*
 * Posted by FlashTimerTask while the large window shows; on the main thread it pushes the
 * service's floatWindowVisible flag into FloatWindowManager.
 */
package com.hd.fly.flashlight.service;

import com.hd.fly.flashlight.util.FloatWindowManager;

class FloatRefreshTask implements Runnable {
    final FlashTimerTask timerTask;

    FloatRefreshTask(FlashTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        //控制显示显示大消息悬浮窗的标识
        FloatWindowManager.setWindowVisible(timerTask.service.floatWindowVisible);
    }
}
