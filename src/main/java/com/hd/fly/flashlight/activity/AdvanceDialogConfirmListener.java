/*
 * Confirm button of AdvanceActivity's model dialog. It applies the pending model, closes the
 * dialog and sets modelChanged, which AdvanceBackClickListener later reads before sending its
 * analytics event.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class AdvanceDialogConfirmListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    AdvanceDialogConfirmListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Apply the pending model
        // 應用待選模式
        activity.applyPendingModel();
        activity.modelDialog.cancel();
        activity.modelChanged = true;  // Mark that model was changed
    }
}
