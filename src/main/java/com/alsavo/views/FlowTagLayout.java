package com.alsavo.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout of the comment tags.
 */
public class FlowTagLayout extends FlowLayout {

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
