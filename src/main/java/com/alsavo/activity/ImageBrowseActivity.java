/*
 * Browses a list of image URLs from the launch extras in a square pager with a row of dot
 * indicators under it. doInitViews creates the banner adapter, whose click listener closes the
 * screen, and sizes the pager. afterInitViews then fills the adapter, builds one indicator per
 * page and jumps to the requested position. setIndicator tints the dot at a position and greys the
 * rest; the pager's page-change listener is constructed with this activity.
 */
package com.alsavo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.views.detail.MViewPager;
import com.alsavo.R;
import com.alsavo.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageBrowseActivity extends CoreFragmentActivity {
    private MViewPager photoPager;
    private BannerAdapter bannerAdapter;
    /**
     * One ImageView per page, created in setupIndicators; null until then, which setIndicator
     * checks.
     */
    private ImageView[] indicators;
    private LinearLayout indicatorContainer;

    private ViewPager.OnPageChangeListener pageChangeListener = new IndicatorPageListener(this);

    /**
     * Positions outside 0..length-1 leave every dot grey.
     */
    final void setIndicator(int position) {
        if (indicators == null)
            return;

        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setColorFilter(getResources().getColor(R.color.default_b5m_color));
            } else {
                indicators[i].setColorFilter(getResources().getColor(R.color.color_gray_2));
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        bannerAdapter = new BannerAdapter(this);
        bannerAdapter.setOnClickListener(new ImageBrowseCloseListener(this));
        indicatorContainer = (LinearLayout) findViewById(R.id.container);
        photoPager = (MViewPager) findViewById(R.id.viewPager);

        // Sets the pager height to the screen width in pixels, making the image area square; a
        // 1080-pixel-wide screen gives a 1080-pixel-tall pager.
        ViewGroup.LayoutParams layoutParams = photoPager.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        layoutParams.height = outMetrics.widthPixels;
        photoPager.setLayoutParams(layoutParams);
        photoPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();

        Bundle bundle = getIntent().getExtras();
        // Expects extras holding an "images" string array; the list is copied into an ArrayList
        // for the adapter.
        List<String> banners = Arrays.asList(bundle.getStringArray("images"));
        photoPager.setAdapter(createPagerAdapter(this, new ArrayList<String>(banners)));
        // Must follow setAdapter, because setupIndicators counts pages through the pager's
        // adapter.
        setupIndicators();

        // A missing "position" gives 0, the first image.
        int position = bundle.getInt("position");
        photoPager.setCurrentItem(position);
    }

    /**
     * The pages of the given images; the banner pager of urls unless a subclass shows them otherwise.
     */
    protected PagerAdapter createPagerAdapter(Context context, ArrayList<String> images) {
        bannerAdapter.setBanners(images);
        return bannerAdapter;
    }

    /**
     * Clears the old dots first, so calling it again after the image list changes does not
     * duplicate them.
     */
    public void setupIndicators() {
        indicatorContainer.removeAllViews();
        indicators = new ImageView[photoPager.getAdapter().getCount()];

        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounded to nearest: density 2.0 gives 5*2+0.5 = 10.5, truncated
        // to 10 px on each side.
        int padding = (int) (5 * scale + 0.5f);

        for (int i = 0; i < photoPager.getAdapter().getCount(); i++) {
            indicators[i] = new ImageView(this);
            indicators[i].setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            indicators[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indicators[i].setAdjustViewBounds(true);
            indicators[i].setPadding(padding, 0, padding, 0);

            indicatorContainer.addView(indicators[i]);
        }

        // Highlights whatever page the pager shows now, which is page 0 right after setAdapter in
        // afterInitViews.
        setIndicator(photoPager.getCurrentItem());
    }

}
