/*
 * Runnable that shows MainActivity's guidance dialog, so showing it can be posted for later
 * instead of done at once.
 */
package com.hd.fly.flashlight.activity;

class GuidanceShowRunnable implements Runnable
{
    final MainActivity activity;

    GuidanceShowRunnable(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        activity.guidanceDialog.show();
    }
}
