/*
 * Handles a ClearMessageEvent by emptying the service's shared message list and taking down the
 * small float window, so the pending-message display starts over.
 */
package com.hd.fly.flashlight.service;

import com.hd.fly.flashlight.bean.event.ClearMessageEvent;
import com.hd.fly.flashlight.util.FloatWindowManager;

import rx.functions.Action1;

class ClearMessageSubscriber implements Action1<ClearMessageEvent> {
    final PhoneAndSmsService service;

    ClearMessageSubscriber(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void call(ClearMessageEvent clearMessageEvent) {
        handleClearMessage(clearMessageEvent);
    }

    public void handleClearMessage(ClearMessageEvent event) {
        if (service.messageList != null) {
            service.messageList.clear();
        }
        // This runs even when the list is null, so the window is removed in either case.
        FloatWindowManager.removeSmallWindow(service.context.getApplicationContext());
    }
}
