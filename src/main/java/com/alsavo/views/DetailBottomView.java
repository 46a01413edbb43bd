/*
 * A FrameLayout holding four bottom bar variants keyed 0 to 3 (normal 0, rebate 1, property 2,
 * time 3) and showing one at a time. Each variant's view is created and added full-size the first
 * time showPage or setClickable walks the map. init creates all four by showing key 0. setType
 * switches the visible variant, while setRebate and setTimer pass data to the rebate and time
 * variants by their keys.
 */
package com.alsavo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.views.bottom.BottomView;
import com.alsavo.views.bottom.NormalBottomView;
import com.alsavo.views.bottom.PropertyBottomView;
import com.alsavo.views.bottom.RebateBottomView;
import com.alsavo.views.bottom.TimeBottomView;

import java.util.HashMap;
import java.util.Map;

public class DetailBottomView extends FrameLayout {
    private Map<Integer, BottomView> map = new HashMap<Integer, BottomView>();

    public DetailBottomView(Context context) {
        super(context);
        init();
    }

    public DetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every entry is visited, so all views exist afterwards and only the matching key is VISIBLE;
     * the rest become GONE and take no space. A key with no entry, such as 4, hides all four.
     */
    private void showPage(int key) {
        for (Map.Entry<Integer, BottomView> entry : map.entrySet()) {
            BottomView bottomView = entry.getValue();
            if (entry.getValue().getView() == null) {
                bottomView.setView(entry.getValue().createView(getContext()));
                addView(bottomView.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            View view = bottomView.getView();
            // The Integer key is unboxed for the comparison, so equal values match even outside
            // the Integer cache.
            if (entry.getKey() == key) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    private void init() {
        NormalBottomView normal = new NormalBottomView();
        PropertyBottomView property = new PropertyBottomView();
        RebateBottomView rebate = new RebateBottomView();
        TimeBottomView time = new TimeBottomView();
        map.put(0, normal);
        map.put(2, property);
        map.put(1, rebate);
        map.put(3, time);
        showPage(0);

    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Creates any missing view first, so the flag reaches every variant.
        for (Map.Entry<Integer, BottomView> entry : map.entrySet()) {
            BottomView bottomView = entry.getValue();
            if (entry.getValue().getView() == null) {
                bottomView.setView(entry.getValue().createView(getContext()));
                addView(bottomView.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            bottomView.getView().setClickable(clickable);
        }
    }

    public void setRebate(String rebate) {
        // Keys 1 and 3 must keep mapping to these classes, or the casts throw ClassCastException.
        BottomView b=map.get(1);
        ((RebateBottomView)b).formatRebate(rebate);
    }
    public void setTimer(long time){
        BottomView t=map.get(3);
        ((TimeBottomView)t).setTime(time);
    }
    public void setType(int key){
        showPage(key);
    }
}
