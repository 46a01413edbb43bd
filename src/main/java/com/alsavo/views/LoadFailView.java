/*
 * Fills itself with a centered retry hint and gets a click listener built with this view.
 * setLoadFailCallback stores the callback in refreshListener. OnRefreshListener is the same
 * callback under a second name, so either kind can be passed.
 */
package com.alsavo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shown when a page failed to load; a tap hides it and asks the callback to load again.
 */
public class LoadFailView extends FrameLayout {

    public interface LoadFailCallback {
        void onRefresh();
    }

    public interface OnRefreshListener extends LoadFailCallback {
    }

    LoadFailCallback refreshListener;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView hint = new TextView(context);
        hint.setText("加载失败，点击重试");
        hint.setGravity(Gravity.CENTER);
        // The hint fills the view, so a tap anywhere on it goes to this view's click listener.
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new LoadFailClickListener(this));
    }

    public void showFail() {
        setVisibility(VISIBLE);
    }

    public void setLoadFailCallback(LoadFailCallback callback) {
        this.refreshListener = callback;
    }
}
