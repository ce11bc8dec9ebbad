/*
 * Skip button on the splash screen. Setting isNavigated stops the count-down loop at its next
 * check, and the page then jumps on with no delay.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener{
    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isNavigated = true;
        activity.jumpNextPage(0);
    }
}
