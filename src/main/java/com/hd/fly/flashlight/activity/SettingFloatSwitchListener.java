/*
 * Persists the float check box under is_pop_float, logs the change, and broadcasts an
 * OnOffFloatEvent with the new state on the app event bus.
 */
package com.hd.fly.flashlight.activity;

import android.widget.CompoundButton;

import com.hd.fly.flashlight.bean.event.OnOffFloatEvent;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.PrefsUtil;

class SettingFloatSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingFloatSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PrefsUtil.putBoolean(activity.context, "is_pop_float", isChecked);
        if (isChecked) {
            Analytics.onEvent(activity.context, "floatSwitchOpen");
            // Turning the switch on first calls requestOverlayPermission and then posts the event.
            // By that point the stored value is already true, whatever the user decides about the
            // permission.
            activity.requestOverlayPermission();
            EventBus.getInstance().post(new OnOffFloatEvent(true));
        } else {
            Analytics.onEvent(activity.context, "floatSwitchClose");
            EventBus.getInstance().post(new OnOffFloatEvent(false));
        }
    }
}
