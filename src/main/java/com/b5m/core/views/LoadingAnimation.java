/*
 * Ties a spinning rotation to the view's life. It starts when the view is attached while visible
 * or becomes visible, and stops when the view is hidden or detached. An image given in XML is
 * kept; only a view without one gets the default drawable.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.b5m.core.R;

/**
 * Loading spinner: an image that turns while the view is shown. start() starts the turning,
 * cancel() stops it.
 */
public class LoadingAnimation extends ImageView {

    private RotateAnimation rotation;

    public LoadingAnimation(Context context) {
        this(context, null);
    }

    public LoadingAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ImageView constructor has already applied any src given in XML, so a non-null
        // drawable here means the layout chose one.
        if (getDrawable() == null) {
            setImageResource(R.drawable.loading_animation);
        }
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void start() {
        if (rotation == null) {
            // Pivots at half the width and half the height, so the image turns about its centre. A
            // full turn takes 800 ms and repeats forever, and the linear interpolator keeps the
            // speed even with no slowing at the end of each turn.
            rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(800);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
        }
        // Calling start again restarts the turn from 0 degrees.
        startAnimation(rotation);
    }

    public void cancel() {
        clearAnimation();
        // Dropping the animation means the next start builds a fresh one.
        rotation = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation before the view leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to this view's own visibility; a hidden parent does not stop the turning.
        if (changedView == this) {
            if (visibility == VISIBLE) {
                start();
            } else {
                cancel();
            }
        }
    }
}
