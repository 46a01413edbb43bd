/*
 * Holds one inflated row view and a cache of its child views keyed by id. The holder is stored as
 * the row's tag, so obtain can recover it when a list hands back a recycled row instead of
 * inflating again. getViewById then looks up each child once and reuses it afterwards.
 */
package com.alsavo.views.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView ViewItem
 *
 */
public class ViewHolder {

    protected SparseArray<View> views;
    protected View itemView;
    protected Context mContext;
    protected int mPosition;

    protected ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.views = new SparseArray<View>();
        //contextView is itemView!!!
        View contextView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        contextView.setTag(this);
        this.itemView = contextView;
    }

    public static ViewHolder obtain(Context context, View convertView,
                                    ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // A non-null convertView must be a row built by this class, whose tag is a ViewHolder;
            // otherwise the cast fails.
            return (ViewHolder) convertView.getTag();
        }
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView textView = getViewById(viewId);
        textView.setText(text);
        return this;
    }

    public View getConvertView() {
        return itemView;
    }


    /**
     * 通过ViewId获得控件
     */
    public <T extends View> T getViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the real view, or a
        // ClassCastException appears at the call site.
        return (T) view;
    }
}
