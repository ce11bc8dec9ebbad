/*
 * Butter Knife ViewBinder for GradePopWindow: bind passes the target, finder and source to a new
 * GradePopWindowBinding and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public final class GradePopWindow_ViewBinder implements ViewBinder<GradePopWindow> {
  @Override public Unbinder bind(Finder finder, GradePopWindow target, Object source) {
    return new GradePopWindowBinding<>(target, finder, source);
  }
}
