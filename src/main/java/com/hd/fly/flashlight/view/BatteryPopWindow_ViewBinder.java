/*
 * Butter Knife ViewBinder for BatteryPopWindow: bind passes the target, finder and source to a new
 * BatteryPopWindowBinding and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public final class BatteryPopWindow_ViewBinder implements ViewBinder<BatteryPopWindow> {
  @Override public Unbinder bind(Finder finder, BatteryPopWindow target, Object source) {
    return new BatteryPopWindowBinding<>(target, finder, source);
  }
}
