/*
 * Holds the views of one search-history row and shows a keyword in grey through a font tag parsed
 * with Html.fromHtml. bindViews looks up the title, count and arrow views, and initOnClick
 * rewrites the event code for one view id before delegating to BaseItemHolder.
 */
package com.alsavo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.activitys.CoreFragmentActivity;
import com.b5m.core.fragments.B5MFragment;
import com.alsavo.R;

public class SearchItemHolder extends BaseItemHolder {

    protected TextView item_count;

    protected RelativeLayout content;

    public ImageView item_arow;
    public TextView item_price;
    public TextView item_date;
    protected TextView item_status;

    public SearchItemHolder(CoreFragmentActivity activity, View view) {
        super(activity, view);


    }


    public SearchItemHolder(B5MFragment context, View view) {
        super(context, view);


    }

    protected void bindViews() {

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        item_count = (TextView) view.findViewById(R.id.tv_count);
        item_arow = (ImageView) view.findViewById(R.id.history_item_arow);

    }

    public void bindItemData(String title) {

        // The font tag becomes a colour span, giving #666666 text; the title is inserted into the
        // markup as-is.
        setText(tv_title, Html.fromHtml(String.format("<font color='#666666'>%s</font>", title)));

    }

    @Override
    protected int initOnClick(View v, int eventCode) {
        switch (v.getId()) {
            // Clicks on this view always report event code 0; any other view passes the caller's
            // code through unchanged.
            case R.id.iv_global_photo_item:
                eventCode = 0;
                break;
        }
        return super.initOnClick(v, eventCode);
    }

}
