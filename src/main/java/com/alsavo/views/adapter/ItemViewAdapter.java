/*
 * Generic list adapter that inflates one row layout per position through ViewHolder and leaves
 * filling the row to subclasses. getView gets a holder, either new or recovered from a recycled
 * row's tag, passes it with the item at that position to bindView, and returns the holder's root
 * view.
 */
package com.alsavo.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemViewAdapter<T> extends BaseAdapter {

    protected List<T> items;

    protected Context mContext;

    protected final int layoutResId;

    protected LayoutInflater mInflater;

    /**
     * Keeps the caller's list by reference, so getCount and getItem always read its current
     * contents.
     */
    public ItemViewAdapter(Context context, List<T> items, int layoutResId) {
        this.mContext = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public abstract void bindView(ViewHolder holder, T obj);

    private ViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(mContext, convertView, parent, layoutResId, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = createHolder(position, convertView, parent);
        // A recycled holder still shows the previous item's values, so bindView must set every
        // view it uses.
        bindView(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}
