package com.hd.fly.flashlight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Views of one app row. rlPkgItem carries both the background and the click listener.
 */
class PkgAdapter$ViewHolder {
	@BindView(R.id.iv_appIcon)
	ImageView ivAppIcon;
	@BindView(R.id.tv_appLabel)
	TextView tvAppLabel;
	@BindView(R.id.rl_pkg_item)
	RelativeLayout rlPkgItem;

	PkgAdapter$ViewHolder(View view) {
		ButterKnife.bind(this, view);
	}
}
