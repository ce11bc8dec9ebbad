/*
 * Looks up the small floating window's three views through the Finder and assigns them to the
 * target's fields. unbind nulls those three fields and detaches the target, after which another
 * unbind throws.
 */
package com.hd.fly.flashlight.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class FloatWindowSmallViewBinding<T extends FloatWindowSmallView> implements Unbinder {
	protected T target;

	public FloatWindowSmallViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.mIvSmallFloat = finder.findRequiredViewAsType(source, R.id.iv_small_float, "field 'mIvSmallFloat'", ImageView.class);
		target.mSmallWindowLayout = finder.findRequiredViewAsType(source, R.id.small_window_layout, "field 'mSmallWindowLayout'", RelativeLayout.class);
		target.mIvRedDot = finder.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'mIvRedDot'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvSmallFloat = null;
		target.mSmallWindowLayout = null;
		target.mIvRedDot = null;

		this.target = null;
	}
}
