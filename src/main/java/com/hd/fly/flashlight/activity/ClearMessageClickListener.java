/*
 * Handles the close control of the missed-message popup. It posts a ClearMessageEvent on the app
 * event bus, records a cancelMissingMessageWindow analytics event, and then finishes the popup.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.bean.event.ClearMessageEvent;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;

class ClearMessageClickListener implements View.OnClickListener {
    final MissingMessagePopActivity activity;

    ClearMessageClickListener(MissingMessagePopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventBus.getInstance().post(new ClearMessageEvent());
        Analytics.onEvent(activity.context, "cancelMissingMessageWindow");
        activity.finish();
    }
}
