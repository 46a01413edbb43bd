/*
 * Web fragment whose title comes from the title argument; once the activity is ready it shows the
 * title image, removes the right button and hides the left one.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseWebFragment;

public class UrlFragment extends BaseWebFragment {

    /**
     * Each control is null-checked first. GONE frees the right button's space, while INVISIBLE
     * keeps the left button's space in the layout.
     */
    private void init() {
        ImageView titleImageView = getTitleImage();
        if (titleImageView != null) {
            ViewUtils.postVisibility(titleImageView, View.VISIBLE);
        }
        Button rightBtn = getRightButton();
        if (rightBtn != null) {
            ViewUtils.postVisibility(rightBtn, View.GONE);
        }
        Button leftBtn = getLeftButton();
        if (leftBtn != null) {
            ViewUtils.postVisibility(leftBtn, View.INVISIBLE);
        }
    }

    @Override
    public void initBundle2(Bundle args) {
        super.initBundle2(args);
        // A missing title key gives null, which is passed to setTitle as is.
        String newTitle = args.getString("title");
        setTitle(newTitle);
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
    }

    @Override
    public void onActivityReady() {
        super.onActivityReady();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
