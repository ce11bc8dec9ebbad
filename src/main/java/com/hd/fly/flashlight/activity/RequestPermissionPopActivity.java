/*
 * Two-button popup. onCreate sets the layout, binds cancel and confirm with ButterKnife, and
 * attaches a separate listener that holds this activity to each.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Shown when the flash cannot get the camera; confirm opens the access settings.
 */
public class RequestPermissionPopActivity extends BaseActivity {

    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permission_pop);
        // Binding comes after setContentView so both buttons exist, and before the listener calls
        // because the fields are null until then.
        ButterKnife.bind(this);
        mBtnCancel.setOnClickListener(new RequestPermissionCancelListener(this));
        mBtnConfirm.setOnClickListener(new RequestPermissionConfirmListener(this));
    }
}
