/*
 * Shows one ClassifyChildFragment tab per category item, titled with the item's name. setItems
 * replaces the list and refreshes the pager, so the tab count follows the list size.
 */
package com.alsavo.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import com.b5m.core.views.indicator.MFragmentPagerAdapter;
import com.alsavo.fragments.classify.ClassifyChildFragment;
import com.alsavo.modem.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

public class ClassifyViewPageAdapter extends MFragmentPagerAdapter {

    private List<ClassifyItem> items = new ArrayList<ClassifyItem>();

    public ClassifyViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Fragments are created empty, and the category is attached in instantiateItem instead.
        ClassifyChildFragment fragment = ClassifyChildFragment.newInstance();
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Setting the item after super.instantiateItem puts it on whichever fragment super returns
        // for this position, each time the page is instantiated.
        ClassifyChildFragment fragment = (ClassifyChildFragment) super.instantiateItem(container, position);
        fragment.setClassifyItem(items.get(position));
        return fragment;
    }

    public void setItems(List<ClassifyItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
