/*
 * Binds the grade popup's close image and its two buttons from a layout source and nulls them on
 * unbind. target is set to null last, so a repeated unbind fails with IllegalStateException.
 */
package com.hd.fly.flashlight.view;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class GradePopWindowBinding<T extends GradePopWindow> implements Unbinder {
	protected T target;

	public GradePopWindowBinding(T target, Finder finder, Object source) {
		this.target = target;

		// Each view must exist with the given id and type, or the Finder throws.
		target.ivClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
		target.btnQuit = finder.findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", Button.class);
		target.btnEncourage = finder.findRequiredViewAsType(source, R.id.btn_encourage, "field 'btnEncourage'", Button.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivClose = null;
		target.btnQuit = null;
		target.btnEncourage = null;

		this.target = null;
	}
}
