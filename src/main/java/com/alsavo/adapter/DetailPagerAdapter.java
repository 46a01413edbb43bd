/*
 * Builds one web-content tab per detail section. Each tab is titled with the section title and
 * gets a new DetailUrlFragment holding the section URL. setSection swaps the section list and
 * refreshes the pager.
 */
package com.alsavo.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.b5m.core.views.indicator.MFragmentPagerAdapter;
import com.alsavo.fragments.detail.DetailUrlFragment;
import com.alsavo.modem.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends MFragmentPagerAdapter {

    private List<DetailItem.SectionEntity> section = new ArrayList<DetailItem.SectionEntity>();

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new DetailUrlFragment();
        // The URL reaches the fragment through its arguments Bundle under the key url.
        Bundle args = new Bundle();
        args.putString("url", section.get(i).getUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return section.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return section.get(position).getTitle();
    }

    public void setSection(List<DetailItem.SectionEntity> section) {
        this.section = section;
        notifyDataSetChanged();
    }
}
