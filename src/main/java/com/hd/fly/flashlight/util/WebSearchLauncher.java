package com.hd.fly.flashlight.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hd.fly.flashlight.activity.WebActivity;

public class WebSearchLauncher {
    public  static void openSearchPage(Context context, String keyword) {

        // The query is the brand, an encoded double space, then keyword unencoded. No NEW_TASK flag
        // is added, so context should be an Activity.
        final String url = "http://www.baidu.com/s?wd=" + Build.BRAND+"%20%20" + keyword;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("business_bundle_key",url);
        context.startActivity(intent);
    }
}
