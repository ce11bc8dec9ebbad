/*
 * ButterKnife view binder for PhonePopWindow; bind returns a new PhonePopWindowBinding, the
 * Unbinder that later releases the bound views.
 */
package com.hd.fly.flashlight.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhonePopWindow_ViewBinder implements ViewBinder<PhonePopWindow> {
  @Override public Unbinder bind(Finder finder, PhonePopWindow target, Object source) {
    return new PhonePopWindowBinding<>(target, finder, source);
  }
}
