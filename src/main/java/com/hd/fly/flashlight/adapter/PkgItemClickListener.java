/*
 * Toggles a package's selected flag in PrefsUtil and repaints the row background to match. Then,
 * for three specific package names only, it reports the package to the adapter's select listener.
 */
package com.hd.fly.flashlight.adapter;

import android.text.TextUtils;
import android.view.View;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

class PkgItemClickListener implements View.OnClickListener {
	final PkgAdapter adapter;
	final String pkgName;
	final PkgAdapter.ViewHolder holder;

	PkgItemClickListener(PkgAdapter adapter, String pkgName, PkgAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.pkgName = pkgName;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The flag is read again from preferences at click time, so repeated taps alternate
		// between selected and unselected.
		boolean selected = PrefsUtil.getBoolean(this.adapter.context, this.pkgName, false);
		if (selected) {
			PrefsUtil.putBoolean(this.adapter.context, this.pkgName, false);
			this.holder.rlPkgItem.setBackgroundResource(R.color.pkg_unselected);
		} else {
			PrefsUtil.putBoolean(this.adapter.context, this.pkgName, true);
			this.holder.rlPkgItem.setBackgroundResource(R.color.pkg_selected);
		}
		// The notice follows both selecting and deselecting, after the stored flag has already
		// changed.
		if ((TextUtils.equals(this.pkgName, "com.tencent.mm"))
				|| (TextUtils.equals(this.pkgName, "com.tencent.mobileqq"))
				|| (TextUtils.equals(this.pkgName, "com.alibaba.mobileim"))) {
			this.adapter.selectListener.onPkgSelected(this.pkgName);
		}
	}
}
