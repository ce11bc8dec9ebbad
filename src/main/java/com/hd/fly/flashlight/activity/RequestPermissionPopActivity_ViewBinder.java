/*
 * ButterKnife entry for RequestPermissionPopActivity. bind returns a new
 * RequestPermissionPopActivityBinder for the target as the Unbinder.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequestPermissionPopActivity_ViewBinder implements ViewBinder<RequestPermissionPopActivity> {
  @Override
  public Unbinder bind(Finder finder, RequestPermissionPopActivity target, Object source) {
    return new RequestPermissionPopActivityBinder<>(target, finder, source);
  }
}
