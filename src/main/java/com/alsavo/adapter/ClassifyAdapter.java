/*
 * List adapter for category tiles, each showing a name and an icon image loaded through
 * ImageLoader2. The screen size is read once in the constructor. Each new row's view holder then
 * uses the screen width to make the icon square and a third of the screen wide, so three tiles fit
 * across a row.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.ClassifyItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

    private List<ClassifyItem.DataEntity> data;
    private Context context;
    private int scaleX;
    private int scaleY;

    private AbsListView.LayoutParams itemLayoutParams;

    public ClassifyAdapter(Context context, List<ClassifyItem.DataEntity> data) {
        init(context);
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never read a null list.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void init(Context context) {
        // Reads the default display's metrics at construction; widthPixels and heightPixels are in
        // pixels for the orientation at that moment.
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
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyViewHolder holder;
        // A row is inflated and tagged with its holder only when there is no recycled view to
        // reuse, so holder construction and icon sizing happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_classify, parent, false);
            holder = new ClassifyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassifyViewHolder) convertView.getTag();
        }

        holder.titleView.setText(data.get(position).getName());
        ImageLoader2.getInstance().loaderImage(holder.imageView, data.get(position).getIcon());

        return convertView;
    }

    private class ClassifyViewHolder {
        public SimpleDraweeView imageView;
        public TextView titleView;
        public ClassifyViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.classify_iv);
            // The cast requires the icon's parent in adapter_classify to be a LinearLayout. With
            // 10px margins on each side and a side of width/3 - 20, each tile takes a third of the
            // width: on a 1080px screen the icon is 340px, and 340 + 20 = 360.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
            layoutParams.setMargins(10, 10, 10, 10);
            layoutParams.height = (scaleX / 3 -20);
            layoutParams.width = (scaleX / 3 -20);
            imageView.setLayoutParams(layoutParams);

            titleView = (TextView) view.findViewById(R.id.classify_tv);
        }
    }

}
