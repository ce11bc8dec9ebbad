/*
 * Callback that receives the package name when PkgItemClickListener toggles certain packages.
 */
package com.hd.fly.flashlight.adapter;

public interface OnPkgSelectListener {

    void onPkgSelected(String pkg);

}
