/*
 * Passes context, orientation and reverse-layout flag straight to LinearLayoutManager and adds no
 * behavior of its own.
 */
package com.alsavo.views.support;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the horizontal strips.
 */
public class HorizontalLayoutManager extends LinearLayoutManager {

    public HorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
