/*
 * Builds a rating popup from popwindow_grade. Close, quit and encourage clicks each go to a
 * listener object built with this window and the context, and the window is sized from the screen.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.util.ScreenUtils;
import com.xuancai.flash.R;

public class GradePopWindow extends PopupWindow {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.btn_encourage)
    Button btnEncourage;

    @BindView(R.id.btn_quit)
    Button btnQuit;

    public GradePopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_grade, null);
        ButterKnife.bind(this, view);

        ivClose.setOnClickListener(new GradeDismissListener(this, context));
        btnQuit.setOnClickListener(new GradeQuitListener(this, context));
        btnEncourage.setOnClickListener(new GradeRateListener(this, context));

        setContentView(view);
        // The window is 40% of screen height and 90% of screen width, truncated: a 1920 by 1080
        // screen gives 768 by 972.
        setHeight((int)(ScreenUtils.getScreenHeight(context) * 0.4));
        setWidth((int)(ScreenUtils.getScreenWidth(context) * 0.9));
    }
}
