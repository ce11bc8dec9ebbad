/*
 * Starts DownloadApkService for the splash ad, reading URL, NAME and PKG from the ad target
 * reached through the parent click listener. Unlike the menu runnable, it sends no ICON extra.
 */
package com.hd.fly.flashlight.activity;

import android.content.Intent;

import com.hd.fly.flashlight.service.DownloadApkService;

class SplashApkDownloadRunnable implements Runnable {
    final SplashAdClickListener parent;

    SplashApkDownloadRunnable(SplashAdClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Values are read through the listener chain when run executes, not copied when the
        // runnable was built.
        Intent intent = new Intent(parent.adTarget.listener.activity.context, DownloadApkService.class);
        intent.putExtra("URL", parent.adTarget.adUrl);
        intent.putExtra("NAME", parent.adTarget.adName);
        intent.putExtra("PKG", parent.adTarget.adPkgName);
        parent.adTarget.listener.activity.startService(intent);
    }
}
