/*
 * Adds colored backing views behind a translucent status bar and navigation bar on KitKat and
 * later. The constructor works out which bars are translucent from the theme and the window flags.
 * It then asks SystemBarConfig for bar sizes and placement and adds one view per translucent bar
 * to the decor view. Both views start hidden and semi-transparent black, and the public setters
 * change only the status bar view. Flags are read once in the constructor, so it must run after
 * the activity's window and translucent flags are in place.
 */
package com.hd.fly.flashlight.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class which helps to setup the Window background for KitKat 4.4.
 */
public class SystemBarTintHelper {

    private final SystemBarConfig config;
    /**
     * True only when the status bar view exists; every method that touches statusBarView checks
     * this first.
     */
    private boolean translucentStatus;
    /**
     * Cleared when the config reports no navigation bar, so no navigation view is added in that
     * case.
     */
    private boolean translucentNavigation;
    private View statusBarView;
    private View navBarView;
    /**
     * Records the last requested visibility even when there is no status bar view to apply it to.
     */
    private boolean visible;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTintHelper(Activity activity) {

        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();

        // Check whether we can give the content its own translucent system subviews
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reads the two translucent theme attributes, defaulting to false. The TypedArray is
            // recycled in finally even if a read throws.
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                translucentStatus = typedArray.getBoolean(0, false);
                translucentNavigation = typedArray.getBoolean(1, false);
            } finally {
                typedArray.recycle();
            }

            // If the flags are set dynamically rather than in a theme
            WindowManager.LayoutParams localLayoutParams = win.getAttributes();
            if ((localLayoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                translucentStatus = true;
            }
            if ((localLayoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                translucentNavigation = true;
            }
        }

        // The config is built from both flags before the navigation flag may be cleared below.
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);

        boolean willHaveNavBar = config.hasNavigationBar();
        if (!willHaveNavBar) {
            translucentNavigation = false;
        }

        if (translucentStatus) {
            addStatusBarView(activity, decorView);
        }

        if (translucentNavigation) {
            addNavBarView(activity, decorView);
        }
    }

    /**
     * Value of the qemu.hw.mainkeys system property, read once when the class loads. It is null
     * below KitKat or if the reflective read fails.
     */
    static String mainKeysValue;

    static {
        // Try to determine whether or not the navigation bar is shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // android.os.SystemProperties is a hidden class, so its get(String) is reached by
            // reflection; any failure is caught.
            try { // Read the qemu.hw.mainkeys system property via reflection
                Class<?> mainProperties = Class.forName("android.os.SystemProperties");
                Method get = mainProperties.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                mainKeysValue = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e) {
                mainKeysValue = null;
            }
        }
    }

    private void addStatusBarView(Context context, ViewGroup decorView) {

        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());

        params.gravity = Gravity.TOP;
        // When the navigation bar is at the side, the status bar view stops short of it by the
        // navigation bar's width.
        if (translucentNavigation && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // ARGB color with partial alpha over black. The view stays GONE until
        // setStatusBarVisibility(true) is called.
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorView.addView(statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup decorView) {

        navBarView = new View(context);

        FrameLayout.LayoutParams params;

        // A bottom navigation bar gets a full-width strip of its height. Otherwise it gets a
        // full-height strip of its width on the right.
        if (config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);

        decorView.addView(navBarView);
    }

    /**
     * Set the resource to use for the status bar background. The call is
     * ignored if the status bar is not translucent.
     *
     * @param statusBarColorResource The resource to use for the status bar color
     */
    public void setStatusBarResource(int statusBarColorResource) {
        // Without a translucent status bar, statusBarView is null, so this guard turns the call
        // into a no-op.
        if (translucentStatus) {
            statusBarView.setBackgroundResource(statusBarColorResource);
        }
    }

    /**
     * Control the visibility of the status bar view.
     *
     * @param visible whether the status bar view is shown
     */
    public void setStatusBarVisibility(boolean visible) {
        this.visible = visible;
        if (translucentStatus) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
