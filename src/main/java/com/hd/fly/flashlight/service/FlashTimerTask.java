/*
 * Runs on the Timer's thread and posts float-window work to the service's main handler: a
 * small-window refresh when the large window is hidden, otherwise a visibility refresh.
 */
package com.hd.fly.flashlight.service;

import java.util.TimerTask;

import com.hd.fly.flashlight.util.FloatWindowManager;

class FlashTimerTask extends TimerTask {
    final PhoneAndSmsService service;

    FlashTimerTask(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!FloatWindowManager.isWindowShowing()) { //进行小悬浮窗的更新
            service.mainHandler.post(new MessageFlushTask(this));
        } else { //大悬浮窗显示时刷新其显示标识
            service.mainHandler.post(new FloatRefreshTask(this));
        }
    }
}
