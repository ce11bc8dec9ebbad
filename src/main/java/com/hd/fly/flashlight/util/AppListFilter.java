package com.hd.fly.flashlight.util;

import android.content.Context;
import android.text.TextUtils;

import com.hd.fly.flashlight.bean.FlashData;

import java.util.Iterator;
import java.util.List;

/**
 * Removes entries in place and returns the same list; a null list returns null. An entry is
 * removed when its type is "apk" and its package name is non-empty and installed as a non-system
 * package. The list must support Iterator.remove.
 */
public class AppListFilter {

    public static List<FlashData.SplashBean> filterSplashBeans(Context context, List<FlashData.SplashBean> trashlist) {
        if (trashlist == null) {
            return null;
        }
        for (Iterator<FlashData.SplashBean> it = trashlist.iterator(); it.hasNext(); ) {
            FlashData.SplashBean splashBean = it.next();
            String actionType = splashBean.getType();
            String valueStr = splashBean.getPkgName();
            if (TextUtils.equals(actionType, "apk")) {
                if (!TextUtils.isEmpty(valueStr)) {
                    if (SystemUtils.isNonSystemPackageInstalled(context, valueStr)) {
                        it.remove();
                    }
                }
            }
        }
        return trashlist;
    }

    /**
     * Applies the same rule as filterSplashBeans, to menu entries.
     */
    public static List<FlashData.MenuBean> filterMenuBeans(Context context, List<FlashData.MenuBean> trashlist) {
        if (trashlist == null) {
            return null;
        }
        for (Iterator<FlashData.MenuBean> it = trashlist.iterator(); it.hasNext(); ) {
            FlashData.MenuBean menuBean = it.next();
            String actionType = menuBean.getType();
            String valueStr = menuBean.getPkgName();
            if (TextUtils.equals(actionType, "apk")) {
                if (!TextUtils.isEmpty(valueStr)) {
                    if (SystemUtils.isNonSystemPackageInstalled(context, valueStr)) {
                        it.remove();
                    }
                }
            }
        }
        return trashlist;
    }

}
