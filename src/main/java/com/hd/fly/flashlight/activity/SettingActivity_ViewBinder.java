/*
 * ButterKnife entry for SettingActivity. bind returns a SettingActivityBinder over the target as
 * the Unbinder.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivityBinder<>(target, finder, source);
  }
}
