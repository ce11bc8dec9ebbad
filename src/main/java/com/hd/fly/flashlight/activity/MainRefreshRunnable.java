package com.hd.fly.flashlight.activity;

class MainRefreshRunnable implements Runnable
{
    final MainActivity activity;

    MainRefreshRunnable(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        activity.guidanceDialog.show();
    }
}
