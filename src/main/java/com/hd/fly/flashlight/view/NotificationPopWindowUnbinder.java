/*
 * ButterKnife unbinder for NotificationPopWindow: the constructor looks up the close text, the
 * pager and the back bar in source and stores them into the target's fields, and unbind clears
 * them again.
 */
package com.hd.fly.flashlight.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class NotificationPopWindowUnbinder<T extends NotificationPopWindow> implements Unbinder {
  protected T target;

  public NotificationPopWindowUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, or the view has another type,
    // ButterKnife throws instead of leaving the field null.
    target.tvNotificationClose = finder.findRequiredViewAsType(source, R.id.tv_notification_close, "field 'tvNotificationClose'", TextView.class);
    target.vpNotification = finder.findRequiredViewAsType(source, R.id.vp_notification, "field 'vpNotification'", NotificationViewPager.class);
    target.llOtherBack = finder.findRequiredViewAsType(source, R.id.ll_other_back, "field 'llOtherBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNotificationClose = null;
    target.vpNotification = null;
    target.llOtherBack = null;

    this.target = null;
  }
}
