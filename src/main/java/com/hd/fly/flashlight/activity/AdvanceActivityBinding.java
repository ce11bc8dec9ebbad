/*
 * Binds AdvanceActivity's back icon and its three mode rows, each with an icon, to views looked up
 * by resource id, and clears those fields again on unbind. The constructor fills every field once
 * from the given source. unbind may then be called only once, because it nulls its own target
 * reference and a second call throws.
 */
package com.hd.fly.flashlight.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class AdvanceActivityBinding<T extends AdvanceActivity> implements Unbinder
{
  protected T target;

  public AdvanceActivityBinding(T target, Finder finder, Object source)
  {
    this.target = target;

    // Each lookup is required, so a missing view or a view of another type fails here; the layout
    // must contain all seven ids.
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSix = finder.findRequiredViewAsType(source, R.id.iv_six, "field 'ivSix'", ImageView.class);
    target.rlSix = finder.findRequiredViewAsType(source, R.id.rl_six, "field 'rlSix'", RelativeLayout.class);
    target.ivQuickFive = finder.findRequiredViewAsType(source, R.id.iv_quick_five, "field 'ivQuickFive'", ImageView.class);
    target.rlQuickFive = finder.findRequiredViewAsType(source, R.id.rl_quick_five, "field 'rlQuickFive'", RelativeLayout.class);
    target.ivSlowFive = finder.findRequiredViewAsType(source, R.id.iv_slow_five, "field 'ivSlowFive'", ImageView.class);
    target.rlSlowFive = finder.findRequiredViewAsType(source, R.id.rl_slow_five, "field 'rlSlowFive'", RelativeLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSix = null;
    target.rlSix = null;
    target.ivQuickFive = null;
    target.rlQuickFive = null;
    target.ivSlowFive = null;
    target.rlSlowFive = null;

    this.target = null;
  }
}
