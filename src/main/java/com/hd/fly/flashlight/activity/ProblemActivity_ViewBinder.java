/*
 * ButterKnife entry for ProblemActivity. bind builds a ProblemActivityBinder over the target and
 * returns it as the Unbinder.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProblemActivity_ViewBinder implements ViewBinder<ProblemActivity> {
  @Override
  public Unbinder bind(Finder finder, ProblemActivity target, Object source) {
    return new ProblemActivityBinder<>(target, finder, source);
  }
}
