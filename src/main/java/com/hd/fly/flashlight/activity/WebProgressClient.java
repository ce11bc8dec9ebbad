/*
 * Copies page-load progress (0 to 100) onto WebActivity's progress bar. The bar is hidden at
 * exactly 100 and shown for any lower value, so at 40 it is visible and set to 40.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final WebActivity activity;

    WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }
}
