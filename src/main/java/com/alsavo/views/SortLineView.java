/*
 * Inflates the sort bar into itself, keeps public references to the indicator and the four labels,
 * and makes itself the click listener of each label. onClick hands the clicked label on unchanged,
 * so the listener has to tell the labels apart itself. Nothing here moves the indicator.
 */
package com.alsavo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.R;

import org.json.JSONException;

/**
 * Sort bar of the goods lists: sales, price, popularity and filter labels in a row
 * (R.id.sort_view_ll, in that order) with an indicator line under the selected one. A label click
 * goes to the OnSortClickListener.
 */
public class SortLineView extends RelativeLayout implements View.OnClickListener {

    public View indicator;
    public TextView salesView;
    public TextView priceView;
    public TextView popView;
    public TextView filterView;

    private OnSortClickListener sortClickListener;

    public SortLineView(Context context) {
        this(context, null);
    }

    public SortLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this view; the layout must contain all five ids, or the setOnClickListener
        // calls below throw.
        LayoutInflater.from(context).inflate(R.layout.view_sort_line, this, true);
        indicator = findViewById(R.id.sort_indicator);
        salesView = (TextView) findViewById(R.id.sales_tv);
        priceView = (TextView) findViewById(R.id.price_tv);
        popView = (TextView) findViewById(R.id.pop_tv);
        filterView = (TextView) findViewById(R.id.filter_tv);
        salesView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        popView.setOnClickListener(this);
        filterView.setOnClickListener(this);
    }

    public void setSortOnClickListener(OnSortClickListener listener) {
        this.sortClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, label clicks do nothing.
        if (sortClickListener == null) {
            return;
        }
        // A JSONException from the listener is logged and dropped so the click does not crash;
        // other exceptions still propagate.
        try {
            sortClickListener.onClick(v);
        } catch (JSONException e) {
            Log.e("SortLineView", "sort click failed", e);
        }
    }

    public interface OnSortClickListener {
        /**
         * May throw JSONException, which onClick catches.
         */
        void onClick(View view) throws JSONException;
    }
}
