/*
 * Handles the remote config JSON by parsing it into activity.remoteConfig, copying two values into
 * FlashLightApplication statics and then deciding whether to merge remote entries into the drawer
 * menu. onResponse casts the Volley result to a JSONObject and passes it on. Remote entries are
 * hidden only when the installed version equals the config's ver and the entry for this channel
 * has menu 0. Otherwise they are filtered and inserted after the first menu item, and the adapter
 * and the badge are refreshed.
 */
package com.hd.fly.flashlight.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.util.AppListFilter;
import com.hd.fly.flashlight.util.GuardDialog;
import com.hd.fly.flashlight.util.SystemUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;

import org.json.JSONObject;

class MainConfigResponseListener implements Response.Listener
{
    final MainActivity activity;

    MainConfigResponseListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void handleConfigResponse(JSONObject response)
    {
        try
        {
            // A parse failure is only printed; remoteConfig then keeps whatever value it had
            // before, and the null check below depends on that.
            activity.remoteConfig = JSON.parseObject(response.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        if(activity.remoteConfig != null)
        {
            boolean showMenu = true;

            // Apply remote settings
            // 应用远程设置
            FlashLightApplication.initCount = (Integer) activity.remoteConfig.get("apkCheck");
            FlashLightApplication.pendingText = (String) activity.remoteConfig.get("updateApk");

            // Check package name validity
            // 检查包名有效性
            if(!TextUtils.equals(activity.getPackageName(), "com.hd.fly.flashlight"))
            {
                GuardDialog.showGuardDialog(activity.context);
            }

            String curVersion = SystemUtils.getAppVersionName(activity.context);
            String newVersion = (String) activity.remoteConfig.get("ver");
            // The channel check runs only when the versions match exactly, so an install whose
            // version differs from ver always gets the remote menu.
            if(TextUtils.equals(curVersion, newVersion))
            {
                String channelMark = AnalyticsConfig.getChannel(activity);
                JSONArray dataArray = activity.remoteConfig.getJSONArray("data");
                List<FlashData.DataBean> list = JSON.parseArray(dataArray + "", FlashData.DataBean.class);
                if(list != null && list.size() > 0)
                {
                    for(int i = 0; i < list.size(); i++)
                    {
                        FlashData.DataBean dataBean = list.get(i);
                        // Only the first entry whose channel equals the analytics channel counts;
                        // the break ends the scan whatever its menu value is.
                        if(TextUtils.equals(dataBean.getChannel(), channelMark))
                        {
                            int menuStatus = list.get(i).getMenu();
                            if(menuStatus == 0)
                            {
                                // Menu hidden by remote config
                                // 菜单被远程配置隐藏
                                showMenu = false;
                            }
                            break;
                        }
                    }
                }
            }
            if(showMenu)
            {
                // Load menu items from remote config
                // 从远程配置加载菜单项
                JSONArray menuArray = activity.remoteConfig.getJSONArray("menu");
                activity.remoteMenuItems = JSON.parseArray(menuArray + "", FlashData.MenuBean.class);
                if(activity.remoteMenuItems != null && activity.remoteMenuItems.size() > 0)
                {
                    activity.remoteMenuItems = AppListFilter.filterMenuBeans(activity.context, activity.remoteMenuItems);
                    // Entries go in at index 1, right after position 0, which
                    // MenuItemClickListener uses to close the drawer; the last three positions
                    // remain settings, feedback and help.
                    activity.menuItems.addAll(1, activity.remoteMenuItems);
                }
                // The adapter is notified even when no remote entries were added.
                activity.menuAdapter.notifyDataSetChanged();
                activity.refreshNewBadge();
            }
        }
    }

    @Override
    public void onResponse(Object response)
    {
        handleConfigResponse((JSONObject) response);
    }
}
