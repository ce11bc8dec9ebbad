/*
 * Adds incoming MessageEvents to the service's shared message list, which the small float window
 * shows, but only while the pop-float preference is on (it defaults to true). The list is kept
 * near five entries, and sms, call and same-extra notify events are not duplicated while it is
 * below that size.
 */
package com.hd.fly.flashlight.service;

import android.text.TextUtils;

import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.PrefsUtil;

import rx.functions.Action1;

class MessageEventSubscriber implements Action1<MessageEvent> {

    final PhoneAndSmsService service;

    MessageEventSubscriber(PhoneAndSmsService service) {
        this.service = service;
    }

    @Override
    public void call(MessageEvent messageEvent) {
        handleMessage(messageEvent);
    }

    public void handleMessage(MessageEvent event) {
        boolean isPopFloatWindow = PrefsUtil.getBoolean(service.context, "is_pop_float", true);
        //当消息弹窗弹出时再检测消息
        if (isPopFloatWindow) {
            // The flag is set even when the event turns out to be a duplicate and is dropped.
            service.floatWindowVisible = true;
            String type = event.getType();
            String extra = event.getExtra();
            //消息缓存大小
            if (service.messageList.size() < 5) {
                switch (type) {
                    //短信未读
                    case "sms":
                        for (MessageEvent temp : service.messageList) {
                            if (TextUtils.equals(temp.getType(), "sms")) {
                                // Returning leaves the list unchanged, so at most one sms entry is
                                // added however many messages arrive.
                                return;
                            }
                        }
                        service.messageList.add(event);
                        break;
                    //来电未接
                    case "call":
                        for (MessageEvent temp : service.messageList) {
                            if (TextUtils.equals(temp.getType(), "call")) {
                                return;
                            }
                        }
                        service.messageList.add(event);
                        break;
                    //通知消息
                    case "notify":
                        for (MessageEvent temp : service.messageList) {
                            // Notify events count as duplicates only when the extra also matches,
                            // so two different extras give two entries.
                            if (TextUtils.equals(temp.getType(), "notify") && TextUtils.equals(temp.getExtra(), extra)) {
                                return;
                            }
                        }
                        service.messageList.add(event);
                        break;
                    default:
                        service.messageList.add(event);
                        break;
                }
            } else {
                // This path adds without any duplicate check. For example, with five entries
                // including an sms, a new sms removes index 0 and is appended, which leaves two
                // sms entries unless the removed entry was the sms.
                service.messageList.remove(0);
                service.messageList.add(event);
            }
        }
    }
}
