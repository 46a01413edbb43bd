package com.b5m.core.views.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.b5m.core.R;
import com.b5m.core.fragments.BaseWebFragment;

/**
 * The Korea item page: the banner over the item's info fragment, and below it, reached by dragging
 * up, the web page of the item (the url fragment). Reports how far the second page has come up.
 */
public class KoreaDetailView extends DetailView {

    public interface OnTranslateListener {
        /**
         * fraction: 0 on the first page, 1 on the second.
         */
        void onTranslate(float fraction);
    }

    private Fragment infoFragment;
    private BaseWebFragment urlFragment;
    private OnTranslateListener translateListener;

    public KoreaDetailView(Context context) {
        this(context, null);
    }

    public KoreaDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getWrapperView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (translateListener != null && v.getHeight() > 0) {
                    translateListener.onTranslate(Math.min(1f, scrollY / (float) v.getHeight()));
                }
            }
        });
    }

    public void setOnTranslateListener(OnTranslateListener listener) {
        this.translateListener = listener;
    }

    public void setUrlFragment(BaseWebFragment fragment) {
        urlFragment = fragment;
        setBottomFragment(fragment);
    }

    /**
     * Puts the url fragment into the second page.
     */
    public void initLayout() {
        initFragments();
    }

    /**
     * Puts the info fragment (its "url" argument is the item's page) over the first page.
     */
    public void setInfoFragment(Fragment fragment) {
        infoFragment = fragment;
        ((Activity) getContext()).getFragmentManager().beginTransaction()
                .replace(R.id.detail_top_container, fragment).commitAllowingStateLoss();
    }

    /**
     * The item has loaded: shows its banner and loads its page into the second page.
     */
    public void notifyDataLoaded() {
        refreshHead();
        Bundle args = infoFragment != null ? infoFragment.getArguments() : null;
        if (urlFragment != null && args != null) {
            urlFragment.setUrl(args.getString("url"));
        }
    }

    /**
     * Back to the first page, with the banner built anew.
     */
    public void refreshBanner() {
        backToTop();
        refreshHead();
    }
}
