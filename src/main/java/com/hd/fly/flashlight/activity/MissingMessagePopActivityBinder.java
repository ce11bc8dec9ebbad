/*
 * Looks up the close layout of the missed-message popup by id and stores it in the activity's
 * mRlClose field. unbind nulls that field and the binder's own target reference.
 */
package com.hd.fly.flashlight.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class MissingMessagePopActivityBinder<T extends MissingMessagePopActivity> implements Unbinder {
  protected T target;

  public MissingMessagePopActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlClose = finder.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlClose = null;

    this.target = null;
  }
}
