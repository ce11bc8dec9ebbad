/*
 * Binds the splash screen's ad image, count-down text, count-down container and bottom layout into
 * SplashActivity, and clears all four on unbind.
 */
package com.hd.fly.flashlight.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class SplashActivityBinder<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // mIvKaipin receives the ad image and its click listener from SplashAdTarget.
    // CountDownUpdateRunnable rewrites mTvCountDown once per second, and mRlBottom becomes visible
    // only after the ad has loaded.
    target.mIvKaipin = finder.findRequiredViewAsType(source, R.id.iv_kaipin, "field 'mIvKaipin'", ImageView.class);
    target.mTvCountDown = finder.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mLlCountDown = finder.findRequiredViewAsType(source, R.id.ll_count_down, "field 'mLlCountDown'", LinearLayout.class);
    target.mRlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvKaipin = null;
    target.mTvCountDown = null;
    target.mLlCountDown = null;
    target.mRlBottom = null;

    this.target = null;
  }
}
