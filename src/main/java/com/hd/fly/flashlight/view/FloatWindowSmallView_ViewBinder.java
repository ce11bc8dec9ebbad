/*
 * Butter Knife ViewBinder for FloatWindowSmallView: bind passes the target, finder and source to a
 * new FloatWindowSmallViewBinding and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public final class FloatWindowSmallView_ViewBinder implements ViewBinder<FloatWindowSmallView> {
  @Override public Unbinder bind(Finder finder, FloatWindowSmallView target, Object source) {
    return new FloatWindowSmallViewBinding<>(target, finder, source);
  }
}
