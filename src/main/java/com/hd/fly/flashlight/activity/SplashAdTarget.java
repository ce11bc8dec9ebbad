/*
 * Glide target for the splash ad image. It carries the chosen ad's id, type, link, name and
 * package name so the click listener can use them. On a successful load it shows the image,
 * reveals the bottom bar, starts the count-down and logs the impression. On failure it skips
 * straight to the next page with no delay.
 */
package com.hd.fly.flashlight.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.hd.fly.flashlight.util.Analytics;

class SplashAdTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    final SplashDataListener listener;
    final String adId;
    final String adType;
    final String adUrl;
    final String adName;
    final String adPkgName;

    SplashAdTarget(SplashDataListener listener, ImageView view, String adId, String adType, String adUrl, String adName, String adPkgName) {
        super(view);
        this.listener = listener;
        this.adId = adId;
        this.adType = adType;
        this.adUrl = adUrl;
        this.adName = adName;
        this.adPkgName = adPkgName;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        listener.activity.mRlBottom.setVisibility(View.VISIBLE);
        listener.activity.showCountDown();
        Analytics.onEventWithKeyValue(listener.activity, "splashShowAd", "adId", adId);
        // The click listener is set only here, after loading has succeeded, so a failed load never
        // makes the image an ad link.
        listener.activity.mIvKaipin.setOnClickListener(new SplashAdClickListener(this));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        listener.activity.jumpNextPage(0);
    }
}
