/*
 * Every change of the count, whether from the buttons, the bound setters or a caller, goes through
 * setCurCount. That method clamps the value and then refreshes the text and the enabled state of
 * the buttons.
 */
package com.b5m.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.R;

/**
 * A purchase count with minus and plus: the count stays between the least and the most count
 * (1 and unbounded until set).
 */
public class CountView extends LinearLayout implements View.OnClickListener {

    private TextView minusView;
    private TextView countText;
    private TextView plusView;
    private int minCount = 1;
    private int maxCount = Integer.MAX_VALUE;
    private int curCount = 1;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.core_count_view, this, true);
        minusView = (TextView) findViewById(R.id.count_minus);
        countText = (TextView) findViewById(R.id.count_num);
        plusView = (TextView) findViewById(R.id.count_plus);
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        show();
    }

    public int getCurCount() {
        return curCount;
    }

    public void setCurCount(int count) {
        // With a least count of 1 and a most count of 5, setCurCount(9) gives 5 and setCurCount(0)
        // gives 1. If the least count exceeds the most, the least wins: with 5 and 3,
        // setCurCount(4) gives 5.
        curCount = Math.max(minCount, Math.min(count, maxCount));
        show();
    }

    public void setMinCount(int count) {
        minCount = count;
        // Re-clamps the current count against the new bound.
        setCurCount(curCount);
    }

    public void setMaxCount(int count) {
        maxCount = count;
        setCurCount(curCount);
    }

    @Override
    public void onClick(View v) {
        if (v == minusView) {
            setCurCount(curCount - 1);
        } else if (v == plusView) {
            setCurCount(curCount + 1);
        }
    }

    private void show() {
        countText.setText(String.valueOf(curCount));
        // Minus is enabled only while a step down stays within range, and plus only while a step
        // up does, so the buttons never push the count past a bound.
        minusView.setEnabled(curCount > minCount);
        plusView.setEnabled(curCount < maxCount);
    }
}
