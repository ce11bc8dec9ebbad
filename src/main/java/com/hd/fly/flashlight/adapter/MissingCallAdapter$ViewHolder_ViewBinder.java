/*
 * Binds a MissingCallAdapter.ViewHolder by passing target, finder and source to
 * MissingCallViewHolderUnbinder, whose constructor assigns the number, count and time views.
 */
package com.hd.fly.flashlight.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MissingCallAdapter$ViewHolder_ViewBinder
        implements ViewBinder<MissingCallAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MissingCallAdapter.ViewHolder target, Object source) {
        return new MissingCallViewHolderUnbinder<MissingCallAdapter.ViewHolder>(target, finder,
                source);
    }
}
