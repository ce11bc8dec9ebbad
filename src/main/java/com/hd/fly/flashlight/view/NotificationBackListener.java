/*
 * Returns the notification pop-up to its first page by hiding the back bar and showing pager item
 * 0, undoing what the sort button did.
 */
package com.hd.fly.flashlight.view;

import android.view.View;

class NotificationBackListener implements View.OnClickListener {
    final NotificationPopWindow popWindow;

    NotificationBackListener(NotificationPopWindow notificationPopWindow) {
        this.popWindow = notificationPopWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.llOtherBack.setVisibility(View.GONE);
        popWindow.vpNotification.setCurrentItem(0);
    }
}
