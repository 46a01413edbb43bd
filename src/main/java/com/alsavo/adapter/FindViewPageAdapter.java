/*
 * Supplies one AmoyFragment tab per find item, created from the item's id and titled with its
 * title. It keeps the items' checked flags in step with the page the pager shows. setItems swaps
 * in the new list and refreshes the tabs.
 */
package com.alsavo.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import com.b5m.core.views.indicator.MFragmentPagerAdapter;
import com.alsavo.fragments.news.fragment.AmoyFragment;
import com.alsavo.modem.FindItem;

import java.util.ArrayList;
import java.util.List;

public class FindViewPageAdapter extends MFragmentPagerAdapter {

    private List<FindItem> items = new ArrayList<>();

    public FindViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Each call makes a new fragment from the item's id.
        AmoyFragment fragment = AmoyFragment.newInstance(items.get(i).getId());
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    /**
     * Before delegating, this marks the item of the shown page as the only checked one and clears
     * all others.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // With three items and position 1, items 0 and 2 end unchecked and item 1 checked, and the
        // flags change before super.setPrimaryItem runs.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(false);
            if (i == position) {
                items.get(i).setChecked(true);
            }
        }
        super.setPrimaryItem(container, position, object);
    }

    public void setItems(List<FindItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
