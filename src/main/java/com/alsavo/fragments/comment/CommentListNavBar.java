/*
 * Horizontal bar of five comment filter tabs. Each tab is inflated with a title, a count view and
 * a slide bar. Index i in each of the three lists, view id i and titleResIds[i] all refer to the
 * same tab. onClick calls selectTab, which moves the selected state and notifies the listener.
 * setCountInfo fills the five counts from a CommentNumInfo.
 */
package com.alsavo.fragments.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.modem.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentListNavBar extends LinearLayout implements View.OnClickListener {
    /**
     * Array order fixes the tab indices that setCountInfo and onTabChanged listeners rely on.
     */
    private int[] titleResIds = new int[]{
            R.string.cmt_nav_bar_all
            , R.string.cmt_nav_bar_good
            , R.string.cmt_nav_bar_middle
            , R.string.cmt_nav_bar_bad
            , R.string.cmt_nav_bar_has_picture
    };

    private List<TextView> titleViews = new ArrayList<>();
    private List<TextView> countViews = new ArrayList<>();
    private List<ImageView> slideBars = new ArrayList<>();

    /**
     * Starts at 0, so the first tab is selected during initView.
     */
    private int selectedIndex = 0;

    private OnTabChangeListener listener;

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    public CommentListNavBar(Context context) {
        super(context);
        initView();
    }

    public CommentListNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentListNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Clears the old tab before marking the new one. When index equals selectedIndex, as in
     * initView, the same tab simply ends up selected.
     */
    private void selectTab(int index) {
        titleViews.get(selectedIndex).setSelected(false);
        countViews.get(selectedIndex).setSelected(false);
        slideBars.get(selectedIndex).setVisibility(View.INVISIBLE);
        titleViews.get(index).setSelected(true);
        countViews.get(index).setSelected(true);
        slideBars.get(index).setVisibility(View.VISIBLE);
        selectedIndex = index;
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titleResIds.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_comment_list_nav_bar_item, this, false);
            // The view id equals the tab index (0 to 4), and onClick reads it back as the index.
            view.setId(i);
            view.setOnClickListener(this);
            TextView textView = (TextView) view.findViewById(R.id.tv_cmt_title);
            TextView numView = (TextView) view.findViewById(R.id.tv_cmt_num);
            ImageView slideBar = (ImageView) view.findViewById(R.id.iv_slide_bar);
            String title = getResources().getString(titleResIds[i]);
            textView.setText(title);
            titleViews.add(textView);
            countViews.add(numView);
            slideBars.add(slideBar);
            addView(view);
        }
        // Runs from every constructor, before any listener can be set, so no onTabChanged fires
        // for the initial tab.
        selectTab(selectedIndex);
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        // Clicking the tab that is already selected does nothing, so no reload happens.
        if (index != selectedIndex) {
            selectTab(index);
        }
    }

    public void setCountInfo(CommentInfo.CommentNumInfo commentNumInfo) {
        if (commentNumInfo != null) {
            // Writes the counts in titleResIds order; a count of 12 shows as "(12)". A null
            // argument leaves the counts as they were.
            countViews.get(0).setText(String.format("(%s)", commentNumInfo.getAllComment()));
            countViews.get(1).setText(String.format("(%s)", commentNumInfo.getGoodComment()));
            countViews.get(2).setText(String.format("(%s)", commentNumInfo.getMidComment()));
            countViews.get(3).setText(String.format("(%s)", commentNumInfo.getBadComment()));
            countViews.get(4).setText(String.format("(%s)", commentNumInfo.getContainImageComment()));
        }
    }

    public void setOnChangeTabListener(OnTabChangeListener listener) {
        this.listener = listener;
    }
}
