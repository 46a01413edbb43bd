/*
 * Row holder for the search history: the base constructor calls initViews to find the title, count
 * and arrow views, and setTitleHtml then fills the title.
 */
package com.alsavo.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.activity.CoreFragmentActivity;
import com.alsavo.R;

public class HistoryViewHolder extends ActivityViewHolder {

    protected TextView count;
    public ImageView arrow;

    public HistoryViewHolder(CoreFragmentActivity activity, View barItem) {
        super(activity, barItem);
    }

    public void setTitleHtml(String term) {
        // The term is wrapped in a gray font tag and parsed as HTML, so any markup in the term is
        // rendered, not shown literally.
        setTextSafely(title, Html.fromHtml(String.format("<font color='#666666'>%s</font>",term)));
    }



    @Override
    protected void initViews() {
        title = (TextView) view.findViewById(R.id.tv_title);
        count = (TextView) view.findViewById(R.id.tv_count);
        arrow = (ImageView) view.findViewById(R.id.history_item_arow);
    }


}
