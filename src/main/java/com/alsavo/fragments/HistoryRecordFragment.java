/*
 * Shows two tabbed pages, scan-code history and search history, in a view pager linked to a tab
 * indicator. A left title-bar button is wired to HistoryRecordClickListener. The adapter fills the
 * shared list with both child fragments when it is built, and the pager then asks it for pages by
 * index.
 */
package com.alsavo.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.indicator.MFragmentPagerAdapter;
import com.b5m.core.views.indicator.TabPageIndicator;
import com.alsavo.R;
import com.alsavo.views.viewpage.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordFragment extends BaseFragment {
    private HistoryRecordAdapter adapter;
    CustomViewPager viewPager;
    private TabPageIndicator tabIndicator;

    /**
     * Filled by the adapter's constructor. Index 0 is the scan-code page and index 1 the search
     * page, matching getPageTitle.
     */
    List<BaseFragment> list = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    @Override
    public void doInitViews(View paramView) {
        super.doInitViews(paramView);
        setTitle("历史记录");
        Button b5mTopButton = getLeftButton();
        // The title bar may have no left button, in which case none is set up.
        if (b5mTopButton != null) {
            b5mTopButton.setText("清除");
            b5mTopButton.setVisibility(View.VISIBLE);
            b5mTopButton.setOnClickListener(new HistoryRecordClickListener(this));
        }

        this.tabIndicator = ((TabPageIndicator) paramView.findViewById(R.id.recycler_tab_layout));
        this.viewPager = ((CustomViewPager) paramView.findViewById(R.id.vp_history));
        // Built with this fragment's own fragment manager for the child pages.
        this.adapter = new HistoryRecordAdapter(getFragmentManager());
        this.viewPager.setAdapter(this.adapter);
        this.tabIndicator.setViewPager(this.viewPager);

    }

    public class HistoryRecordAdapter extends MFragmentPagerAdapter {
        public HistoryRecordAdapter(FragmentManager paramFragmentManager) {
            super(paramFragmentManager);
            // Cleared first, so a new adapter replaces the earlier pages instead of appending to
            // them.
            HistoryRecordFragment.this.list.clear();
            HistoryRecordFragment.this.list.add(new ScanCodeRecordFragment());
            HistoryRecordFragment.this.list.add(new SearchRecordFragment());
        }

        @Override
        public Fragment getItem(int paramInt) {
            return HistoryRecordFragment.this.list.get(paramInt);
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two fragments added in the constructor.
            return 2;
        }

        @Override
        public long getItemId(int paramInt) {
            return super.getItemId(paramInt);
        }

        @Override
        public CharSequence getPageTitle(int paramInt) {
            // Every index other than 0 gets the second title.
            if (paramInt == 0)
                return "扫码";
            return "搜索";
        }

        @Override
        public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
            return (BaseFragment) super.instantiateItem(paramViewGroup, paramInt);
        }
    }
}
