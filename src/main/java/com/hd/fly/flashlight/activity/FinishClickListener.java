/*
 * Click listener that finishes the AboutUsActivity it was built with, whichever view was clicked.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    FinishClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
