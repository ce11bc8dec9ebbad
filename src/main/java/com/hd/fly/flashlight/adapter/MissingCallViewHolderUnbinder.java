/*
 * Assigns the phone-number, count and time TextViews of a MissingCallAdapter.ViewHolder through
 * required lookups by id in the source, and keeps the holder as its target.
 */
package com.hd.fly.flashlight.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class MissingCallViewHolderUnbinder<T extends MissingCallAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MissingCallViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires a TextView with that id, and the quoted text names the field if the
    // lookup fails.
    target.mTvTelNumber = finder.findRequiredViewAsType(source, R.id.tv_tel_number, "field 'mTvTelNumber'", TextView.class);
    target.mTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
