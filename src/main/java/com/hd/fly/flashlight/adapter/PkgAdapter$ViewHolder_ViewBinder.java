/*
 * Binds a PkgAdapter.ViewHolder by passing target, finder and source to PkgViewHolderUnbinder,
 * which assigns the icon, label and row-layout views.
 */
package com.hd.fly.flashlight.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PkgAdapter$ViewHolder_ViewBinder
        implements ViewBinder<PkgAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, PkgAdapter.ViewHolder target, Object source) {
        return new PkgViewHolderUnbinder<PkgAdapter.ViewHolder>(target, finder, source);
    }
}
