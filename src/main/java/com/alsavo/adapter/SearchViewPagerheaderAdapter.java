/*
 * Pages a fixed list of ready-made views, reusing the same view objects instead of inflating new
 * ones.
 */
package com.alsavo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchViewPagerheaderAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<View>();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserting at index 0 puts the page view ahead of the container's other children, and the
        // same view is returned as the page key, matching isViewFromObject.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
