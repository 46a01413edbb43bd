/*
 * Lays filter choices out as pages of an eight-cell text grid, each page bound from one group of
 * the list. setFilters partitions the flat list into groups of COLUMN_COUNT with
 * CommonUtils.partition. instantiateItem inflates a grid and binds one group, and getAllFilters
 * flattens the groups back. Selection lives in each FilterEntity's clicked flag, which
 * clearSelection resets before forcing the pages to rebuild.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.FilterEntity;
import com.alsavo.utils.CommonUtils;
import com.alsavo.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FilerItemAdapter extends PagerAdapter {

    private Context context;
    private List<List<FilterEntity>> groups;

    public FilerItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns a new list of every filter in page order; before setFilters, groups is null and the
     * result is empty.
     */
    public List<FilterEntity> getAllFilters(){
        List<FilterEntity> list = new ArrayList<>();

        if (groups != null){
            for (List<FilterEntity> group : groups) {
                for (FilterEntity filterEntity : group) {
                    list.add(filterEntity);
                }
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged, so
     * changed clicked flags are redrawn.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void clearSelection(){
        for (List<FilterEntity> group : groups) {
            for (FilterEntity filterEntity : group) {
                filterEntity.setClicked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated view is not attached yet; container.addView below adds it with full width
        // and wrapped height.
        View view = inflater.inflate(R.layout.adapter_filter_item, null);
        FilterGridHolder holder = new FilterGridHolder(view);
        List<FilterEntity> group = groups.get(position);
        holder.bindFilters(group);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setFilters(List<FilterEntity> items) {
        this.groups = CommonUtils.partition(items, FilterGridHolder.COLUMN_COUNT);
        notifyDataSetChanged();
    }

    /**
     * Holds the eight text cells of one grid page, found by the resource names tv1 to tv8.
     */
    static class FilterGridHolder {

        protected static final int COLUMN_COUNT = 8;

        TextView[] textViews = new TextView[COLUMN_COUNT];

        public FilterGridHolder(View itemView) {
            final Context context = itemView.getContext();
            for (int i = 0; i < textViews.length; i++) {
                int id = ResourceUtils.getResourceId(context, 1, String.format("tv%d", i + 1));
                textViews[i] = (TextView) itemView.findViewById(id);
                // Placeholder text that bindFilters replaces for every cell it shows.
                textViews[i].setText("test" + i);
                textViews[i].setOnClickListener(new FilterItemClickListener(FilterGridHolder.this));
            }
        }

        public void bindFilters(List<FilterEntity> group) {
            for (int i = 0; i < textViews.length; i++) {
                // Cells past the group's size are set INVISIBLE, which keeps their space in the
                // grid, so a group of 5 fills cells 0 to 4 and hides 5 to 7.
                if (i < group.size()) {
                    FilterEntity tag = group.get(i);
                    textViews[i].setText(tag.getText());
                    textViews[i].setTag(tag);
                    textViews[i].setSelected(tag.isClicked());
                    textViews[i].setVisibility(View.VISIBLE);
                } else {
                    textViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

    }

}
