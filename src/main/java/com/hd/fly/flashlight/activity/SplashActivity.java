/*
 * onCreate queues a Volley JSON request on the application's queue, and SplashDataListener or
 * SplashErrorListener continues from the result. Those helpers use adConfig, showCountDown,
 * openUrl and jumpNextPage. showCountDown runs the countdown on a separate thread. isNavigated is
 * volatile so that thread sees the skip button's write.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.JsonObjectRequest;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.xuancai.flash.R;

/**
 * Launcher: fetches the remote config, shows a splash ad with a countdown when the config has one,
 * then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_kaipin)
    ImageView mIvKaipin;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    JSONObject adConfig;
    // Set by the skip button; read by the countdown thread.
    volatile boolean isNavigated = false;
    /**
     * Created with the activity on the main thread, so every post through it runs on the UI
     * thread, even posts made from the countdown thread.
     */
    Handler handler = new Handler();

    /**
     * Posts instead of running directly, so a call from the countdown thread still does the jump
     * on the UI thread. delay is handed to DelayedJumpRunnable unchanged.
     */
    final void jumpNextPage(long delay) {
        handler.post(new DelayedJumpRunnable(this, delay));
    }

    final void showCountDown() {
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setOnClickListener(new SplashSkipClickListener(this));
        // Views are changed first on the calling thread, then the countdown goes to a new thread
        // so the UI thread is not blocked while it waits.
        new Thread(new SplashCountDownRunnable(this)).start();
    }

    final void openUrl(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("business_bundle_key", url);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        JsonObjectRequest request = new JsonObjectRequest("http://res.example/adsw/flashlight.html",
                new SplashDataListener(this), new SplashErrorListener(this));
        // Volley delivers the response and error callbacks on the main thread, so both listeners
        // can touch views directly.
        FlashLightApplication.getRequestQueue().add(request);
    }
}
