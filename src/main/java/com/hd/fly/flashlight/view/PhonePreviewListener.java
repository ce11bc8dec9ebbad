/*
 * Toggles a preview of the incoming-call flash: the first tap relabels the button and starts a
 * blink with the window's current count and timings; the next tap restores the label and stops
 * flashing.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.View;

import com.hd.fly.flashlight.util.FlashManager;

class PhonePreviewListener implements View.OnClickListener {
    final PhonePopWindow popWindow;
    final Context context;

    PhonePreviewListener(PhonePopWindow phonePopWindow, Context context) {
        this.popWindow = phonePopWindow;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        //来电闪预览
        if (popWindow.previewing == 0) {    
        	popWindow.btnPhonePreview.setText("取消");
        	popWindow.previewing = 1;
                // The values are copied at the tap, so moving the sliders during a preview does
                // not change the running blink.
                FlashManager.startBlink(context, popWindow.flashTimes, popWindow.flashOpenTime, popWindow.flashCloseTime, new PhonePreviewCallback(this));

        } else {
            popWindow.btnPhonePreview.setText("预览");
        	popWindow.previewing = 0;
        	FlashManager.setKeepRunning(false);
        }
    }
}
