/*
 * Cancel button of AdvanceActivity's model dialog. It restores the model state, closes the dialog
 * and leaves modelChanged as it was.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class AdvanceDialogCancelListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    AdvanceDialogCancelListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.restoreModelState();
        activity.modelDialog.cancel();
    }
}
