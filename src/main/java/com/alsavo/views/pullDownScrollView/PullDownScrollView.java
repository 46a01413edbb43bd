/*
 * Intercepts a downward drag once it passes the touch slop while the content cannot scroll up,
 * then shows the header by raising its negative top margin by half the finger distance. The state
 * goes to RELEASE once the pulled distance reaches the header height and back to PULL below it. On
 * lift, RELEASE turns into REFRESHING with the header fully shown and the listener called;
 * anything else hides the header. While REFRESHING, no touch is intercepted or consumed until
 * onRefreshComplete sets DONE. Without setPullDownElastic, every touch is passed on.
 */
package com.alsavo.views.pullDownScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout around a scrolling content view (from XML) with the PullDownElastic header
 * above it. Pulling down while the content is at its top shows the header; letting go past its
 * height calls the RefreshListener. onRefreshComplete() (or finishRefresh()) hides it again.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private static final float FRICTION = 2.0f;

    private PullDownElastic elastic;
    private RefreshListener refreshListener;
    private final int touchSlop;
    private int state = PullDownElastic.STATE_DONE;
    private boolean isBeingDragged;
    private float startY;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Drops any previous header and puts the new one at index 0 with a top margin of minus its
     * height, so it sits just above the top edge: a 120 px header gets -120.
     */
    public void setPullDownElastic(PullDownElastic elastic) {
        if (this.elastic != null) {
            removeView(this.elastic.getElasticLayout());
        }
        this.elastic = elastic;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, elastic.getElasticHeight());
        params.topMargin = -elastic.getElasticHeight();
        addView(elastic.getElasticLayout(), 0, params);
    }

    public void onRefreshComplete() {
        state = PullDownElastic.STATE_DONE;
        if (elastic != null) {
            elastic.changeElasticState(state);
            setHeaderMargin(-elastic.getElasticHeight());
        }
    }

    /**
     * Same as onRefreshComplete().
     */
    public void finishRefresh() {
        onRefreshComplete();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // First child that is not the header; null when there is none.
            if (elastic == null || child != elastic.getElasticLayout()) {
                return child;
            }
        }
        return null;
    }

    private boolean isContentAtTop() {
        View content = getContent();
        // canScrollVertically(-1) is false when the content is at its top; missing content counts
        // as at top.
        return content == null || !content.canScrollVertically(-1);
    }

    private void setHeaderMargin(int margin) {
        View header = elastic.getElasticLayout();
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (elastic == null || state == PullDownElastic.STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop with the content at its top starts a drag;
                // startY is reset so the header grows from here and does not jump by the slop.
                if (ev.getY() - startY > touchSlop && isContentAtTop()) {
                    startY = ev.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                break;
        }
        // True takes the rest of the gesture from the content and sends it to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (elastic == null || state == PullDownElastic.STATE_REFRESHING) {
            return false;
        }
        int height = elastic.getElasticHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // Consuming DOWN keeps the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    return true;
                }
                // With a 120 px header, a finger 300 px below startY gives pulled 150, margin 30
                // and RELEASE; moving above startY clamps pulled to 0, margin -120.
                int pulled = (int) Math.max(0, (ev.getY() - startY) / FRICTION);
                setHeaderMargin(pulled - height);
                state = pulled >= height ? PullDownElastic.STATE_RELEASE : PullDownElastic.STATE_PULL;
                elastic.changeElasticState(state);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // With no listener, a release past the height ends like a short pull.
                    if (state == PullDownElastic.STATE_RELEASE && refreshListener != null) {
                        state = PullDownElastic.STATE_REFRESHING;
                        elastic.changeElasticState(state);
                        setHeaderMargin(0);
                        refreshListener.onRefresh(this);
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
