/*
 * Click handler on each pager page that reads the adapter's listener at click time and calls it
 * unless that listener is null.
 */
package com.hd.fly.flashlight.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
	final ViewPagerAdapter pagerAdapter;

	PagerClickListener(ViewPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View view) {
		if (this.pagerAdapter.listener != null) {
			this.pagerAdapter.listener.onClick();
		}
	}
}
