/*
 * Builds a popup for setting a battery threshold. It inflates popwindow_battery, binds its views,
 * loads the stored min_power into the seek bar and label, and sizes itself from the screen. Close
 * clicks go to the listener the caller passes in, while confirm and seek-bar events go to listener
 * objects built with this window.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.activity.Callback;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScreenUtils;
import com.xuancai.flash.R;

public class BatteryPopWindow extends PopupWindow {

    @BindView(R.id.tv_battery_close)
    TextView tvBatteryClose;

    @BindView(R.id.tv_battery_percent)
    TextView tvBatteryPercent;

    @BindView(R.id.btn_battery_confirm)
    Button btnBatteryConfirm;

    @BindView(R.id.sb_battery)
    SeekBar sbBattery;

    int minPower;

    public BatteryPopWindow(Context context, final Callback callback, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_battery, null);
        ButterKnife.bind(this, view);

        // 20 is passed as the default. For example, a value of 20 sets progress 20 and the label
        // "20 %".
        minPower = PrefsUtil.getInt(context, "min_power", 20);
        sbBattery.setProgress(minPower);
        tvBatteryPercent.setText(minPower + " %");

        tvBatteryClose.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));

        tvBatteryClose.setOnClickListener(listener);
        btnBatteryConfirm.setOnClickListener(new BatteryConfirmListener(this, context, callback));
        sbBattery.setOnSeekBarChangeListener(new BatteryProgressListener(this));

        setContentView(view);
        // The window is 70% of screen height and 86% of screen width, truncated to int: a 1920 by
        // 1080 screen gives 1344 by 928.
        setHeight((int)(ScreenUtils.getScreenHeight(context) * 0.7));
        setWidth((int)(ScreenUtils.getScreenWidth(context) * 0.86));
    }
}
