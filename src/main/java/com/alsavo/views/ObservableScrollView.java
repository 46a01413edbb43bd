/*
 * After each scroll change, checks whether the bottom of the visible window has reached the end of
 * the single child, and calls the listener stored by setOnScrollToBottomLintener.
 */
package com.alsavo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    private OnScrollToBottomListener onScrollToBottomListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward changes count, so scrolling back up never fires it; no listener or no
        // child stops here.
        if (onScrollToBottomListener == null || getChildCount() == 0 || t <= oldt) {
            return;
        }
        View child = getChildAt(0);
        // Padding is not counted: with an 800 px view and a 2000 px child, it fires on each
        // downward change that ends at t 1200 or more.
        if (t + getHeight() >= child.getMeasuredHeight()) {
            onScrollToBottomListener.onScrollToBottom();
        }
    }
}
