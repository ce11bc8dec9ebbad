package com.hd.fly.flashlight.activity;

import android.view.View;

class AdvanceResetClickListener implements View.OnClickListener
{
    final AdvanceActivity activity;

    AdvanceResetClickListener(AdvanceActivity advanceActivity)
    {
        activity = advanceActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.saveModelState();
        activity.modelDialog.cancel();
    }
}
