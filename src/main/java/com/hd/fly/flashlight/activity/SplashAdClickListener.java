/*
 * Handles a tap on the loaded splash ad. It logs splashClickAd with the ad id and then acts on the
 * ad type.
 */
package com.hd.fly.flashlight.activity;

import android.text.TextUtils;
import android.view.View;

import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.ToastUtils;

class SplashAdClickListener implements View.OnClickListener {
    final SplashAdTarget adTarget;

    SplashAdClickListener(SplashAdTarget adTarget) {
        this.adTarget = adTarget;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEventWithKeyValue(adTarget.listener.activity, "splashClickAd", "adId", adTarget.adId);
        // Type url passes adUrl to the activity's openUrl. Type apk starts a download runnable on
        // a new thread and toasts the ad name. Any other type only logs the click.
        if (TextUtils.equals(adTarget.adType, "url")) {
            adTarget.listener.activity.openUrl(adTarget.adUrl);
        } else if (TextUtils.equals(adTarget.adType, "apk")) {
            new Thread(new SplashApkDownloadRunnable(this)).start();
            ToastUtils.showToast(adTarget.listener.activity.context, "准备下载" + adTarget.adName);
        }
    }
}
