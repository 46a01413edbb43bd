/*
 * Shows a row of five star glyphs and a count. Stars at positions below the count take one colour,
 * and the rest take grey. The constructor builds the stars, and each star's tap handler calls
 * setCount. setCount stores the count and recolours every child.
 */
package com.alsavo.views.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars; the first count are lit. A tap on a star sets the count to it.
 */
public class SimpleRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int ON_COLOR = Color.parseColor("#FF5E00");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");

    private int count;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Positions are one-based, so tapping the first star (i = 0) sets the count to 1.
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount(value);
                }
            });
            addView(star);
        }
        // Colours every star grey at creation, since until then they keep the default text colour.
        setCount(0);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Clamps to 0..5, so 7 becomes 5 and -2 becomes 0. With count 3, children 0 to 2 are lit.
        this.count = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < this.count ? ON_COLOR : OFF_COLOR);
        }
    }
}
