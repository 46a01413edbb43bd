/*
 * Lists past search keywords, with a swipe-revealed delete menu on each row. onCreateViewHolder
 * wraps a menu view and a content view in a SwipeItemDecoration subclass and returns its getHolder
 * result. onBindViewHolder unwraps it with fromHolder, shows the term and attaches listeners that
 * capture the position. SearchHistoryClickListener runs openSearch on the term, and
 * SearchHistoryRemoveListener deletes the entry.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.activity.GoodsSearchListActivity;
import com.alsavo.modem.SearchKeywords;
import com.alsavo.views.SwipeItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Package-private, which lets the two listeners in this package index into it and remove
     * entries.
     */
    List<SearchKeywords> keywords ;

    public SearchHistoryAdapter(Context context) {
        this.mContext = context;
        this.keywords = new ArrayList<SearchKeywords>();
    }

    /**
     * Starts GoodsSearchListActivity with the keyword under "title". NEW_TASK permits launching
     * from a non-activity context, and CLEAR_TOP closes activities above an existing search list.
     */
    public void openSearch(String keyword) {
          Bundle bundle = new Bundle();
            bundle.putString("title", keyword);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(mContext, GoodsSearchListActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity( intent);
    }

    /**
     * The caller's list itself is kept, so later changes to it show after the next notify.
     */
    public void setKeywords(List<SearchKeywords> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SearchHistoryViewHolder holder = (SearchHistoryViewHolder) SwipeItemDecoration.fromHolder(viewHolder);
        holder.title.setText(keywords.get(position).term);


        holder.deleteButton.setOnClickListener(new SearchHistoryRemoveListener(this,position));

        holder.frontView.setOnClickListener(new SearchHistoryClickListener(this,position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menu = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favourite_bgmenu, null);
        menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_record, null);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SearchHistoryViewHolder holder = new SearchHistoryViewHolder(parent.getContext(), menu, content, 2);

        return holder.getHolder();
    }

    /**
     * Being static, it holds no reference to an adapter, unlike ScanRecordViewHolder.
     */
    public static class SearchHistoryViewHolder extends SwipeItemDecoration {
        public TextView title;
        public TextView deleteButton;

        public SearchHistoryViewHolder(Context context, View menu, View content, int type) {
            super(context, menu, content, type);
        }

        @Override
        public void onContentBound(View view) {
            title = (TextView) view.findViewById(R.id.tv_search_title);
            deleteButton = (TextView) view.findViewById(R.id.delete);
        }
    }


}
