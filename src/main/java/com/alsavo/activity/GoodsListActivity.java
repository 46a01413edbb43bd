/*
 * A search result screen built on BaseFragmentActivity with search_result_layout. doInitViews
 * wires the back image, the search key text and the right image to listener objects, and each
 * listener is given this activity. afterInitViews then shows the title extra as the search key and
 * passes the extras to initFragments.
 */
package com.alsavo.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.activity.BaseFragmentActivity;
import com.alsavo.R;
import com.alsavo.popup.MainTabsPopup;

public class GoodsListActivity extends BaseFragmentActivity {

    private ImageView leftButton;
    private TextView searchKeyView;
    private ImageView rightImageView;

    @Override
    public int getContentLayoutId() {
        return R.layout.search_result_layout;
    }

    @Override
    public void doInitViews(View rootView) {
        super.doInitViews(rootView);
        leftButton = (ImageView) findViewById(R.id.leftImageView);
        leftButton.setOnClickListener(new GoodsListCloseListener(this));
        searchKeyView = (TextView) findViewById(R.id.search_key_value);
        searchKeyView.setOnClickListener(new GoodsListSearchClickListener(this));
        rightImageView = (ImageView) findViewById(R.id.rightImageView);
        // rightImageView must be looked up before this call, because showFilterPopup attaches its
        // click listener.
        showFilterPopup();
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        Bundle extras = getIntent().getExtras();
        // Without extras, the search key text stays as the layout defines it and initFragments
        // receives null.
        if (extras != null) {
            String keyWords = extras.getString("title");
            searchKeyView.setText(keyWords);
        }
        initFragments(extras);
    }

    private void initFragments(Bundle extras) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.commit();

    }

    /**
     * Builds a new MainTabsPopup and gives it to the right image's click listener, so that
     * listener holds this popup instance.
     */
    public void showFilterPopup() {
        MainTabsPopup popup = new MainTabsPopup(this);
        popup.initView();
        rightImageView.setOnClickListener(new GoodsListFilterClickListener(this,popup));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }
}
