/*
 * Listens to the pop window's pager; it acts only on page selection and ignores drag progress and
 * scroll state.
 */
package com.hd.fly.flashlight.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the back bar on page 1 (the app grid) and hides it on page 0.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NotificationPopWindow popWindow;

    PageChangeListener(NotificationPopWindow notificationPopWindow) {
        this.popWindow = notificationPopWindow;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any page other than 1, not just page 0, hides the bar.
        popWindow.llOtherBack.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
