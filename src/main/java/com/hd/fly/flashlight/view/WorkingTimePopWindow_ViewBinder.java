/*
 * ButterKnife view binder for WorkingTimePopWindow; bind creates a WorkingTimePopWindowBinding for
 * the target and source and returns it as the Unbinder.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkingTimePopWindow_ViewBinder implements ViewBinder<WorkingTimePopWindow> {
  @Override public Unbinder bind(Finder finder, WorkingTimePopWindow target, Object source) {
    return new WorkingTimePopWindowBinding<>(target, finder, source);
  }
}
