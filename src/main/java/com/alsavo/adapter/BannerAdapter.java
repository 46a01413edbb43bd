/*
 * Pages a list of banner image URLs in a ViewPager. Each page is a new full-size drawee image with
 * a placeholder and a 300 ms fade, and all pages share a single click listener. The page count
 * follows the list size, and setBanners swaps in the new list and tells the pager to refresh. Each
 * page view is also its own key object, which isViewFromObject and destroyItem rely on.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<String> banners;
    private View.OnClickListener clickListener;

    public BannerAdapter(Context context) {
        this.context = context;
        this.banners = new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .build();
        hierarchy.setPlaceholderImage(R.drawable.default_detail_img_normal);
        imageView.setHierarchy(hierarchy);
        // The tag holds the page index, since the shared click listener gets no other per-page
        // data with the clicked view.
        imageView.setTag(position);
        // An empty or null URL skips loading and leaves the placeholder image showing.
        if (!TextUtils.isEmpty(banners.get(position)))
            ImageLoader2.getInstance().loaderImage(imageView, banners.get(position));
        // A listener set later reaches only pages instantiated afterwards, not pages already
        // built.
        if (this.clickListener != null) {
            imageView.setOnClickListener(this.clickListener);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
