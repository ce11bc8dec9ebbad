/*
 * Reads the status and navigation bar sizes once, in the constructor, from the platform's dimen
 * and bool resources, and reports where the navigation bar sits. All fields are final, so an
 * instance describes only the orientation and configuration it was built in; after a rotation, a
 * new instance is needed for correct values.
 */
package com.hd.fly.flashlight.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Sizes and position of the system bars, read from the platform's dimension resources.
 */
class SystemBarConfig {

    private final boolean inPortrait;
    private final int smallestWidthDp;
    private final int statusBarHeight;
    private final int navigationBarHeight;
    private final int navigationBarWidth;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        Resources res = activity.getResources();
        inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        smallestWidthDp = res.getConfiguration().smallestScreenWidthDp;
        statusBarHeight = getDimension(res, "status_bar_height");
        boolean hasNavBar = hasNavBar(activity, res);
        // Portrait and landscape read different height resources. Without a navigation bar, both
        // the height and the width are 0, and hasNavigationBar reads that as no bar.
        navigationBarHeight = hasNavBar ? getDimension(res, inPortrait ? "navigation_bar_height"
                : "navigation_bar_height_landscape") : 0;
        navigationBarWidth = hasNavBar ? getDimension(res, "navigation_bar_width") : 0;
    }

    private static int getDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource gives 0 px rather
        // than an exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // qemu.hw.mainkeys (read by SystemBarTintHelper) overrides the platform flag: "1" none, "0" shown.
    private static boolean hasNavBar(Activity activity, Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id == 0) {
            // Without the platform flag, a device with a hardware menu key is taken to have no
            // on-screen bar.
            return !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        if ("1".equals(SystemBarTintHelper.mainKeysValue)) return false;
        if ("0".equals(SystemBarTintHelper.mainKeysValue)) return true;
        return res.getBoolean(id);
    }

    /**
     * Also false when the bar exists but its height resource could not be found, because both
     * cases leave the height at 0.
     */
    boolean hasNavigationBar() {
        return navigationBarHeight > 0;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    int getNavigationBarWidth() {
        return navigationBarWidth;
    }

    /**
     * On phones in landscape the bar sits at the right edge; on tablets it stays at the bottom.
     */
    boolean isNavigationAtBottom() {
        // For example, a 411dp-wide phone in landscape gives false, while a 600dp tablet gives
        // true in either orientation.
        return smallestWidthDp >= 600 || inPortrait;
    }
}
