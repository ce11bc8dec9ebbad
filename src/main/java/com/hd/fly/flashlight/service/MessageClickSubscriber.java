/*
 * Handles a click on a pending message by closing the small float window, resetting the visibility
 * flag, and removing the matching entries from the service's message list.
 */
package com.hd.fly.flashlight.service;

import android.text.TextUtils;

import com.hd.fly.flashlight.bean.event.MessageClickEvent;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.FloatWindowManager;

import java.util.Iterator;

import rx.functions.Action1;

class MessageClickSubscriber implements Action1<MessageClickEvent> {

    final PhoneAndSmsService service;

    MessageClickSubscriber(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void call(MessageClickEvent messageClickEvent) {
        handleMessageClick(messageClickEvent);
    }

    public void handleMessageClick(MessageClickEvent event) {
        FloatWindowManager.removeSmallWindow(service.context.getApplicationContext());
        service.floatWindowVisible = false; //修改显示状态的标识时重置为初始值
        MessageEvent clickMsgEvent = event.getMessageEvent();
        String type = clickMsgEvent.getType();
        String extra = clickMsgEvent.getExtra();
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        for (Iterator<MessageEvent> ite = service.messageList.iterator(); ite.hasNext(); ) {
            MessageEvent messageEvent = ite.next();
            //点击未读短信通知
            if (TextUtils.equals(type, "sms")) {
                // For sms and call clicks every entry of that type is removed, so one click clears
                // all of them.
                if (TextUtils.equals(messageEvent.getType(), type)) {
                    ite.remove();
                }
            }
            //点击未接电话通知
            else if (TextUtils.equals(type, "call")) {
                if (TextUtils.equals(messageEvent.getType(), type)) {
                    ite.remove();
                }
            }
            //点击状态栏通知
            else if (TextUtils.equals(type, "notify")) {
                // Notification entries match on extra alone, not on type. For example, a click
                // with extra "a" removes every entry whose extra is "a", whatever its type.
                if (TextUtils.equals(messageEvent.getExtra(), extra)) {
                    ite.remove();
                }
            }
            //点击其他类型的通知
            else if (TextUtils.equals(messageEvent.getType(), type)) {
                ite.remove();
            }
        }
    }
}
