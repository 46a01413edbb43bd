/*
 * A FrameLayout that, from any of its constructors, inflates the b5m_loading_view layout and adds
 * it as a child. Placing this view in XML or code therefore shows that layout.
 */
package com.alsavo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alsavo.R;

public class B5MLoadingView extends FrameLayout{

    public B5MLoadingView(Context context) {
        this(context, null, 0);
    }

    public B5MLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public B5MLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflated with no parent, then handed to addView, which gives it this FrameLayout's
        // default layout params.
        addView(LayoutInflater.from(context).inflate(R.layout.b5m_loading_view, null));
    }
}
