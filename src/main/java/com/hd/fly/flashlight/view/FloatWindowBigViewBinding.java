/*
 * Binds the large floating window's eight view fields from a layout source and releases them,
 * following the ButterKnife Unbinder pattern. The constructor resolves each id through the Finder,
 * which throws when a required view is missing or of the wrong type. unbind nulls every field it
 * set, then clears target.
 */
package com.hd.fly.flashlight.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class FloatWindowBigViewBinding<T extends FloatWindowBigView> implements Unbinder {
	protected T target;

	/**
	 * The fields are assigned directly from this class, so in FloatWindowBigView they must not be
	 * private.
	 */
	public FloatWindowBigViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.mBigWindowLayout = finder.findRequiredViewAsType(source, R.id.ll_big_window, "field 'mBigWindowLayout'", LinearLayout.class);
		target.mIvInfo2 = finder.findRequiredViewAsType(source, R.id.iv_info_2, "field 'mIvInfo2'", ImageView.class);
		target.mIvInfo1 = finder.findRequiredViewAsType(source, R.id.iv_info_1, "field 'mIvInfo1'", ImageView.class);
		target.mIvInfo3 = finder.findRequiredViewAsType(source, R.id.iv_info_3, "field 'mIvInfo3'", ImageView.class);
		target.mIvInfo4 = finder.findRequiredViewAsType(source, R.id.iv_info_4, "field 'mIvInfo4'", ImageView.class);
		target.mRlInfo6 = finder.findRequiredViewAsType(source, R.id.rl_info_6, "field 'mRlInfo6'", RelativeLayout.class);
		target.mIvInfo5 = finder.findRequiredViewAsType(source, R.id.iv_info_5, "field 'mIvInfo5'", ImageView.class);
		target.mRlClose = finder.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared last, so a second unbind reaches this guard and throws instead of
		// nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mBigWindowLayout = null;
		target.mIvInfo2 = null;
		target.mIvInfo1 = null;
		target.mIvInfo3 = null;
		target.mIvInfo4 = null;
		target.mRlInfo6 = null;
		target.mIvInfo5 = null;
		target.mRlClose = null;

		this.target = null;
	}
}
