/*
 * Shows the about screen: once the layout is bound, the version text is filled from SystemUtils
 * and the back and logo views get their click listeners. Each time the screen returns to the
 * foreground, it compares the running package name with a fixed literal and opens GuardDialog when
 * they differ.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.util.GuardDialog;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.iv_back_checked)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    int clickCount = 0;

    private void updateVersionName() {
        String versionName = SystemUtils.getAppVersionName(this);
        tvVersionName.setText(versionName);
    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(new FinishClickListener(this));
        ivLogo.setOnClickListener(new AboutUsLogoClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must happen before the two calls below, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        updateVersionName();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.equals(getPackageName(), "com.hd.fly.flashlight")) {
            GuardDialog.showGuardDialog(context);
        }
    }
}
