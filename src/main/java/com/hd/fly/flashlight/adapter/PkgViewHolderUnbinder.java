/*
 * Assigns a PkgAdapter.ViewHolder's icon, label and row-layout views through required lookups by
 * id in the source, keeping the holder as its target.
 */
package com.hd.fly.flashlight.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class PkgViewHolderUnbinder<T extends PkgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PkgViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires a view of the given type with that id, and the quoted text names the
    // field if the lookup fails.
    target.ivAppIcon = finder.findRequiredViewAsType(source, R.id.iv_appIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppLabel = finder.findRequiredViewAsType(source, R.id.tv_appLabel, "field 'tvAppLabel'", TextView.class);
    target.rlPkgItem = finder.findRequiredViewAsType(source, R.id.rl_pkg_item, "field 'rlPkgItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
