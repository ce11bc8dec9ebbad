/*
 * Gives ButterKnife a new AdvanceActivityBinding built from the target, finder and source; that
 * object does the view lookups.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvanceActivity_ViewBinder implements ViewBinder<AdvanceActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvanceActivity target, Object source) {
    return new AdvanceActivityBinding<>(target, finder, source);
  }
}
