/*
 * Takes the first XML child as content after inflation, gives it zero height and weight 1, and
 * appends an AbListViewFooter collapsed to zero height below it. An upward drag past the touch
 * slop is intercepted only when a footer listener is set, no load is running and the content
 * cannot scroll further. Moves then change the footer height by half the finger distance: RELEASE
 * at its full height, PULL below. On lift in RELEASE the footer opens fully, turns LOADING and the
 * listener is called; until onFooterLoadFinish collapses it, touches are not consumed here.
 */
package com.alsavo.views.support.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout around one content view (from XML) with a load-more footer (AbListViewFooter)
 * below it. Pulling up when the content is at its end shows the footer; letting go past its
 * height starts loading and calls the OnFooterRefreshListener. onFooterLoadFinish hides the
 * footer again.
 */
public class AbPullToRefreshView extends LinearLayout {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(AbPullToRefreshView view);
    }

    /**
     * Handed to the footer and read back through getState(); only their being distinct matters
     * here.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_HIDDEN = 3;

    private AbListViewFooter footerView;
    private View contentView;
    private OnFooterRefreshListener onFooterRefreshListener;
    private final int touchSlop;
    private float lastMotionY;
    private boolean isBeingDragged;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is content; with none, contentView stays null and counts as at its
        // end.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
            // The content takes the room the footer leaves.
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            contentView.setLayoutParams(params);
        }
        // onFinishInflate runs only when inflated from XML; a view made in code gets no footer,
        // and the null checks turn the load methods into no-ops.
        footerView = new AbListViewFooter(getContext());
        footerView.setVisiableHeight(0);
        footerView.setState(STATE_HIDDEN);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.onFooterRefreshListener = listener;
    }

    /**
     * Ends a load: the footer is hidden.
     */
    public void onFooterLoadFinish() {
        if (footerView != null) {
            footerView.setVisiableHeight(0);
            footerView.setState(STATE_HIDDEN);
        }
    }

    /**
     * Ends a refresh from the top. This view has no header, so this only hides the footer too.
     */
    public void onHeaderRefreshFinish() {
        onFooterLoadFinish();
    }

    private boolean isLoading() {
        return footerView != null && footerView.getState() == STATE_LOADING;
    }

    private boolean isContentAtEnd() {
        // canScrollVertically(1) is false when the content cannot scroll further down.
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastMotionY;
                // dy is negative for an upward move, so with a slop of 16 px the finger must rise
                // more than 16 px; lastMotionY is reset so the footer grows from here.
                if (dy < -touchSlop && onFooterRefreshListener != null && !isLoading() && isContentAtEnd()) {
                    lastMotionY = ev.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (footerView == null || isLoading()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    return true;
                }
                int delta = (int) ((lastMotionY - ev.getY()) / 2);
                // With lastMotionY 500 and the finger at 461, delta is 19 and lastMotionY becomes
                // 462, so the odd pixel carries to the next move; moving down makes delta negative
                // and shrinks the footer.
                lastMotionY -= delta * 2;
                footerView.setVisiableHeight(footerView.getVisiableHeight() + delta);
                if (footerView.getVisiableHeight() >= footerView.getFooterHeight()) {
                    footerView.setState(STATE_RELEASE);
                } else {
                    footerView.setState(STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (footerView.getState() == STATE_RELEASE && onFooterRefreshListener != null) {
                        // Opens the footer to its full height while loading.
                        footerView.setVisiableHeight(footerView.getFooterHeight());
                        footerView.setState(STATE_LOADING);
                        onFooterRefreshListener.onFooterRefresh(this);
                    } else {
                        // A release short of full height, or without a listener, collapses the
                        // footer.
                        onFooterLoadFinish();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
