/*
 * Builds a swipe-to-reveal RecyclerView item, a FrameLayout holding a back view under a front view
 * that the user drags sideways with ViewDragHelper. The constructor stores the views, creates the
 * SwipeLayout, sets its edge mode before its views, and wraps it in a SwipeViewHolder, which hands
 * the layout to the subclass's onContentBound. Drag state lives in the layout: maxOffset is the
 * back view's width, restOffset is 0, and state records whether the back is shown or shut after
 * each release.
 */
package com.alsavo.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class SwipeItemDecoration {

    private int edgeMode = SwipeLayout.EDGE_RIGHT;
    private View backView;
    public View frontView;
    protected SwipeLayout swipeLayout;
    private SwipeViewHolder holder;
    private Context context;

    public abstract void onContentBound(View container);

    public static SwipeItemDecoration fromHolder(RecyclerView.ViewHolder vh) {
        // vh must be a SwipeViewHolder; any other holder type fails the cast.
        return ((SwipeViewHolder) vh).owner;
    }

    public SwipeItemDecoration(Context context, View backView, View frontView, int edgeMode) {
        this.edgeMode = edgeMode;
        this.backView = backView;
        this.frontView = frontView;
        this.context = context;
        init();
    }

    private void init() {
        swipeLayout = new SwipeLayout(context);
        swipeLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The edge mode must be set before setViews, because wrapWithLayout reads it to align the
        // back view to the start or the end.
        swipeLayout.setEdgeMode(edgeMode);
        swipeLayout.setViews(frontView, backView);
        holder = new SwipeViewHolder(this, swipeLayout);
    }

    public SwipeViewHolder getHolder() {
        return holder;
    }

    public class SwipeViewHolder extends RecyclerView.ViewHolder {
        public SwipeItemDecoration owner;

        public SwipeViewHolder(SwipeItemDecoration owner, View itemView) {
            super(itemView);
            this.owner = owner;
            // This runs inside the outer constructor, so a subclass's own field initializers have
            // not run yet when onContentBound is called.
            onContentBound(itemView);
        }
    }

    private class SwipeLayout extends FrameLayout {

        public static final int EDGE_RIGHT = 2;
        public static final int EDGE_LEFT = 1;

        private ViewDragHelper dragHelper;
        private View frontView;
        private View backView;
        private float threshold = .2f;
        private int maxOffset;
        private int restOffset;
        private int edgeMode = SwipeLayout.EDGE_RIGHT;
        protected int state = STATE_SHUT;
        private static final int STATE_SHOWN = 1;
        private static final int STATE_SHUT = 2;

        private class DragCallback extends ViewDragHelper.Callback {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the front view can be dragged; the back view stays fixed underneath it.
                return child == frontView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // EDGE_LEFT lets the front slide right from 0 up to maxOffset, and the other mode
                // lets it slide left down to -maxOffset. Each bound applies only while moving
                // toward it: with maxOffset 200 in EDGE_LEFT, a left of 230 with dx 15 becomes
                // 200.
                if (edgeMode == SwipeLayout.EDGE_LEFT) {
                    if (left > maxOffset && dx > 0) {
                        left = maxOffset;
                    } else if (left < restOffset && dx < 0) {
                        left = restOffset;
                    }
                } else {
                    if (left > restOffset && dx > 0) {
                        left = restOffset;
                    } else if (left < -maxOffset && dx < 0) {
                        left = -maxOffset;
                    }
                }
                return left;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return (frontView == child) ? child.getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return (frontView == child) ? child.getHeight() : 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (releasedChild == frontView) {
                    int finalLeft = restOffset;
                    if (edgeMode == SwipeLayout.EDGE_LEFT) {
                        // The reveal threshold is a fifth of maxOffset, so with 200 the front must
                        // be dragged at least 40 px. A release while already shown takes the else
                        // branch and closes the item.
                        if (frontView.getLeft() >= (int) (maxOffset * threshold) && state != STATE_SHOWN) {
                            finalLeft = maxOffset;
                            state = STATE_SHOWN;
                        } else {
                            state = STATE_SHUT;
                        }
                    } else {
                        if (frontView.getLeft() <= -(int) (maxOffset * threshold) && state != STATE_SHOWN) {
                            finalLeft = -maxOffset;
                            state = STATE_SHOWN;
                        } else {
                            state = STATE_SHUT;
                        }

                    }
                    // The slide then continues through computeScroll, which keeps settling and
                    // invalidating until the helper reports that it has finished.
                    if (dragHelper.smoothSlideViewTo(frontView, finalLeft, 0)) {
                        ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
                    }
                    invalidate();
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The back view is shown whenever the front is off its rest position and hidden
                // again once the front returns to 0.
                if (left != restOffset) {
                    if (backView.getVisibility() != VISIBLE) {
                        backView.setVisibility(VISIBLE);
                    }
                } else {
                    if (backView.getVisibility() == VISIBLE) {
                        backView.setVisibility(INVISIBLE);
                    }
                }
                invalidate();
            }

            @Override
            public void onEdgeDragStarted(int state, int index) {
                // An edge drag captures the front view even when the touch did not start on it.
                dragHelper.captureChildView(frontView, index);
                if (maxOffset != 0) {
                    backView.setVisibility(INVISIBLE);
                }

            }
        }

        private View wrapWithLayout(View view) {
            LinearLayout l = new LinearLayout(getContext());
            l.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            l.setGravity(edgeMode == EDGE_RIGHT ? Gravity.END : Gravity.START);
            l.addView(view);
            return l;
        }

        public SwipeLayout(Context context) {
            super(context);
            init();
        }

        private void init() {
            dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
            // This runs from the constructor, while edgeMode still holds its EDGE_RIGHT default;
            // setEdgeMode later reapplies tracking for the chosen mode.
            dragHelper.setEdgeTrackingEnabled((edgeMode == EDGE_RIGHT)
                    ? ViewDragHelper.EDGE_RIGHT
                    : ViewDragHelper.EDGE_LEFT);
        }

        public void setViews(View frontView, View backView) {
            this.frontView = frontView;
            this.backView = backView;
            restOffset = 0;
            //创建backView容器，利用LinearLayout。内容在左边或者右边
            addView(wrapWithLayout(backView));
            addView(frontView);
        }

        public void setEdgeMode(int edgeMode) {
            this.edgeMode = edgeMode;
            dragHelper.setEdgeTrackingEnabled((edgeMode == EDGE_RIGHT)
                    ? ViewDragHelper.EDGE_RIGHT
                    : ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public void computeScroll() {
            super.computeScroll();
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (state == STATE_SHUT) {
                // A shut item has its back view hidden again before each event the helper is asked
                // to intercept.
                backView.setVisibility(INVISIBLE);
            }
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (widthMeasureSpec != 0) {
                // maxOffset reads the back view's width from its last layout, so it stays 0 until
                // the back view has been laid out once.
                maxOffset = backView.getWidth();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            dragHelper.processTouchEvent(event);
            // Returning true claims every touch, so the helper receives the whole gesture.
            return true;
        }
    }
}
