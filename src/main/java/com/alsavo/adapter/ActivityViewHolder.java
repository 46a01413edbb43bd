/*
 * Base row holder that keeps a row view and its hosting activity, and fills its view fields
 * through the overridable initViews hook, which the constructor runs once.
 */
package com.alsavo.adapter;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.b5m.core.activity.CoreFragmentActivity;

public class ActivityViewHolder {

    protected CoreFragmentActivity activity;
    public View view;
    public TextView title;

    public ActivityViewHolder(CoreFragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        initViews();
    }

    protected void setTextSafely(TextView textView, Spanned spanned) {
        // Views the layout lacks are skipped, so a subclass may leave title null.
        if (textView != null) {
            textView.setText(spanned);
        }
    }

    protected void initViews() {
    }

}
