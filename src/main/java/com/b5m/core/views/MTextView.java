/*
 * Calls the listener after each text change from a Runnable posted to the view's queue, so the
 * call comes once the new text is in place rather than inside setText.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that tells its listener each time a new text has been put in place, e.g. to animate
 * every number of a countdown.
 */
public class MTextView extends TextView {

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener onFinishListener;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // The listener is read when the Runnable runs, so it may be set or changed after the
            // text change.
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    };

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor can set text before this class's fields are initialised, so
        // finishRunnable may still be null on that first call.
        if (finishRunnable != null) {
            // Removing before posting merges changes made before the queue runs: three setText
            // calls in a row lead to a single onFinish.
            removeCallbacks(finishRunnable);
            post(finishRunnable);
        }
    }
}
