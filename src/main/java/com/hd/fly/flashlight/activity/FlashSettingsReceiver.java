/*
 * Receives setting-change broadcasts for MainActivity and rebuilds one of its summary text views
 * from stored preferences. Only the action factor.change.broadcast_action is handled, the
 * factor_type extra picks which summary is rebuilt, and unknown types are ignored. Each flash
 * summary shows an on/off state, the fixed 1500ms-500ms timing text and a flash count read with
 * its own default.
 */
package com.hd.fly.flashlight.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScheduleUtils;
import com.hd.fly.flashlight.util.SystemUtils;

class FlashSettingsReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    FlashSettingsReceiver(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("factor.change.broadcast_action"))
        {
            String factorType = intent.getStringExtra("factor_type");
            // Switching on a String needs a non-null value, so senders must always set the
            // factor_type extra.
            switch(factorType)
            {
                case "factor_type_platform_change":
                    // The notification on/off state comes from SystemUtils.isChatAppEnabled rather
                    // than a stored flag; the count defaults to 3.
                    activity.tvSettingNotification.setText("闪光:" + (SystemUtils.isChatAppEnabled(context) ? "开启" : "关闭")
                            + "   时间:1500ms-500ms   次数:" + PrefsUtil.getInt(context, "notification_flash_times", 3) + "次");
                    break;

                case "factor_type_message_switcher":
                    // The message count defaults to 3 and the switch defaults to on when nothing
                    // is stored.
                    activity.tvSettingMessage.setText("闪光:" + (PrefsUtil.getBoolean(context, "whether_allow_message_flash", true) ? "开启" : "关闭")
                            + "   时间:1500ms-500ms   次数:" + PrefsUtil.getInt(context, "message_flash_times", 3) + "次");
                    break;

                case "factor_type_phone_switcher":
                    // 1000 times means flashing until the call ends
                    // 1000 次表示一直闪光直到挂断
                    if(PrefsUtil.getInt(context, "phone_flash_times", 10) == 1000)
                    {
                        activity.tvSettingIncoming.setText("闪光:" + (PrefsUtil.getBoolean(context, "whether_allow_phone_flash", true) ? "开启" : "关闭")
                                + "   时间:1500ms-500ms" + "   次数:直到挂断");
                    }
                    else
                    {
                        // Any other stored count is shown literally; for example, the default 10
                        // gives "次数:10次".
                        activity.tvSettingIncoming.setText("闪光:" + (PrefsUtil.getBoolean(context, "whether_allow_phone_flash", true) ? "开启" : "关闭")
                                + "   时间:1500ms-500ms" + "   次数:" + PrefsUtil.getInt(context, "phone_flash_times", 10) + "次");
                    }
                    break;

                case "factor_type_time_change":
                    // The working-time summary joins the selected weekdays text and the time range
                    // text, both built by ScheduleUtils.
                    activity.tvSettingWorkingTime.setText("周:" + ScheduleUtils.getWeekDaysText(context)
                            + "   时间:" + ScheduleUtils.getTimeRangeText(activity));
                    break;
            }
        }
    }
}
