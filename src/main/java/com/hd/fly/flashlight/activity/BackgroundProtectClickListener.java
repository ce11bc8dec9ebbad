/*
 * Click handler on the main screen that opens a web search page for the fixed
 * background-protection query, using MainActivity as the context.
 */
package com.hd.fly.flashlight.activity;

import android.view.View;

import com.hd.fly.flashlight.util.WebSearchLauncher;

class BackgroundProtectClickListener implements View.OnClickListener
{
    final MainActivity activity;

    BackgroundProtectClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v)
    {
        WebSearchLauncher.openSearchPage(activity, "设置后台保护");
    }
}
