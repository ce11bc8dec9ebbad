/*
 * Binds the back button of ProblemActivity from the given source view tree into ivBack and nulls
 * it on unbind. findRequiredViewAsType fails when the id cannot be found in the source.
 */
package com.hd.fly.flashlight.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class ProblemActivityBinder<T extends ProblemActivity> implements Unbinder {
  protected T target;

  public ProblemActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;

    this.target = null;
  }
}
