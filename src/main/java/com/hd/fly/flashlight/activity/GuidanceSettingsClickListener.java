/*
 * Settings button of the guidance dialog: a ticked checkbox stores that the guidance dialog should
 * stop appearing, and then the system Settings screen is opened. The dialog itself is not
 * dismissed here, so it is still showing when the user returns.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.hd.fly.flashlight.util.PrefsUtil;

class GuidanceSettingsClickListener implements View.OnClickListener
{
    final MainActivity activity;

    final CheckBox checkBox;

    GuidanceSettingsClickListener(MainActivity mainActivity, CheckBox checkBox)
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
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
