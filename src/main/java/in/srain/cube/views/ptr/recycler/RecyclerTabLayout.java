/*
 * Shows one text tab per page of a ViewPager's adapter in a horizontal list, with currentItem as
 * the single selected index. setUpWithViewPager() must come first, since until it runs the tab
 * count is zero. Page changes and tab clicks both go through setCurrentItem(). It moves the pager
 * if the pager is elsewhere, rebinds every tab to recolour it, and scrolls to the selected tab.
 */
package in.srain.cube.views.ptr.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A horizontal strip of tabs, one per page title of a ViewPager. A tab click shows its page; a
 * page change selects its tab and scrolls it into view.
 */
public class RecyclerTabLayout extends RecyclerView {

    private static final int SELECTED_COLOR = Color.parseColor("#FF5E00");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private ViewPager viewPager;
    private final LinearLayoutManager layoutManager;
    private final TabAdapter tabAdapter = new TabAdapter();
    private int currentItem;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager; it feeds the selected page back into
        // setCurrentItem().
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position, true);
            }
        });
        // Read before the adapter is set, so the first binding already marks the pager's current
        // page.
        currentItem = viewPager.getCurrentItem();
        setAdapter(tabAdapter);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        // The check prevents a loop: when called from onPageSelected the pager is already on that
        // page, so it is not set again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        currentItem = position;
        // A full rebind recolours both the old and the new selected tab.
        tabAdapter.notifyDataSetChanged();
        if (smoothScroll) {
            smoothScrollToPosition(position);
        } else {
            layoutManager.scrollToPosition(position);
        }
    }

    private class TabAdapter extends RecyclerView.Adapter<TabHolder> {

        @Override
        public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            // Twelve dp of side padding; each tab is as wide as its title and as tall as the
            // strip.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new TabHolder(tab);
        }

        @Override
        public void onBindViewHolder(TabHolder holder, int position) {
            // Binding only happens when getItemCount() found a pager and an adapter, so neither is
            // null here.
            PagerAdapter adapter = viewPager.getAdapter();
            holder.tab.setText(adapter.getPageTitle(position));
            holder.tab.setTextColor(position == currentItem ? SELECTED_COLOR : NORMAL_COLOR);
            holder.tab.setSelected(position == currentItem);
        }

        @Override
        public int getItemCount() {
            if (viewPager == null || viewPager.getAdapter() == null) {
                return 0;
            }
            return viewPager.getAdapter().getCount();
        }
    }

    private class TabHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tab;

        TabHolder(TextView tab) {
            super(tab);
            this.tab = tab;
            tab.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the holder's place is unknown, for example during
            // a data change, and such clicks are dropped.
            int position = getAdapterPosition();
            if (position != NO_POSITION) {
                setCurrentItem(position, true);
            }
        }
    }
}
