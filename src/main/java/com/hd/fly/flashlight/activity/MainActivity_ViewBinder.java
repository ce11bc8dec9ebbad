/*
 * Gives ButterKnife its binder for MainActivity: bind passes the activity, finder and source to a
 * new MainActivityUnbinder and returns it.
 */
package com.hd.fly.flashlight.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>ViewBinder: 为 MainActivity 绑定 UI 控件
 */
public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
