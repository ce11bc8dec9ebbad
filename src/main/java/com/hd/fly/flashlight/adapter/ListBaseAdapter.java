/*
 * Implements BaseAdapter's count, item and id on top of the list given to the constructor. The
 * list reference is kept, not copied, so changes to it appear once the adapter is notified.
 */
package com.hd.fly.flashlight.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Holds the rows and the context for the list adapters; subclasses supply getView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;

    public ListBaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is the position itself, so a row's id changes when rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
