/*
 * Routes taps in the drawer menu. Position 0 closes the drawer, and the last three positions open
 * settings, feedback and help. Everything in between is a remote entry that
 * MainConfigResponseListener inserted from index 1. An apk entry starts a background download
 * thread and shows a toast, a url entry opens WebActivity with its link, and every entry with a
 * non-null type is logged and may clear its new-feature badge.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ToastUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    MenuItemClickListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // With 6 items, for example, positions 3, 4 and 5 are settings, feedback and help, and
        // positions 1 and 2 are remote entries; these checks assume those three items always stay
        // last.
        if(pos == 0)
        {
            activity.drawerLayout.closeDrawers();
        }
        else if(pos == activity.menuItems.size() - 3)
        {
            // Enter settings page
            // 进入设置页面
            activity.openActivity(SettingActivity.class);
        }
        else if(pos == activity.menuItems.size() - 2)
        {
            // Enter feedback page
            // 进入反馈页面
            FeedbackAPI.openFeedbackActivity();
        }
        else if(pos == activity.menuItems.size() - 1)
        {
            // Enter help page
            // 进入帮助页面
            activity.openActivity(ProblemActivity.class);
        }
        else
        {
            FlashData.MenuBean menuBean = activity.menuItems.get(pos);
            menuBean.getId();
            String name = menuBean.getName();
            String type = menuBean.getType();
            String pkgName = menuBean.getPkgName();
            String icon = menuBean.getIcon();
            String url = menuBean.getUrl();

            // Entries with a null type do nothing, while unknown types skip the switch but still
            // get analytics and badge handling.
            if(type != null)
            {
                switch(type)
                {
                    case "apk":
                        new Thread(new MenuApkDownloadRunnable(MenuItemClickListener.this, url, name, icon, pkgName)).start();
                        ToastUtils.showToast(activity.context, "准备下载" + name);
                        break;

                    case "url":
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("business_bundle_key", menuBean.getUrl());
                        activity.startActivity(intent);
                        break;
                }

                // Send click analytics
                // 发送点击分析事件
                Analytics.onEventWithKeyValue(activity, "menu_click", "clickType", menuBean.getName());

                // New feature indicator cleared, refresh badge display in adapter
                // 新功能标识被清除，触发适配器刷新角标显示
                if(menuBean.getNewVer() > PrefsUtil.getInt(activity, menuBean.getId(), 0))
                {
                    // The stored value is keyed by the entry id. For example, newVer 2 against a
                    // stored 0 saves 2, so later taps no longer pass the check.
                    PrefsUtil.putInt(activity, menuBean.getId(), menuBean.getNewVer());
                    // The adapter redraw waits 500 ms through MenuRefreshRunnable, while the badge
                    // count updates at once.
                    activity.lvMenu.postDelayed(new MenuRefreshRunnable(MenuItemClickListener.this), 500L);
                    activity.refreshNewBadge();
                }
            }
        }
    }
}
