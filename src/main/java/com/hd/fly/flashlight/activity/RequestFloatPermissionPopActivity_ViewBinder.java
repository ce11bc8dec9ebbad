/*
 * ButterKnife entry for RequestFloatPermissionPopActivity. bind creates a
 * RequestFloatPermissionPopActivityBinder for the target and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequestFloatPermissionPopActivity_ViewBinder implements ViewBinder<RequestFloatPermissionPopActivity> {
  @Override
  public Unbinder bind(Finder finder, RequestFloatPermissionPopActivity target, Object source) {
    return new RequestFloatPermissionPopActivityBinder<>(target, finder, source);
  }
}
