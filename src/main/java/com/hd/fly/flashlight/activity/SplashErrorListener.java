/*
 * When the splash config request fails, the splash screen simply moves on after 500 ms. This is
 * the same delay used whenever no ad is shown.
 */
package com.hd.fly.flashlight.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SplashErrorListener implements Response.ErrorListener {
    final SplashActivity activity;

    SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.jumpNextPage(500);
    }
}
