/*
 * A product detail screen whose root fragment is a DetailFragment. Its back button finishes the
 * activity, and its more button drops down a MainTabsPopup beneath itself. doInitViews runs the
 * base setup first, then wires both buttons and builds the popup once, so every click reuses the
 * same popup.
 */
package com.alsavo.activity;

import android.view.View;
import android.widget.ImageView;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.fragments.detail.DetailFragment;
import com.alsavo.popup.MainTabsPopup;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView moreButton;
    private MainTabsPopup popupWindow;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void doInitViews(View rootView) {
        // The base setup runs before the buttons are looked up in activity_detail.
        super.doInitViews(rootView);
        backButton = (ImageView)this.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        moreButton = (ImageView)this.findViewById(R.id.right_image);
        moreButton.setOnClickListener(this);
        popupWindow = new MainTabsPopup(this);
        popupWindow.initView();
    }

    @Override
    protected BaseFragment createRootFragment() {
        return new DetailFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.right_image:
                // The popup is anchored to the clicked view with no x or y offset.
                popupWindow.showAsDropDown(v,0,0);
                break;
        }
    }
}
