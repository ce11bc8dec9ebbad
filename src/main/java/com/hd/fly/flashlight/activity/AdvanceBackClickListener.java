/*
 * Back-button handler for AdvanceActivity. If modelChanged is set, it sends one analytics event
 * naming the chosen flash model, then it always finishes the activity.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.util.Analytics;

class AdvanceBackClickListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    AdvanceBackClickListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Only send analytics if model changed
        // 只有在模式改變時發送分析事件
        if(activity.modelChanged)
        {
            // Maps modelCode to the flashModelType label and appends the device brand and model.
            // For example, 246 sends "quick_five" followed by brand and model. Any other code
            // matches no case, so no event is sent.
            switch (activity.modelCode)
            {
                case 902:
                    Analytics.onEventWithKeyValue(activity.context, "changeFlashModel", "flashModelType", "six"
                            + "     brand=" + FlashLightApplication.deviceBrand +
                            "     model=" + FlashLightApplication.deviceModel);
                    break;

                case 246:
                    Analytics.onEventWithKeyValue(activity.context, "changeFlashModel", "flashModelType", "quick_five" +
                            "     brand=" + FlashLightApplication.deviceBrand +
                            "     model=" + FlashLightApplication.deviceModel);
                    break;

                case 574:
                    Analytics.onEventWithKeyValue(activity.context, "changeFlashModel", "flashModelType", "slow_five" +
                            "     brand=" + FlashLightApplication.deviceBrand +
                            "     model=" + FlashLightApplication.deviceModel);
                    break;
            }
        }
        // Runs whether or not an event was sent, so back always closes the screen.
        activity.finish();
    }
}
