/*
 * Tap handler for the six mode row. If modelCode is not already 902, it sets isModelSix, records
 * 902 as pending, starts a 4, 200 ms, 200 ms preview blink and opens the mode dialog. This handler
 * does not touch isModelQuickFive.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.util.FlashManager;

class SixModeClickListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    SixModeClickListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.modelCode != 902)
        {
            FlashLightApplication.isModelSix = true;
            activity.pendingModelCode = 902;
            FlashManager.startBlink(activity.context, 4, 200L, 200L, null);
            activity.showModelDialog();
        }
    }
}
