package com.hd.fly.flashlight.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.hd.fly.flashlight.util.Analytics;

class SplashAdTarget extends com.bumptech.glide.request.b.d {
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
    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.request.a.d<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
        super.a(resource, glideAnimation);
        listener.activity.mRlBottom.setVisibility(View.VISIBLE);
        listener.activity.showCountDown();
        Analytics.onEventWithKeyValue(listener.activity, "splashShowAd", "adId", adId);
        listener.activity.mIvKaipin.setOnClickListener(new SplashAdClickListener(this));
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
        listener.activity.jumpNextPage(0);
    }
}
