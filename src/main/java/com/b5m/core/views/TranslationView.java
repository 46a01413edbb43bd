package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A container that can be moved by a fraction of its own size (for slide animations on the
 * "xFraction" and "yFraction" properties) and that lets a listener take touches before its
 * children see them.
 */
public class TranslationView extends FrameLayout {

    public interface DispatchTouchEventListener {
        /**
         * True takes the touch away from the children.
         */
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    float xFraction;
    float yFraction;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    private DispatchTouchEventListener dispatchTouchEventListener;

    public TranslationView(Context context) {
        super(context);
    }

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        this.dispatchTouchEventListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dispatchTouchEventListener != null && dispatchTouchEventListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Before the first layout the fraction is kept and applied just before the first draw.
     */
    public void setXFraction(float fraction) {
        xFraction = fraction;
        if (getWidth() == 0) {
            if (preDrawListener == null) {
                preDrawListener = new TranslationXPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        preDrawListener = null;
        setTranslationX(getWidth() * fraction);
    }

    public void setYFraction(float fraction) {
        yFraction = fraction;
        if (getHeight() == 0) {
            if (preDrawListener == null) {
                preDrawListener = new TranslationYPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        preDrawListener = null;
        setTranslationY(getHeight() * fraction);
    }
}
