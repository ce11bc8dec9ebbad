/*
 * Resolves the cancel and confirm buttons of the notification-access popup by id into the
 * activity's fields. unbind nulls them so the activity no longer references those views.
 */
package com.hd.fly.flashlight.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class RequestPermissionPopActivityBinder<T extends RequestPermissionPopActivity> implements Unbinder {
  protected T target;

  public RequestPermissionPopActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    this.target = null;
  }
}
