/*
 * Single-tab favourites page. getContentLayoutId supplies the layout, and doInitViews sets the bar
 * title and wires the back view to finish the activity. afterInitViews then places one
 * MyFavouriteFragment in the fragment container.
 */
package com.alsavo.usercenter.myfavourite;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.activity.BaseFragmentActivity;
import com.alsavo.R;

/**
 * 我的收藏
 */
public class MyFavouriteActivity extends BaseFragmentActivity {

    private TextView mTvTitle;
    private  View mBackView;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_favourite;
    }

    @Override
    public void doInitViews(View container) {
        initView();
    }

    private void initView() {
        mTvTitle = (TextView)findViewById(R.id.bar_title);
        mTvTitle.setText("我的收藏");
        mBackView = findViewById(R.id.back_view);
        mBackView.setOnClickListener(new FinishActivityListener(this));
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        addFavouriteFragment();
    }

    private void addFavouriteFragment(){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        MyFavouriteFragment myFavouriteFragment =  new MyFavouriteFragment();
        // replace swaps out any fragment already in the container, tagging the new one
        // "MyFavouriteFragment". commit schedules the change rather than applying it at once.
        transaction.replace(R.id.FragmentContainer,myFavouriteFragment,"MyFavouriteFragment").commit();
    }
}
