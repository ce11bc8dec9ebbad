/*
 * Runs when the battery pop-up's confirm button is tapped: saves the window's minimum power under
 * "min_power", notifies the caller's callback, re-enables touch on the main activity and closes
 * the window.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.Callback;
import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.PrefsUtil;

class BatteryConfirmListener implements View.OnClickListener {
    final BatteryPopWindow window;
    final Context context;
    final Callback callback;

    /**
     * context must be a MainActivity, because onClick casts it to unblock touch; any other Context
     * throws ClassCastException there.
     */
    BatteryConfirmListener(BatteryPopWindow batteryPopWindow, Context context, Callback callback) {
        this.window = batteryPopWindow;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.putInt(context, "min_power", window.minPower);
        callback.onConfirm();
        ((MainActivity)context).setTouchBlocked(false);
        window.dismiss();
    }
}
