/*
 * Builds a settings popup for message flashing, with on-time, off-time and flash-count seek bars
 * and labels, an enable checkbox, and preview and confirm buttons. The constructor first loads
 * stored values into the widgets. It then attaches listener objects built with this window, and
 * finally sizes the window from the screen.
 */
package com.hd.fly.flashlight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScreenUtils;
import com.xuancai.flash.R;

public class MessagePopWindow extends PopupWindow {

    @BindView(R.id.tv_message_close)
    TextView tvMessageClose;

    @BindView(R.id.cb_message)
    CheckBox cbMessage;

    @BindView(R.id.sb_message_open_time)
    SeekBar sbMessageOpenTime;

    @BindView(R.id.sb_message_close_time)
    SeekBar sbMessageCloseTime;

    @BindView(R.id.sb_message_flash_times)
    SeekBar sbMessageFlashTimes;

    @BindView(R.id.tv_message_open_time) TextView tvMessageOpenTime;

    @BindView(R.id.tv_message_close_time) TextView tvMessageCloseTime;

    @BindView(R.id.tv_message_flash_times) TextView tvMessageFlashTimes;

    @BindView(R.id.btn_message_preview) Button btnMessagePreview;

    @BindView(R.id.btn_message_confirm) Button btnMessageConfirm;

    @BindView(R.id.tv_message_ima)
    TextView tvMessageIma;

    /**
     * These initial values are replaced by loadSettings in the constructor, whose fallbacks are
     * 200 ms, 200 ms and 3 rather than 1200 and 600.
     */
    boolean allowFlash = true;

    long openTime = 1200;

    long closeTime = 600;

    int flashTimes = 3;

    int previewing = 0;

    /**
     * The no-argument Handler is tied to the Looper of the thread that constructs this window.
     */
    Handler handler = new Handler();

    /**
     * Views are bound first because both helpers use them. Settings load before listeners are
     * attached, so setProgress and setChecked during loading fire no listener.
     */
    public MessagePopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_message, null);
        ButterKnife.bind(this, view);

        // 加载设置
        loadSettings(context);

        // 绑定事件
        bindListeners(context);

        setContentView(view);
        setHeight((int)(ScreenUtils.getScreenHeight(context) * 0.7));
        setWidth((int)(ScreenUtils.getScreenWidth(context) * 0.86));
    }

    @SuppressLint("SetTextI18n")
    private void bindListeners(Context context) {
        tvMessageClose.setOnClickListener(new MessageDismissListener(this, context));
        cbMessage.setOnCheckedChangeListener(new MessageSwitchListener(this));
        sbMessageOpenTime.setOnSeekBarChangeListener(new MessageOpenTimeListener(this));
        sbMessageCloseTime.setOnSeekBarChangeListener(new MessageCloseTimeListener(this));
        sbMessageFlashTimes.setOnSeekBarChangeListener(new MessageFlashTimesListener(this));
        btnMessagePreview.setOnClickListener(new MessagePreviewListener(this, context));
        btnMessageConfirm.setOnClickListener(new MessageSaveListener(this, context));
    }

    @SuppressLint("SetTextI18n")
    private void loadSettings(Context context) {
        openTime = PrefsUtil.getLong(context, "message_flash_open_time", 200l);
        sbMessageOpenTime.setProgress((int)openTime);
        tvMessageOpenTime.setText(openTime + " ms");

        closeTime = PrefsUtil.getLong(context, "message_flash_close_time", 200l);
        sbMessageCloseTime.setProgress((int)closeTime);
        tvMessageCloseTime.setText(closeTime + " ms");

        flashTimes = PrefsUtil.getInt(context, "message_flash_times", 3);
        sbMessageFlashTimes.setProgress(flashTimes);
        tvMessageFlashTimes.setText(flashTimes + " 次");

        allowFlash = PrefsUtil.getBoolean(context, "whether_allow_message_flash", true);
        cbMessage.setChecked(allowFlash);

        // A single Typeface from iconfont.ttf is shared by the close label and tvMessageIma.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        tvMessageClose.setTypeface(fontFace);
        tvMessageIma.setTypeface(fontFace);
    }
}
