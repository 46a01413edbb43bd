/*
 * Hosts the home screen: a search bar with a scanner shortcut, a horizontally scrolling row of
 * eight text tabs and a ViewPager with eight page fragments in the same order as the tabs.
 * onCreate reads the screen size and optional search data from the arguments, then onCreateView
 * builds the tabs and pages through initViews and shows the search image. TabClickListener is
 * built with each tab's position, TabPageListener is set on the pager, and updateTabs highlights a
 * tab by that same index. The four category pages are one class told apart only by the category
 * string set on each before it is added.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ScreenConfig;
import com.b5m.core.image.ImageLoader;
import com.alsavo.R;
import com.alsavo.activity.ScannerActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.modem.Search;
import com.alsavo.util.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HomeContainerFragment extends TabFragment implements OnClickListener
{
    private RelativeLayout searchBar;
    private SimpleDraweeView leftImage;
    private View scannerIcon;
    private View searchCenter;
    private TextView searchKeyView;

    private Search searchData; // 搜索框数据

    LinearLayout tabContainer;
    HorizontalScrollView tabScroll;
    LayoutInflater mInflater;

    ViewPager fragmentPager;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    int pageIndex = 0;

    HomePageFragment homePage = new HomePageFragment();
    HomeHaiWaiFragment overseasFragment = new HomeHaiWaiFragment();
    HomeDiscoverFragment discoverFragment = new HomeDiscoverFragment();

    HomeCommonFragment meizhuangFragment = new HomeCommonFragment();
    HomeCommonFragment muyingFragment = new HomeCommonFragment();
    HomeCommonFragment jiankangFragment = new HomeCommonFragment();
    HomeCommonFragment jiajuFragment = new HomeCommonFragment();

    HomeFuShiFragment fushiFragment = new HomeFuShiFragment();

    boolean[] tabSelected = new boolean[]{true, false, false, false , false, false, false, false};
    int mIndex = 0;

    /**
     * Tab states passed to addTab; only SELECTED is tested there, so any other value draws a tab
     * as normal.
     */
    final int NORMAL = 0;
    final int SELECTED = 1;

    /**
     * Copied from ScreenConfig in onCreate, which runs before onCreateView, so addTab sizes tabs
     * with these values.
     */
    int screenWidth = 0;
    int screenHeight = 0;

    int normalTextColor;
    int selectedTextColor;

    private void initViews(View root)
    {
        searchBar = (RelativeLayout) root.findViewById(R.id.home_search_bar);
        searchBar.setOnClickListener(this);

        leftImage = (SimpleDraweeView) searchBar.findViewById(R.id.leftImageView);
        scannerIcon = (View) searchBar.findViewById(R.id.rightImageView);
        scannerIcon.setOnClickListener(this);

        searchCenter = searchBar.findViewById(R.id.center_rl);
        searchKeyView = (TextView) searchCenter.findViewById(R.id.search_key_value);

        tabScroll = (HorizontalScrollView) root.findViewById(R.id.scroll_view);
        tabContainer = (LinearLayout) root.findViewById(R.id.parent_ll);

        mInflater = LayoutInflater.from(getActivity());

        fragmentPager = (ViewPager) root.findViewById(R.id.fragment_view_pager);
        // With eight pages, a limit of 7 keeps every other page alive from any position; at page
        // 0, pages 1 to 7 are all retained, so switching tabs does not recreate pages.
        fragmentPager.setOffscreenPageLimit(7);
        initPager();

        // Colors are read before the addTab calls, since addTab uses them to color each tab's
        // text.
        normalTextColor = getResources().getColor(R.color.text_color);
        selectedTextColor = getResources().getColor(R.color.default_bhp_color);

        // Only the first tab starts selected, matching pageIndex 0 and the first entry of
        // tabSelected.
        addTab("首页", 1);

        addTab("海外直购", 0);

        addTab("发现", 0);

        addTab("美妆", 0);

        addTab("母婴", 0);

        addTab("健康生活", 0);

        addTab("家居日用", 0);

        addTab("服饰鞋包", 0);

        // Pages are added in the same order as the tabs above, so tab index i and page index i
        // name the same section.
        fragments.clear();
        fragments.add(homePage);

        fragments.add(overseasFragment);

        fragments.add(discoverFragment);

        // setCategory runs before each page is added and before its view is created, because
        // HomeCommonFragment builds its request URL from the category in onCreateView.
        meizhuangFragment.setCategory("meizhuang");
        fragments.add(meizhuangFragment);

        muyingFragment.setCategory("muying");
        fragments.add(muyingFragment);

        jiankangFragment.setCategory("jiankang");
        fragments.add(jiankangFragment);

        jiajuFragment.setCategory("jiaju");
        fragments.add(jiajuFragment);

        fragments.add(fushiFragment);

        // The pager adapter was set in initPager while this list was still empty, so it is
        // notified once the eight pages are in place.
        fragmentPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Resets every tab to normal color with its underline hidden, then highlights only the tab at
     * index. The index must be a valid child position or getChildAt returns null.
     */
    final void updateTabs(int index)
    {
        for (int i = 0; i < tabContainer.getChildCount(); i++)
        {
            TextView txt1 = (TextView) tabContainer.getChildAt(i).findViewById(R.id.txt);
            txt1.setTextColor(normalTextColor);

            TextView txt2 = (TextView) tabContainer.getChildAt(i).findViewById(R.id.line);
            txt2.setVisibility(View.GONE);
        }

        TextView txt3 = (TextView) tabContainer.getChildAt(index).findViewById(R.id.txt);
        txt3.setTextColor(selectedTextColor);

        TextView txt4 = (TextView) tabContainer.getChildAt(index).findViewById(R.id.line);
        txt4.setVisibility(View.VISIBLE);

        // Tabs 0 to 3 scroll the row to the start; later tabs scroll to its far end. For example a
        // 1500 px row on a 1080 px screen scrolls to x = 420.
        if (index < 4)
        {
            tabScroll.scrollTo(0, 0);
        }
        else
        {
            int x = tabContainer.getWidth() - screenWidth;
            tabScroll.scrollTo(x, 0);
        }
    }

    private void addTab(String name, int state)
    {
        // The view is inflated with no parent; the text and underline take their LayoutParams from
        // their own parents in the tab layout, which the casts below expect to be LinearLayout.
        View convertView = mInflater.inflate(R.layout.head_tab_layout, null);

        double scale = 1.0;

        TextView txt1 = (TextView) convertView.findViewById(R.id.txt);
        txt1.setText(name);
        txt1.setTextColor(state == SELECTED ? selectedTextColor : normalTextColor);

        TextView txt2 = (TextView) convertView.findViewById(R.id.line);
        txt2.setVisibility(state == SELECTED ? View.VISIBLE : View.GONE);

        // Four-character names get 1.3 times the width. At 1080 px, "首页" is 216 px wide and "海外直购"
        // is 280 px (1080 * 0.2 * 1.3 = 280.8, truncated).
        if (txt1.length() == 4)
        {
            scale *= 1.3;
        }

        LayoutParams lp1 = (LayoutParams) txt1.getLayoutParams();
        lp1.width = (int) (screenWidth * 0.2 * scale);
        // Tab height is 6 percent of the screen height, for example 1920 px gives 115.
        lp1.height = (int) (screenHeight * 0.06);
        txt1.setLayoutParams(lp1);

        Logger.d("getView() : lp.width = " + lp1.width + ", lp.height = " + lp1.height);

        LayoutParams lp2 = (LayoutParams) txt2.getLayoutParams();
        lp2.width = (int) (screenWidth * 0.16);
        txt2.setLayoutParams(lp2);

        tabContainer.addView(convertView);

        // Read right after addView, so the listener gets this tab's position, which matches the
        // page index in fragments.
        int index = tabContainer.getChildCount() - 1;
        convertView.setOnClickListener(new TabClickListener(this, index));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        screenWidth = ScreenConfig.screenWidth;
        screenHeight = ScreenConfig.screenHeight;

        Bundle bundle = getArguments();

        if (bundle != null)
        {
            // Search data is optional; without a "search" argument searchData stays null and
            // onCreateView skips the search image.
            searchData = bundle.getParcelable("search");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.home_container_fragment, container, false);

        initViews(layout);

        // the search bar image only exists once the layout is inflated
        if (searchData != null)
        {
            leftImage.setAspectRatio(0.05f);
            ImageLoader.getInstance().display(leftImage, searchData.img);
        }

        return layout;
    }

    private void initPager()
    {
        // Uses the activity's support fragment manager rather than a child manager; getActivity
        // must be a FragmentActivity for the cast.
        TabPagerAdapter adapter = new TabPagerAdapter(this, ((FragmentActivity) getActivity()).getSupportFragmentManager());
        fragmentPager.setAdapter(adapter);
        fragmentPager.setOnPageChangeListener(new TabPageListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The scanner icon sits inside the search bar but has its own listener, so a tap on it
            // opens ScannerActivity instead of the search screen.
            case R.id.home_search_bar:
                ActivityLauncher.start(getActivity(), SearchTopActivity.class);
                break;

            case R.id.rightImageView:
                ActivityLauncher.start(getActivity(), ScannerActivity.class);
                break;

            default:
                break;
        }
    }
}
