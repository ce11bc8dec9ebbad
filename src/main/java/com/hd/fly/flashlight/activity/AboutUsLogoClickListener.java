/*
 * Counts taps on the about screen's logo. On the fourth tap within the reset window it shows a
 * toast with the device brand, the model and the analytics channel id.
 */
package com.hd.fly.flashlight.activity;

import android.os.Build;
import android.view.View;

import com.hd.fly.flashlight.util.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

class AboutUsLogoClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsLogoClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 快速连续点击logo四次后显示机型和渠道信息
        if (activity.clickCount == 3) {
            activity.clickCount = 0;
            String channelId = AnalyticsConfig.getChannel(activity);
            ToastUtils.showToast(activity, Build.BRAND + "    " + Build.MODEL + "    " + channelId + "    " + "guard:1.6.0");
        } else {
            activity.clickCount++;
            // Each counted tap schedules its own reset for 1000 ms later. The first tap's reset
            // fires one second after that tap, so all four taps must land within that second.
            activity.ivLogo.postDelayed(new AboutUsResetRunnable(this), 1000);
        }
    }
}
