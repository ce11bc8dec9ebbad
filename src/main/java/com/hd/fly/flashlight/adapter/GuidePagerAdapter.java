/*
 * Pager adapter for guide pages that inherits all page handling, unchanged, from ViewPagerAdapter.
 */
package com.hd.fly.flashlight.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends ViewPagerAdapter {

    public GuidePagerAdapter(Context context, List<View> views) {
        super(context, views);
    }
}
