/*
 * Pages ranking entries as an endless carousel, in which any non-empty list reports
 * Integer.MAX_VALUE pages and each page index wraps onto the list.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.HotInfo;

import java.util.List;

public class RankPagerAdapter extends PagerAdapter {
    Context mContext;
    List<HotInfo> hotInfos;

    public RankPagerAdapter(Context context, List<HotInfo> hotInfos) {
        this.mContext = context;
        this.hotInfos = hotInfos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked for a page and
        // its modulo never divides by zero.
        return hotInfos != null && hotInfos.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.activity_super_cost_rank_item_content, null);
        TextView tv_ranking_number = (TextView) view.findViewById(R.id.tv_ranking_number);
        TextView tv_rank_text = (TextView) view.findViewById(R.id.tv_rank_text);
        // The page index wraps onto the list, so with 3 entries page 7 shows entry 1 and page 9
        // shows entry 0.
        position = position % hotInfos.size();
        HotInfo hotInfo = hotInfos.get(position);
        // A null entry leaves the inflated texts as the layout defines them.
        if (hotInfo != null) {
            tv_ranking_number.setText(hotInfo.ranking);
            tv_rank_text.setText(hotInfo.content);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
