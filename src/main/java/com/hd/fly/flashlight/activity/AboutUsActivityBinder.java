/*
 * Binds the about screen's back button, logo image and version text view onto an AboutUsActivity,
 * and clears them again. The constructor looks up each view by resource id in the given source.
 * unbind is meant to run once, and it drops the target reference.
 */
package com.hd.fly.flashlight.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class AboutUsActivityBinder<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  public AboutUsActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.logoiv, "field 'ivLogo'", ImageView.class);
    target.tvVersionName = finder.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivLogo = null;
    target.tvVersionName = null;

    this.target = null;
  }
}
