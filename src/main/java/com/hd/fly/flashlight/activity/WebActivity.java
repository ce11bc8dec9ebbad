/*
 * Loads one page into a WebView with JavaScript enabled, while WebProgressClient drives the
 * progress bar during loading.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Shows the page named by extra "business_bundle_key" (menu, splash ad, search) or
 * "notification_extra_web" (status notification).
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("business_bundle_key");
        // business_bundle_key wins when both extras are present. If neither is present, url stays
        // null when it reaches loadUrl.
        if (url == null) {
            url = getIntent().getStringExtra("notification_extra_web");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks loading in this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebProgressClient(this));
        webView.loadUrl(url);
    }
}
