/*
 * Posted on the main thread by FlashTimerTask, it shows the small float window with the service's
 * message list. It does so only while the app is in the background and the list holds at least one
 * message.
 */
package com.hd.fly.flashlight.service;

import com.hd.fly.flashlight.util.FloatWindowManager;
import com.hd.fly.flashlight.util.SystemUtils;

class MessageFlushTask implements Runnable {
    final FlashTimerTask timerTask;

    MessageFlushTask(FlashTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        //刷新悬小悬浮窗的消息显示
        if (!SystemUtils.isAppInForeground(timerTask.service.getApplicationContext()) && (timerTask.service.messageList != null && timerTask.service.messageList.size() > 0)) {
            FloatWindowManager.showSmallWindow(timerTask.service.getApplicationContext(), timerTask.service.messageList);
        }
    }
}
