/*
 * Re-sorts the notification pop-up's app list whenever a scroll state change leaves the grid
 * resting at its very top, then refreshes the adapter; per-frame scroll events are ignored.
 */
package com.hd.fly.flashlight.view;

import android.view.View;
import android.widget.AbsListView;

import java.util.Collections;

class NotificationScrollListener implements AbsListView.OnScrollListener {
    final NotificationPopWindow popWindow;

    NotificationScrollListener(NotificationPopWindow notificationPopWindow) {
        this.popWindow = notificationPopWindow;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Null when the grid has no children, for example an empty list, which the check below
        // guards against before reading its top.
        View topChildView = popWindow.pkgGrid.getChildAt(0);
        // re-sort once the list is back at the very top
        if (topChildView != null && popWindow.pkgGrid.getFirstVisiblePosition() == 0 && topChildView.getTop() == 0) {
            Collections.sort(popWindow.apps);
            popWindow.pkgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
