/*
 * Tap handler for the quick-five mode row. Unless 246 is already the active modelCode, it records
 * 246 as pending and sets the application flags to quick-five only. It then calls
 * FlashManager.startBlink with 4, 200 ms and 200 ms as a preview and opens the mode dialog;
 * modelCode itself is not changed here.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.util.FlashManager;

class QuickFiveModeClickListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    QuickFiveModeClickListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.modelCode != 246)
        {
            activity.pendingModelCode = 246;
            FlashLightApplication.isModelSix = false;
            FlashLightApplication.isModelQuickFive = true;
            FlashManager.startBlink(activity.context, 4, 200L, 200L, null);
            activity.showModelDialog();
        }
    }
}
