/*
 * Lays its children out one below another, each measured to this view's exact size, and shows one
 * at a time by scrolling its own content to page × height. onInterceptTouchEvent takes a vertical
 * drag from the children only when the touched page can no longer scroll in that direction.
 * onTouchEvent then follows the finger, and settle picks the page on release. Every page change,
 * whether from a drag or a caller, goes through showPage, which sets page and either jumps or
 * starts the Scroller; computeScroll applies each animation step.
 */
package com.b5m.core.views.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as tall as this view. Dragging up at the end of the first
 * page moves to the second (if the OnTransListener allows it); dragging down at the start of the
 * second moves back. A fling faster than the velocity limit switches pages at once.
 */
public class MScrollWrapperView extends ViewGroup {

    public interface OnTransListener {
        /**
         * Asked before moving to the second page; false keeps the first page.
         */
        boolean onTrans();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private OnTransListener onTransListener;
    /**
     * Velocity limit in pixels per second, because velocities are computed with
     * computeCurrentVelocity(1000).
     */
    private int maxVelocity = 2500;
    /**
     * page is the page shown, or the page being animated to.
     */
    private int page;
    private boolean canMoveToBottom;
    private boolean isBeingDragged;
    private float downY, lastY;

    public MScrollWrapperView(Context context) {
        this(context, null);
    }

    public MScrollWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTransListener(OnTransListener listener) {
        this.onTransListener = listener;
    }

    public void setMaxVelocity(int maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public void setCanMoveToBottom(boolean canMoveToBottom) {
        this.canMoveToBottom = canMoveToBottom;
    }

    public int getPage() {
        return page;
    }

    /**
     * Shows the page, animated or at once.
     */
    public void showPage(int newPage, boolean animate) {
        page = newPage;
        int target = newPage * getHeight();
        // Stopping the running animation first lets the new one start from the current scrollY
        // instead of the old animation's target.
        scroller.forceFinished(true);
        if (animate) {
            // The move runs from the current position over 300 ms. For example, with scrollY 400,
            // height 1000 and page 1, dy is 600.
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
            // Invalidating starts the computeScroll loop that advances the Scroller.
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child is forced to exactly this view's size, which is what lets page i sit at i ×
        // height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // The position only snaps to the page when no animation is running, so a layout pass
        // mid-animation does not cut it short, while a size change re-aligns to the new height.
        if (scroller.isFinished()) {
            scrollTo(0, page * height);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag needs more than touchSlop of travel from the down point, and a second
                // page to move to.
                if (!isBeingDragged && Math.abs(dy) > touchSlop && getChildCount() > 1) {
                    View current = getChildAt(page);
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    // From the first page: the finger moves up, moving is allowed, and the touched
                    // content cannot scroll further toward its end. From the second page: the
                    // finger moves down and the content is already at its start.
                    if (page == 0 && dy < 0 && canMoveToBottom && !canScroll(current, x, y, 1)) {
                        startDrag(ev);
                    } else if (page == 1 && dy > 0 && !canScroll(current, x, y, -1)) {
                        startDrag(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    private void startDrag(MotionEvent ev) {
        isBeingDragged = true;
        // lastY restarts at the current point so the page does not jump by the slop distance
        // already travelled; clearing the tracker drops samples from before the drag.
        lastY = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.clear();
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Taking the down event means the rest of the gesture comes here when no child
                // consumes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged && Math.abs(ev.getY() - downY) > touchSlop) {
                    isBeingDragged = true;
                }
                if (isBeingDragged) {
                    // delta is positive when the finger moves up, which scrolls toward the second
                    // page.
                    int delta = (int) (lastY - ev.getY());
                    // The scroll is clamped to 0 … height × (children − 1); with two 1000 px pages
                    // that is 0 … 1000.
                    int scrollY = Math.max(0, Math.min(getScrollY() + delta, getHeight() * (getChildCount() - 1)));
                    scrollTo(0, scrollY);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    // A negative velocity means the finger moved up.
                    settle((int) velocityTracker.getYVelocity());
                }
                isBeingDragged = false;
                // The tracker is recycled after every gesture and obtained again lazily on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void settle(int velocityY) {
        int height = getHeight();
        int scrollY = getScrollY();
        int target = page;
        // The first page gives way past a quarter of the height (scrollY > 250 for a 1000 px view)
        // or on an upward fling faster than maxVelocity. The second page returns when scrollY is
        // below three quarters (750) or on a fast downward fling.
        if (page == 0 && (scrollY > height / 4 || velocityY < -maxVelocity)) {
            target = 1;
        } else if (page == 1 && (scrollY < height * 3 / 4 || velocityY > maxVelocity)) {
            target = 0;
        }
        // Even then, leaving the first page needs canMoveToBottom, and onTrans is asked only for
        // that move; a false answer falls back to page 0.
        if (target == 1 && page == 0 && (!canMoveToBottom || (onTransListener != null && !onTransListener.onTrans()))) {
            target = 0;
        }
        showPage(target, true);
    }

    /**
     * Whether a view under (x, y) (in view's coordinates) can still scroll in the direction.
     */
    private static boolean canScroll(View view, int x, int y, int direction) {
        // Children are checked from the last added down, and the point is moved into each child's
        // coordinates by adding the group's scroll and subtracting the child's left and top. Any
        // visible child under the point that can scroll is enough; otherwise the view itself
        // decides.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = group.getScrollX();
            int scrollY = group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                int cx = x + scrollX;
                int cy = y + scrollY;
                if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()
                        && canScroll(child, cx - child.getLeft(), cy - child.getTop(), direction)) {
                    return true;
                }
            }
        }
        // A direction of 1 asks whether content can still move toward its end, and −1 toward its
        // start.
        return view.canScrollVertically(direction);
    }
}
