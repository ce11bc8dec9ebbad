/*
 * Closes the incoming-call flash pop-up: stops any flash sequence, such as a running preview,
 * re-enables touch on the main activity and dismisses the window without writing any preference.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.activity.MainActivity;
import com.hd.fly.flashlight.util.FlashManager;

class PhoneCloseListener implements View.OnClickListener {
    final PhonePopWindow popWindow;
    final Context context;

    PhoneCloseListener(PhonePopWindow phonePopWindow, Context context) {
        this.popWindow = phonePopWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FlashManager.setKeepRunning(false);
        ((MainActivity)context).setTouchBlocked(false);
        popWindow.dismiss();
    }
}
