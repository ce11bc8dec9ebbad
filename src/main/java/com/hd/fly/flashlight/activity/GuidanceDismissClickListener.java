/*
 * Dismiss button of the guidance dialog: if the checkbox is ticked, it stores that the dialog
 * should not be shown again. It then always closes activity.guidanceDialog.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;
import android.widget.CheckBox;

import com.hd.fly.flashlight.util.PrefsUtil;

class GuidanceDismissClickListener implements View.OnClickListener
{
    final MainActivity activity;

    final CheckBox checkBox;

    GuidanceDismissClickListener(MainActivity mainActivity, CheckBox checkBox)
    {
        activity = mainActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v)
    {
        if(checkBox.isChecked())
        {
            PrefsUtil.putBoolean(activity, "whether_show_guidance_dialog", false);
        }
        activity.guidanceDialog.dismiss();
    }
}
