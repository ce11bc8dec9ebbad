/*
 * ButterKnife ViewBinder for MissingMessagePopActivity. bind passes finder, target and source to
 * MissingMessagePopActivityBinder and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MissingMessagePopActivity_ViewBinder implements ViewBinder<MissingMessagePopActivity> {
  @Override
  public Unbinder bind(Finder finder, MissingMessagePopActivity target, Object source) {
    return new MissingMessagePopActivityBinder<>(target, finder, source);
  }
}
