/*
 * Butter Knife ViewBinder for NotificationPopWindow: bind passes the target, finder and source to
 * a new NotificationPopWindowUnbinder and returns it.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public final class NotificationPopWindow_ViewBinder implements ViewBinder<NotificationPopWindow> {
  @Override public Unbinder bind(Finder finder, NotificationPopWindow target, Object source) {
    return new NotificationPopWindowUnbinder<>(target, finder, source);
  }
}
