/*
 * Two-button popup. onCreate sets the layout, binds cancel and confirm with ButterKnife, and gives
 * each button its own listener that holds this activity.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Asks for the floating-window permission; confirm opens its settings page.
 */
public class RequestFloatPermissionPopActivity extends BaseActivity {

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_float_permission_pop);
        // Binding comes after setContentView so both buttons exist, and before the listener calls
        // because the fields are null until it runs.
        ButterKnife.bind(this);
        mBtnCancel.setOnClickListener(new RequestFloatPermissionCancelListener(this));
        mBtnConfirm.setOnClickListener(new RequestFloatPermissionConfirmListener(this));
    }
}
