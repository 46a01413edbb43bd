/*
 * Pages category links as an eight-cell text grid fed from a category tree. setCategories flattens
 * each category's link tree into one list of FilterEntity links and tags each link with its
 * category's text as parent. It then partitions that list into pages of COLUMN_COUNT. Selection
 * sits in each entity's clicked flag, and clearSelection resets all flags and rebuilds the pages.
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
import com.alsavo.modem.FilterItem;
import com.alsavo.utils.CommonUtils;
import com.alsavo.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterLinkAdapter extends PagerAdapter {

    private Context context;
    private List<List<FilterEntity>> groups;

    public FilterLinkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Flattens the pages back into one new list in display order, which is empty when no
     * categories have been set.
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
     * POSITION_NONE makes the ViewPager re-create every page on notifyDataSetChanged, so cleared
     * or changed flags show at once.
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
        View view = inflater.inflate(R.layout.adapter_filter_item, null);
        FilterLinkGridHolder holder = new FilterLinkGridHolder(view);
        List<FilterEntity> group = groups.get(position);
        holder.bindFilters(group);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setCategories(List<FilterItem.CategoryTreeEntity> items) {
        List<FilterEntity> list = new ArrayList<>();

        // A category whose link tree is null is skipped entirely, and its own link is never added
        // as a cell.
        for (FilterItem.CategoryTreeEntity cat : items) {
            if (null == cat.getLinkTree()) {
                continue;
            }
            // Only the category link's text is kept, as the parent label on each of its child
            // links.
            String groupName = cat.getLink().getText();

            // Links keep tree order, so a category A with 3 links followed by B with 6 gives a
            // flat list of 9, with A's three first.
            for (FilterItem.CategoryTreeEntity.LinkTreeEntity link : cat.getLinkTree()) {
                FilterEntity entity = link.getLink();
                entity.setParent(groupName);
                list.add(entity);
            }
        }

        this.groups = CommonUtils.partition(list, FilterLinkGridHolder.COLUMN_COUNT);
        notifyDataSetChanged();
    }

    /**
     * Holds the eight text cells of one page, found by the resource names tv1 to tv8. Each cell
     * gets its own FilterLinkClickListener bound to this holder.
     */
    static class FilterLinkGridHolder {

        protected static final int COLUMN_COUNT = 8;

        TextView[] textViews = new TextView[COLUMN_COUNT];

        public FilterLinkGridHolder(View itemView) {
            final Context context = itemView.getContext();
            for (int i = 0; i < textViews.length; i++) {
                int id = ResourceUtils.getResourceId(context, 1, String.format("tv%d", i + 1));
                textViews[i] = (TextView) itemView.findViewById(id);
                textViews[i].setText("test" + i);
                textViews[i].setOnClickListener(new FilterLinkClickListener(FilterLinkGridHolder.this));
            }
        }

        public void bindFilters(List<FilterEntity> group) {
            for (int i = 0; i < textViews.length; i++) {
                // Cells beyond the group's size become INVISIBLE, so a short last page keeps the
                // grid's shape.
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
