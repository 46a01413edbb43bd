/*
 * Lists StoreModule scan records, with a swipe-revealed delete menu on each row.
 * onCreateViewHolder hands a menu view and a content view to a SwipeItemDecoration subclass and
 * returns its getHolder result. onBindViewHolder unwraps that again with fromHolder. Binding sets
 * the label and time and attaches listeners that capture the bound position.
 * ScanRecordClickListener opens the record through openModule, and ScanRecordRemoveListener
 * deletes it from modules.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.UrlResolver;
import com.alsavo.R;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.activity.GoodsSearchListActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;
import com.alsavo.views.SwipeItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ScanRecordAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Both listeners index into this list by the position captured at bind time.
     */
    public List<StoreModule> modules ;

    public ScanRecordAdapter(Context context) {
        this.mContext = context;
        this.modules = new ArrayList<StoreModule>();
    }

    /**
     * 根据Url 打开
     * @param module
     */
    public void openModule(StoreModule module) {
        // The Url picks the target: a web address opens a page, and anything else is treated as a
        // search keyword.
        if (module.Url.startsWith("http://") || module.Url.startsWith("https://")) {//网络地址
            Bundle bundle = new Bundle();
            // Addresses that UrlResolver recognises go to DetailActivity under "url"; other pages
            // open in B5TBrowserActivity, flagged as coming from search.
            if (UrlResolver.isContains(module.Url)) {
                bundle.putString("url", module.Url);
                ActivityLauncher.launch(mContext, DetailActivity.class, bundle);
            } else {
                bundle.putString(B5TFragment.PAGE_KEY, module.Url);
                bundle.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
                ActivityLauncher.launch(mContext, B5TBrowserActivity.class, bundle);
            }
        } else {//关键词
            Bundle bundle = new Bundle();
            bundle.putString("title", module.Url);
            Intent intent = new Intent();
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP closes activities
            // above an existing GoodsSearchListActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(mContext, GoodsSearchListActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity( intent);
        }
    }

    public void setModules(List<StoreModule> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

       ScanRecordViewHolder holder = (ScanRecordViewHolder) SwipeItemDecoration.fromHolder(viewHolder);

        holder.title.setText(modules.get(position).label);
        holder.time.setText(modules.get(position).time);

        // A new listener is made on every bind so that it captures this bind's position.
        holder.deleteButton.setOnClickListener(new ScanRecordRemoveListener(this,position));

        holder.frontView.setOnClickListener(new ScanRecordClickListener(this,position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menu = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favourite_bgmenu, null);
        menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scan_record, null);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScanRecordViewHolder holder = new ScanRecordViewHolder(parent.getContext(), menu, content, 2);

        return holder.getHolder();
    }

    public class ScanRecordViewHolder extends SwipeItemDecoration {
        public ImageView image;
        public TextView title, time;
        public TextView deleteButton;

        public ScanRecordViewHolder(Context context, View menu, View content, int type) {
            super(context, menu, content, type);
        }

        @Override
        public void onContentBound(View view) {
            // onBindViewHolder reads these fields, so they must be found before the first bind.
            image = (ImageView) view.findViewById(R.id.iv_find_img);
            title = (TextView) view.findViewById(R.id.tv_find_title);
            time = (TextView) view.findViewById(R.id.tv_find_desc);
            deleteButton = (TextView) view.findViewById(R.id.delete);
        }
    }

}
