/*
 * Butter Knife ViewBinder for FloatWindowBigView: bind passes the target, finder and source to a
 * new FloatWindowBigViewBinding and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public final class FloatWindowBigView_ViewBinder implements ViewBinder<FloatWindowBigView> {
  @Override public Unbinder bind(Finder finder, FloatWindowBigView target, Object source) {
    return new FloatWindowBigViewBinding<>(target, finder, source);
  }
}
