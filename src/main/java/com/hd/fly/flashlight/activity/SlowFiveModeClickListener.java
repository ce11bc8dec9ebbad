/*
 * Tap handler for the slow-five mode row. If modelCode is not already 574, it records 574 as
 * pending and clears both isModelSix and isModelQuickFive, since slow-five is the state where
 * neither flag is set. It then starts a 4, 200 ms, 200 ms preview blink and opens the mode dialog.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.util.FlashManager;

class SlowFiveModeClickListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    SlowFiveModeClickListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.modelCode != 574)
        {
            activity.pendingModelCode = 574;
            FlashLightApplication.isModelSix = false;
            FlashLightApplication.isModelQuickFive = false;
            FlashManager.startBlink(activity.context, 4, 200L, 200L, null);
            activity.showModelDialog();
        }
    }
}
