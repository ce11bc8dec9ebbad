package com.hd.fly.flashlight.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xuancai.flash.R;

/**
 * Views of one missed-call row, kept in the row tag for reuse.
 */
class MissingCallAdapter$ViewHolder {
	@BindView(R.id.tv_tel_number)
	TextView mTvTelNumber;
	@BindView(R.id.tv_count)
	TextView mTvCount;
	@BindView(R.id.tv_time)
	TextView mTvTime;

	MissingCallAdapter$ViewHolder(View view) {
		ButterKnife.bind(this, view);
	}
}
