/*
 * Base activity on the support-library FragmentActivity. onCreate inflates the layout named by
 * getContentLayoutId, sets it as content, then calls doInitViews and afterInitViews in that order.
 * Page pause and resume go to the tracker under pageName, which defaults to the concrete class's
 * name.
 */
package com.b5m.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.b5m.core.commons.B5MDataTracker;
import com.umeng.a.b_2;

public abstract class BaseFragmentActivity extends FragmentActivity{
    protected String pageName = this.getClass().getName();

    public abstract int getContentLayoutId();

    public void doInitViews(View contentView){}

    public void afterInitViews(){
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root element's own layout_ attributes are not applied;
        // subclasses receive this view in doInitViews.
        View contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
        setContentView(contentView);
        doInitViews(contentView);
        afterInitViews();

        b_2.aC(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        B5MDataTracker.onPause(this, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        B5MDataTracker.onResume(this, pageName);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
