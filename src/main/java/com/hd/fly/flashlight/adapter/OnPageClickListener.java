/*
 * Argument-free callback run when a page of ViewPagerAdapter is clicked.
 */
package com.hd.fly.flashlight.adapter;

public abstract interface OnPageClickListener {
	public abstract void onClick();
}
