/*
 * Drops splash and menu entries whose type is "apk" and whose package is already installed as a
 * non-system app, so only entries for packages that are absent remain. Both methods edit the given
 * list in place through its iterator and return that same list. A null list returns null.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.text.TextUtils;

import com.hd.fly.flashlight.bean.FlashData;

import java.util.Iterator;
import java.util.List;

public class AppListFilter {

    public static List<FlashData.SplashBean> filterSplashBeans(Context context, List<FlashData.SplashBean> splashBeans) {
        if (splashBeans == null) {
            return null;
        }
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. The list passed in must support remove.
        for (Iterator<FlashData.SplashBean> it = splashBeans.iterator(); it.hasNext(); ) {
            FlashData.SplashBean splashBean = it.next();
            String actionType = splashBean.getType();
            String pkgName = splashBean.getPkgName();
            // Example: an "apk" entry whose pkgName is an installed non-system app is dropped. An
            // "apk" entry with an empty pkgName, or an entry of any other type, is kept.
            if (TextUtils.equals(actionType, "apk")) {
                if (!TextUtils.isEmpty(pkgName)) {
                    if (SystemUtils.isNonSystemPackageInstalled(context, pkgName)) {
                        it.remove();
                    }
                }
            }
        }
        return splashBeans;
    }

    /**
     * Applies the same rule as filterSplashBeans, here to menu entries.
     */
    public static List<FlashData.MenuBean> filterMenuBeans(Context context, List<FlashData.MenuBean> menuBeans) {
        if (menuBeans == null) {
            return null;
        }
        for (Iterator<FlashData.MenuBean> it = menuBeans.iterator(); it.hasNext(); ) {
            FlashData.MenuBean menuBean = it.next();
            String actionType = menuBean.getType();
            String pkgName = menuBean.getPkgName();
            if (TextUtils.equals(actionType, "apk")) {
                if (!TextUtils.isEmpty(pkgName)) {
                    if (SystemUtils.isNonSystemPackageInstalled(context, pkgName)) {
                        it.remove();
                    }
                }
            }
        }
        return menuBeans;
    }

}
