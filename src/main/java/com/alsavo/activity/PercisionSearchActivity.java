/*
 * Goods list for one precise search; it reuses the search result layout but turns the search box
 * into a centered plain title. The title is the site display name for the "sourceValue" extra, a
 * middle dot, then the "title" extra, or just the title when the site is unknown. The whole launch
 * bundle goes to a PercisionGoodsListFragment placed in FragmentContainer.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.activity.BaseFragmentActivity;
import com.alsavo.R;
import com.alsavo.fragments.goodslist.PercisionGoodsListFragment;

import java.util.HashMap;
import java.util.Map;

public class PercisionSearchActivity extends BaseFragmentActivity {
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView searchKeyView;

    /* ------ override methods -------- */
    @Override
    public int getContentLayoutId() {
        return R.layout.search_result_layout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        rightImage = (ImageView) findViewById(R.id.rightImageView);
        // INVISIBLE keeps the button's space, so the layout does not shift.
        rightImage.setVisibility(View.INVISIBLE);
        leftImage = (ImageView) findViewById(R.id.leftImageView);
        leftImage.setOnClickListener(new PercisionSearchCloseListener(this));
        searchKeyView = (TextView) findViewById(R.id.search_key_value);
        // Wraps the text and centers it in the RelativeLayout; the next lines strip the background
        // and drawables so it no longer looks like an input.
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchKeyView.setBackgroundResource(0);
        searchKeyView.setLayoutParams(tvParams);
        searchKeyView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();

        Map<String, String> siteNames = getSiteNames();


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            String sourceType = bundle.getString("sourceValue");
            // For example, sourceValue "jd.com" maps to its display name, giving name · title; an
            // unknown or missing value returns null and only the title is shown.
            String siteName = siteNames.get(sourceType);
            searchKeyView.setText(siteName != null ? siteName + " · " + title : title);
        }
        // Also runs when the extras are null, so newInstance receives null in that case.
        showGoodsList(bundle);
    }



    /*----- utility methods ----*/
    private void showGoodsList(final Bundle bundle) {
        // Uses the framework fragment manager, not the support one, and commit() applies the
        // replacement asynchronously.
        getFragmentManager().beginTransaction().replace(R.id.FragmentContainer,
                PercisionGoodsListFragment.newInstance(bundle), "PercisionGoodsListFragment").commit();
    }

    /**
     * Keys are the source values from the extras; two entries map to themselves, and the domains
     * map to display names.
     */
    private Map<String, String> getSiteNames() {
        Map<String, String> siteNames = new HashMap<String, String>();
        siteNames.put("超划算", "超划算");
        siteNames.put("帮韩品", "帮韩品");
        siteNames.put("taobao.com", "淘宝");
        siteNames.put("tmall.com", "天猫");
        siteNames.put("jd.com", "京东");
        siteNames.put("suning.com", "苏宁");
        siteNames.put("dangdang.com", "当当");
        siteNames.put("gome.com.cn", "国美");
        siteNames.put("yhd.com", "一号店");
        return siteNames;
    }

}
