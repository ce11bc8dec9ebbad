/*
 * The logo click listener posts this runnable to zero the activity's tap counter once its delay
 * has passed.
 */
package com.hd.fly.flashlight.activity;

class AboutUsResetRunnable implements Runnable {
    final AboutUsLogoClickListener parent;

    AboutUsResetRunnable(AboutUsLogoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.clickCount = 0;
    }
}
