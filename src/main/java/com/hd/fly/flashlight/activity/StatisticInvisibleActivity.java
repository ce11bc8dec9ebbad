/*
 * onCreate calls super so BaseActivity's work happens, then posts StatisticInvisibleFinishRunnable
 * so the activity ends after creation completes, not inside onCreate.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.os.Handler;

/**
 * Invisible screen opened with the floating icon; it finishes at once, its visit is what
 * BaseActivity's analytics counts.
 */
public class StatisticInvisibleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().post(new StatisticInvisibleFinishRunnable(this));
    }
}
