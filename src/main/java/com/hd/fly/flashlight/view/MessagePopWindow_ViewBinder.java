/*
 * Butter Knife ViewBinder for MessagePopWindow: bind passes the target, finder and source to a new
 * MessagePopWindowBinding and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked") public final class MessagePopWindow_ViewBinder implements ViewBinder<MessagePopWindow> {
  @Override public Unbinder bind(Finder finder, MessagePopWindow target, Object source) {
    return new MessagePopWindowBinding<>(target, finder, source);
  }
}
