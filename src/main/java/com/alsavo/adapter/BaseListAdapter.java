package com.alsavo.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list; subclasses only make the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    private List<T> list = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given items in place of the current ones.
     */
    public void setKeywords(List<T> items) {
        list = (items != null) ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getItems() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
