/*
 * Fills a MenuAdapter.ViewHolder's icon, dot and title fields by looking up required views in the
 * source by id, and keeps the holder as its target.
 */
package com.hd.fly.flashlight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class MenuViewHolderUnbinder<T extends MenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MenuViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires a view of that type with that id, and the quoted text names the field
    // if the lookup fails.
    target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivDot = finder.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
