/*
 * Holds an installed app's package name, label and icon, plus a Context used only for ordering.
 * compareTo reads each app's boolean preference keyed by package name, so checked apps sort before
 * unchecked ones. The context must be set before the list is sorted.
 */
package com.hd.fly.flashlight.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.hd.fly.flashlight.util.PrefsUtil;

public class AppInfo implements Comparable{
    private String pkgName, appLabel;
    private Drawable appIcon;
    private Context context;

    private int getNum(boolean isChecked) {
        // Checked apps map to 0 and unchecked apps to 1, so checked ones come first in ascending
        // order.
        return isChecked ? 0 : 1;
    }

    @Override
    public int compareTo(Object another) {
        boolean isChecked = PrefsUtil.getBoolean(context, pkgName, false);
        // Preferences are read on every comparison. An argument that is not an AppInfo throws
        // ClassCastException.
        boolean isCheckedOther = PrefsUtil.getBoolean(context, ((AppInfo) another).getPkgName(), false);
        return getNum(isChecked) - getNum(isCheckedOther);
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public Context getContext() {
        return context;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
