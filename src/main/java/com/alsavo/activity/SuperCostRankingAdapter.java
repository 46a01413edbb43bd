/*
 * Fills each ranking popup row from a HotInfo: rank number, keyword text, and a trend label. The
 * label's text, colour and arrow depend on up_or_down.
 */
package com.alsavo.activity;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.HotInfo;
import com.alsavo.views.adapter.ItemViewAdapter;
import com.alsavo.views.adapter.ViewHolder;

import java.util.List;

class SuperCostRankingAdapter extends ItemViewAdapter<HotInfo> {
    final SuperCostActivity activity;

    SuperCostRankingAdapter(SuperCostActivity activity, Context context, List<HotInfo> list, int itemLayout) {
        super(context, list, itemLayout);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, HotInfo item) {
        // A null item binds nothing for its row.
        if (item != null) {
            holder.setText2(R.id.tv_ranking_item_order, item.ranking);
            holder.setText2(R.id.tv_ranking_item_text, item.content);
            // handle wave status

            TextView view = (TextView) holder.getViewById(R.id.tv_hot);
            // 8 dp is turned into pixels with the current display density; at density 2.0 that
            // gives a 16 px gap beside the arrow.
            view.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()));
            // Code 1 shows the change with an up arrow and 3 with a down arrow, both in white.
            // Code 4 shows NEW in color_ffe510 with no arrow. Any other code sets nothing, so the
            // label keeps what it had before.
            switch (item.up_or_down) {
                case 1:
                    view.setText(item.updown_number);
                    view.setTextColor(activity.getResources().getColor(R.color.color_white));
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_pick_arrow_up, 0, 0, 0);
                    break;
                case 3:
                    view.setText(item.updown_number);
                    view.setTextColor(activity.getResources().getColor(R.color.color_white));
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_blue_arrow_down, 0, 0, 0);
                    break;
                case 4:
                    view.setText("NEW");
                    view.setTextColor(activity.getResources().getColor(R.color.color_ffe510));
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        }
    }
}
