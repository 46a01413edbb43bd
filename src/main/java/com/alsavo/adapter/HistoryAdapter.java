/*
 * Lists past search keywords on top of BaseListAdapter, which supplies the items through getItem.
 * Each row inflates history_list_item once and keeps a HistoryViewHolder as its tag. Later binds
 * show the keyword term as gray HTML text.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.activity.CoreFragmentActivity;
import com.alsavo.R;
import com.alsavo.modem.SearchKeywords;

public class HistoryAdapter extends BaseListAdapter<SearchKeywords> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, null);
            // The cast requires the constructor's context to be a CoreFragmentActivity.
            HistoryViewHolder holder = new HistoryViewHolder((CoreFragmentActivity)context,convertView);
            convertView.setTag(holder);
        }
        HistoryViewHolder holder = (HistoryViewHolder)convertView.getTag();
        SearchKeywords keywords = (SearchKeywords) getItem(position);
        if(keywords != null){
            holder.setTitleHtml(keywords.term);
        }
        return convertView;
    }

}
