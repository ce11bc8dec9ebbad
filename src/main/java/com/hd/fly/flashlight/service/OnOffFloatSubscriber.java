/*
 * Starts or stops the periodic float-window refresh. Opening creates a Timer that runs
 * FlashTimerTask at once and then every 500 ms; closing cancels it, empties the message list and
 * removes the small window.
 */
package com.hd.fly.flashlight.service;

import com.hd.fly.flashlight.bean.event.OnOffFloatEvent;
import com.hd.fly.flashlight.util.FloatWindowManager;

import java.util.Timer;

import rx.functions.Action1;

class OnOffFloatSubscriber implements Action1<OnOffFloatEvent> {

    final PhoneAndSmsService service;

    OnOffFloatSubscriber(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void call(OnOffFloatEvent onOffFloatEvent) {
        handleOnOffFloat(onOffFloatEvent);
    }

    public void handleOnOffFloat(OnOffFloatEvent event) {
        if (event.isOpen()) {
            //开启悬浮窗时开启定时刷新
            if (service.refreshTimer == null) {
                service.refreshTimer = new Timer();
                service.refreshTimer.scheduleAtFixedRate(new FlashTimerTask(service), 0, 500);
            }
        } else { //关闭悬浮窗时停止定时刷新
            if (service.refreshTimer != null) {
                service.refreshTimer.cancel();
                // A cancelled Timer cannot take new tasks, so the field is cleared and the next
                // open builds a fresh one.
                service.refreshTimer = null;
            }
            service.messageList.clear();
            FloatWindowManager.removeSmallWindow(service.context.getApplicationContext());
        }
    }
}
