/*
 * A ViewPager whose swiping can be switched off. With isNoScroll true it neither intercepts nor
 * handles touches, so children still receive them, and setCurrentItem still changes pages.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NotificationViewPager extends ViewPager {
    // 是否禁止滑动
    private boolean isNoScroll = false;

    public NotificationViewPager(Context context) {
        super(context);
    }

    public NotificationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture unhandled here instead of starting a page drag.
        return (isNoScroll) ? false : super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return  (isNoScroll) ? false : super.onInterceptTouchEvent(ev);

    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setNoScroll(boolean noScroll) {
        this.isNoScroll = noScroll;
    }
}
