/*
 * Maps a selected app package to one of the notification popup's three checkboxes and toggles it.
 * Two package names share the second checkbox.
 */
package com.hd.fly.flashlight.view;

import android.text.TextUtils;

import com.hd.fly.flashlight.adapter.OnPkgSelectListener;

class NotificationAppListener implements OnPkgSelectListener {
  final NotificationPopWindow popWindow;

  NotificationAppListener(NotificationPopWindow popWindow) {
    this.popWindow = popWindow;
  }

  @Override
  public void onPkgSelected(String pkg) {
    if (TextUtils.equals(pkg, "com.tencent.mm")) {
      popWindow.weixinCheck.toggle();
    } else if (TextUtils.equals(pkg, "com.tencent.mobileqq") || TextUtils.equals(pkg, "com.tencent.qqlite")) {
      popWindow.qqCheck.toggle();
    } else if (TextUtils.equals(pkg, "com.alibaba.mobileim")) {
      popWindow.wangwangCheck.toggle();
    }
  }
}
