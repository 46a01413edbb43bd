/*
 * Pager of source images: each page is one list of SourceFrom entries, shown as square images in
 * an inflated LinearLayout. Tapping an image relaunches PercisionSearchActivity with the current
 * intent extras plus that entry's source. The static mContext must hold the host Activity before
 * any page is built or clicked, because inflation and launching both use it.
 */
package com.alsavo.fragments.goodslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.activity.PercisionSearchActivity;
import com.alsavo.modem.SourceFrom;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * One inner list per page; getCount is its size, or 0 when the list is null.
     */
    private List<List<SourceFrom>> list;
    public static Context mContext;

    public ViewPagerAdapter(List<List<SourceFrom>> list) {
        this.list = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the LinearLayout that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View linearLayout = LayoutInflater.from(mContext).inflate(
                R.layout.viewpager_item, container, false);
        List<SourceFrom> sourceFroms = list.get(position);
        int size = sourceFroms.size();
        // Entry i fills child i, so the layout needs at least as many children as the page has
        // entries; extra children are left untouched.
        for (int i = 0; i < size; ++i) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ((LinearLayout) linearLayout).getChildAt(i);
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            // FIT_XY with aspect ratio 1.0 stretches each image to fill a square view.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setAspectRatio(1.0f);
            // The source string is kept in the tag for SourceClickListener.
            simpleDraweeView.setTag(sourceFroms.get(i).source);
            simpleDraweeView.setOnClickListener(new SourceClickListener());
            ImageLoader2.getInstance().loaderImage(simpleDraweeView, sourceFroms.get(i).top_img);
        }

        // The view itself is the page key, which is why isViewFromObject compares by identity.
        container.addView(linearLayout);
        return linearLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public class SourceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The host activity's intent must carry extras; "sourceValue" is added to them or
            // overwritten.
            Bundle b = ((Activity) mContext).getIntent().getExtras();
            b.putString("sourceValue", (String) v.getTag());
            ActivityLauncher.launch((Activity) mContext, PercisionSearchActivity.class, b);
        }
    }
}
