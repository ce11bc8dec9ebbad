/*
 * Opens the notification pop-up's app page: sorts the app list, refreshes the grid, scrolls it
 * back to the top, shows the back bar and moves the pager to item 1.
 */
package com.hd.fly.flashlight.view;

import android.view.View;

import java.util.Collections;

class NotificationSortListener implements View.OnClickListener {
    final NotificationPopWindow popWindow;

    NotificationSortListener(NotificationPopWindow notificationPopWindow) {
        this.popWindow = notificationPopWindow;
    }

    @Override
    public void onClick(View v) {
        Collections.sort(popWindow.apps);
        popWindow.pkgAdapter.notifyDataSetChanged();
        popWindow.pkgGrid.smoothScrollToPosition(0);
        popWindow.llOtherBack.setVisibility(View.VISIBLE);
        popWindow.vpNotification.setCurrentItem(1);
    }
}
