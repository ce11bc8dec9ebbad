/*
 * Handles a tap on one entry of the missed-message popup. It opens the message app, posts a
 * MessageClickEvent that wraps the tapped MessageEvent, logs an analytics event and closes the
 * popup.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.bean.event.MessageClickEvent;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.AppOpsUtils;

class MissingMessageItemClickListener implements View.OnClickListener {
    final MissingMessagePopActivity activity;
    /**
     * This is the message this listener was built for. Each list entry needs its own listener
     * instance.
     */
    final MessageEvent event;

    MissingMessageItemClickListener(MissingMessagePopActivity activity, MessageEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        AppOpsUtils.openMessageApp(activity.context);
        EventBus.getInstance().post(new MessageClickEvent(event));
        Analytics.onEvent(activity.context, "MissingMessageClick");
        activity.finish();
    }
}
