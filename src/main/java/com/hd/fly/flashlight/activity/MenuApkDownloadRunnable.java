/*
 * Runnable that starts DownloadApkService for a drawer menu entry. It passes the entry's url,
 * name, icon and package name as the URL, NAME, ICON and PKG extras, and starts the service from
 * the activity held by the menu item listener.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;

import com.hd.fly.flashlight.service.DownloadApkService;

class MenuApkDownloadRunnable implements Runnable
{
    final MenuItemClickListener outerListener;

    final String url;

    final String name;

    final String icon;

    final String pkgName;

    /**
     * The values are captured here, so run sends what the entry held when this runnable was built.
     */
    MenuApkDownloadRunnable(MenuItemClickListener menuItemClickListener, String url, String name, String icon, String pkgName)
    {
        outerListener = menuItemClickListener;
        this.url = url;
        this.name = name;
        this.icon = icon;
        this.pkgName = pkgName;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(outerListener.activity, DownloadApkService.class);
        intent.putExtra("URL", url);
        intent.putExtra("NAME", name);
        intent.putExtra("ICON", icon);
        intent.putExtra("PKG", pkgName);
        outerListener.activity.startService(intent);
    }
}
