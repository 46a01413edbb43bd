/*
 * Shows one guide image for an AdvertItem, loaded into the drawee view once the activity is ready.
 * The advert comes from setAdvert or, if none was set, from the "AdvertItem" parcelable argument.
 * Taps go to GuideTourClickListener.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.modem.AdvertItem;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideTourFragment extends BaseSupportFragment {
    private SimpleDraweeView imageView;
    AdvertItem advert;
    private boolean hasAdvert;

    /**
     * Takes precedence over the arguments: initArguments reads the bundle only while hasAdvert is
     * false.
     */
    public void setAdvert(AdvertItem advert){
        this.advert = advert;
        hasAdvert = true;
    }

    @Override
    public int getLayoutId() {
        return com.alsavo.R.layout.fragment_tutorial;
    }

    @Override
    public void doInitViews(View paramView) {
        super.doInitViews(paramView);
        this.imageView = ((SimpleDraweeView) paramView.findViewById(R.id.guide_iv));
        this.imageView.setOnClickListener(new GuideTourClickListener(this));

    }

    @Override
    public void initArguments() {
        super.initArguments();
        Bundle localBundle = getArguments();
        if((localBundle!=null) && !hasAdvert){
            advert = (AdvertItem) localBundle.getParcelable("AdvertItem");
            hasAdvert = false;
        }
    }

    @Override
    protected void onActivityReady() {
        // Nothing is loaded when neither setAdvert nor the arguments supplied an advert.
        if(advert !=null){
            ImageLoader2.getInstance().loaderImage(this.imageView, advert.pic);
        }
    }
}
