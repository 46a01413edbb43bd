/*
 * Lists saved search keywords in a ListView, one row per SearchKeywords item, with each row's term
 * drawn by a SearchItemHolder.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.activitys.CoreFragmentActivity;
import com.alsavo.R;
import com.alsavo.modem.SearchKeywords;

/**
 * 搜索历史
 * 
 */
public class SearchListAdapter extends BaseListAdapter<SearchKeywords> {

    public SearchListAdapter(Context mContext) {
        super(mContext);

    }

    /**
     * New rows inflate the layout and store their holder as the view tag, and recycled rows reuse
     * that tag. The context must be a CoreFragmentActivity for the cast to succeed. A null item
     * leaves a recycled row showing its previous term.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SearchItemHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
            holder = new SearchItemHolder((CoreFragmentActivity) context, view);
            view.setTag(holder);
        } else {
            holder = (SearchItemHolder) view.getTag();

        }
        SearchKeywords data = (SearchKeywords) getItem(position);
        if (data != null) {
            holder.bindItemData(data.term);
        }
        return view;
	}

	public void updateView(int pos, Object data, View view) {
		
	}

}
