/*
 * Base activity that inflates the layout id from doGetContentViewId, sets it as the content view,
 * then calls doInitViews with that view and doInitData, in that order. Each of onStart, onResume,
 * onPause and onStop reports to B5MDataTracker with the tag from setDataTracker. Because of that,
 * the tag must be set during onCreate, for example in doInitViews, so that the first onStart
 * report includes it.
 */
package com.b5m.core.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.b5m.core.commons.B5MDataTracker;

public abstract class CoreFragmentActivity extends FragmentActivity {

    private String dataTracker;

    public abstract int doGetContentViewId();

    public void doInitViews(View contentView) {
    }

    public void doInitData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(doGetContentViewId(), null);
        setContentView(view);
        doInitViews(view);
        doInitData();
    }


    public void setDataTracker(String dataTracker) {
        this.dataTracker = dataTracker;
    }

    @Override
    protected void onStart() {
        super.onStart();
        B5MDataTracker.onStart(this, dataTracker);
    }

    @Override
    protected void onResume() {
        super.onResume();
        B5MDataTracker.onResume(this, dataTracker);
    }

    @Override
    protected void onPause() {
        super.onPause();
        B5MDataTracker.onPause(this, dataTracker);
    }

    @Override
    protected void onStop() {
        super.onStop();
        B5MDataTracker.onStop(this, dataTracker);
    }

    public void sendEvent(String event, String label) {
        B5MDataTracker.sendEvent(this, event,label);
    }
}
