/*
 * onCreate sets the layout, binds the back image with ButterKnife and attaches
 * ProblemBackClickListener to it.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Common problems page; the answers are in its layout.
 */
public class ProblemActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        // Must follow setContentView, because ivBack is looked up in the layout just set. The
        // listener comes after, since the field is null until binding.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new ProblemBackClickListener(this));
    }
}
