package com.hd.fly.flashlight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Holds the three views of one drawer row; it is kept in the row's tag for reuse.
 */
class MenuAdapter$ViewHolder {
	@BindView(R.id.iv_icon)
	ImageView ivIcon;
	@BindView(R.id.iv_dot)
	ImageView ivDot;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	MenuAdapter$ViewHolder(View view) {
		ButterKnife.bind(this, view);
	}
}
