/*
 * A LinearLayout subclass whose Butter Knife-annotated fields name a close container, five info
 * images, a sixth info container and the outer layout.
 */
package com.hd.fly.flashlight.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.xuancai.flash.R;

public class FloatWindowBigView extends LinearLayout {

    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;

    @BindView(R.id.iv_info_1)
    ImageView mIvInfo1;

    @BindView(R.id.iv_info_2)
    ImageView mIvInfo2;

    @BindView(R.id.iv_info_3)
    ImageView mIvInfo3;

    @BindView(R.id.iv_info_4)
    ImageView mIvInfo4;

    @BindView(R.id.iv_info_5)
    ImageView mIvInfo5;

    @BindView(R.id.rl_info_6)
    RelativeLayout mRlInfo6;

    @BindView(R.id.ll_big_window)
    LinearLayout mBigWindowLayout;

    /**
     * Ids of the five info images, in the same order as the mIvInfo1 to mIvInfo5 fields.
     */
    private static final int[] infoIconIds = new int[]{
            R.id.iv_info_1,
            R.id.iv_info_2,
            R.id.iv_info_3,
            R.id.iv_info_4,
            R.id.iv_info_5
    };

    protected FloatWindowBigView() {
        super(null);
    }

}
