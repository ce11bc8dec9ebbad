/*
 * Confirm callback that turns battery monitoring on: it broadcasts the battery checkbox status and
 * stores the monitoring flag as true. It then shows the saved minimum power level, for example "20
 * %" when no level is stored.
 */
package com.hd.fly.flashlight.activity;

import android.annotation.SuppressLint;

import com.hd.fly.flashlight.util.PrefsUtil;

class BatteryMonitorCallback implements Callback
{
    final MainActivity activity;

    BatteryMonitorCallback(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onConfirm()
    {
        activity.sendCheckboxStatusBroadcast("check_status_battery_on");
        PrefsUtil.putBoolean(activity, "whether_monitor_battery_change", true);
        Integer batteryLevel = PrefsUtil.getInt(activity, "min_power", 20);
        activity.tvBatteryLevel.setText(batteryLevel + " %");
    }
}
