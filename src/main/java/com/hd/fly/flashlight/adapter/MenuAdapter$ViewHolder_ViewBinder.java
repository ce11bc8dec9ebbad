/*
 * Binds a MenuAdapter.ViewHolder by handing the target, finder and source to
 * MenuViewHolderUnbinder, whose constructor looks up and assigns the three views.
 */
package com.hd.fly.flashlight.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuAdapter$ViewHolder_ViewBinder
        implements ViewBinder<MenuAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MenuAdapter.ViewHolder target, Object source) {
        return new MenuViewHolderUnbinder<MenuAdapter.ViewHolder>(target, finder, source);
    }
}
