/*
 * Handles the splash configuration returned by a Volley JSON request. It parses the response into
 * the activity's adConfig and checks whether the current app version and install channel have the
 * interstitial turned off. If not, it picks a random ad from the filtered splashs list and loads
 * its picture with Glide into a SplashAdTarget. Every path that shows no ad calls
 * jumpNextPage(500).
 */
package com.hd.fly.flashlight.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.util.AppListFilter;
import com.hd.fly.flashlight.util.SystemUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.xuancai.flash.R;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

class SplashDataListener implements Response.Listener<JSONObject> {
    final SplashActivity activity;

    SplashDataListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleSplashConfig(jsonObject);
    }

    public void handleSplashConfig(JSONObject jsonObject) {
        try {
            // Parse errors are only logged. adConfig then keeps the value it already had, and the
            // null check below decides what happens next.
            activity.adConfig = JSON.parseObject(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.adConfig != null) {
            // Ads default to on. Only a matching channel entry with interstitial 0 turns them off,
            // and that same case also clears the app-wide defaultEnabled flag.
            boolean nativeSplashEnabled = true;
            // 当前版本下本渠道关闭插屏时不显示开屏广告
            if (TextUtils.equals(SystemUtils.getAppVersionName(activity), (String) activity.adConfig.get("ver"))) {
                // The channel check runs only when the config's ver equals the app's version name,
                // so a config written for another version leaves ads on.
                String channelId = AnalyticsConfig.getChannel(activity);
                List<FlashData.DataBean> channelData = JSON.parseArray("" + activity.adConfig.getJSONArray("data"), FlashData.DataBean.class);
                if (null != channelData && channelData.size() > 0) {
                    for (int i = 0; i < channelData.size(); i++) {
                        if(TextUtils.equals(channelData.get(i).getChannel(), channelId)) {
                            if (channelData.get(i).getInterstitial() == 0) {
                                FlashLightApplication.defaultEnabled = false;
                                nativeSplashEnabled = false;
                            }
                            // Only the first entry whose channel matches is consulted, even when
                            // its interstitial value is not 0.
                            break;
                        }
                    }
                }
            }

            if(nativeSplashEnabled) {
                List<FlashData.SplashBean> splashs = JSON.parseArray("" + activity.adConfig.getJSONArray("splashs"), FlashData.SplashBean.class);
                List<FlashData.SplashBean> filtered = AppListFilter.filterSplashBeans(activity.getApplicationContext(), splashs);
                if (filtered != null && filtered.size() > 0) {
                    // Picks uniformly among the ads that survived filtering. For example, with 3
                    // entries nextInt(3) yields 0, 1 or 2.
                    int position = new Random().nextInt(filtered.size());
                    FlashData.SplashBean splashBean = filtered.get(position);
                    String splashId = splashBean.getId();
                    String splashName = splashBean.getName();
                    String splashType = splashBean.getType();
                    String splashPackageName = splashBean.getPkgName();
                    String splashPic = splashBean.getPic();
                    String splashUrl = splashBean.getUrl();
                    // If the picture fails to load, Glide shows the bundled kaiping image and
                    // SplashAdTarget.onLoadFailed moves on immediately.
                    com.bumptech.glide.Glide.with(activity).load(splashPic).error(R.mipmap.kaiping).centerCrop().into(
                            new SplashAdTarget(SplashDataListener.this, activity.mIvKaipin,
                                    splashId, splashType, splashUrl, splashName, splashPackageName));
                } else {
                    activity.jumpNextPage(500);
                }
            } else {
                activity.jumpNextPage(500);
            }
        } else {
            activity.jumpNextPage(500);
        }
    }
}
