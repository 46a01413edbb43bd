/*
 * Shows Region entries by name in a list, starting empty until setAreas supplies them. Each row is
 * an adapter_area layout cast to ItemView whose left text gets the region name. Recycled rows are
 * reused and only relabeled.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.database.Region;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context context;
    private List<Region> areas;
    public AreaAdapter(Context context){
        this.context = context;
        this.areas = new ArrayList<Region>();
    }


    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change meaning after each setAreas call.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_area, null);
        }
        ItemView item = (ItemView)convertView;
        item.setLeftTVText(areas.get(position).name);
        return convertView;
    }

    public void setAreas(List<Region> areas) {
        // The given list is kept by reference; notifyDataSetChanged makes the view query getCount
        // and getView again.
        this.areas = areas;
        notifyDataSetChanged();
    }
}
