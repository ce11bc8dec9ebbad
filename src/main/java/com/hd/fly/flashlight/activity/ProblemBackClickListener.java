/*
 * Back button handler for ProblemActivity. It only finishes the activity, which closes the screen.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

class ProblemBackClickListener implements View.OnClickListener {
    final ProblemActivity activity;

    ProblemBackClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
