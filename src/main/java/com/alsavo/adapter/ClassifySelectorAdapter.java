/*
 * List adapter for a category picker that shows only each ClassifyItem's name in a single text
 * view, reusing recycled rows through a tagged view holder. The constructor also records the
 * screen's pixel width and height.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class ClassifySelectorAdapter extends BaseAdapter {
    private List<ClassifyItem> list;
    private Context context;
    private int scaleX;
    private int scaleY;
    public ClassifySelectorAdapter(Context context, List<ClassifyItem> list) {
        init(context);
        this.context = context;
        // A null list is replaced by an empty one, so the adapter reports zero rows.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    private void init(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager m = manager;
        Display display = m.getDefaultDisplay();
        DisplayMetrics d = new DisplayMetrics();
        display.getMetrics(d);
        scaleY = d.heightPixels;
        scaleX = d.widthPixels;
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
        // The id is the row position, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifySelectorViewHolder holder;
        // Only a fresh inflation creates a holder; a recycled view carries its holder in its tag,
        // which must be a ClassifySelectorViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_classify_selecotr, parent,false);
            holder = new ClassifySelectorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassifySelectorViewHolder) convertView.getTag();
        }

        // The text is set on every bind because a recycled row still shows the previous item's
        // name.
        holder.titleView.setText(list.get(position).getName());
        return convertView;
    }
    private class ClassifySelectorViewHolder {
        public TextView titleView;
        public ClassifySelectorViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.classify_selecotr_tv);
        }
    }

}
