/*
 * Pages through a list of prebuilt views, where each page's own view serves as its key, and a null
 * list gives zero pages. Clicks on any page go through PagerClickListener to the public listener
 * field, which can be set or replaced at any time.
 */
package com.hd.fly.flashlight.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    public Context context;
    public List<View> views;

    public OnPageClickListener listener;

    public ViewPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at the same list position, so the list must not change while pages are
        // shown.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each time a page is instantiated it gets a new click listener, and the returned view is
        // the key that isViewFromObject compares by identity.
        container.addView(views.get(position));
        views.get(position).setOnClickListener(new PagerClickListener(this));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
