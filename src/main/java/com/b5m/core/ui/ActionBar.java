/*
 * Builds and drives a screen's top bar. A constructor finds the BarContainer layout in an activity
 * or a given view. inflateBar fills that container from a layout, looks up the child views and
 * wires the back image and left button to the UI manager's back navigation. The title view doubles
 * as a search entry: after setKeyword, or a non-empty setTitleOrKeyword, a click on it starts the
 * search action, while setTitle also reports the text as the activity's page name. Menu methods
 * are empty here and are filled in by WebActionBar.
 */
package com.b5m.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.R;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.commons.ViewUtils;

public class ActionBar {

    /**
     * Manager the bar works for; the click listeners read it directly to go back, reach the
     * activity or start search.
     */
    protected BaseUIManager uiManager;

    /**
     * Null when the id is not found or the manager-only constructor was used; inflateBar then does
     * nothing and all view fields stay null.
     */
    public RelativeLayout barContainer;

    public ImageView leftImageView;
    /**
     * The back image of the bar, under the name the fragments use.
     */
    public ImageView titleImage;
    public ImageView closeImageView;
    public Button leftButton;
    public Button rightButton;
    public RelativeLayout centerLayout;

    protected TextView titleView;

    /**
     * uiManager must be set before inflateBar, because inflation asks the manager for the
     * activity's inflater.
     */
    public ActionBar(CoreFragmentActivity activity, BaseUIManager uiManager) {
        this.uiManager = uiManager;
        barContainer = (RelativeLayout) activity.findViewById(R.id.BarContainer);
        inflateBar(R.layout.normal_bar);
        setLeftImageHidden(false);
    }

    /**
     * Inflates nothing, so every view field stays null and the setters that check for null do
     * nothing.
     */
    public ActionBar(BaseUIManager uiManager) {
        this.uiManager = uiManager;
    }

    /**
     * Same as the activity constructor, but BarContainer is looked up inside the given view.
     */
    public ActionBar(BaseUIManager uiManager, View view) {
        this.uiManager = uiManager;
        barContainer = (RelativeLayout)view.findViewById(R.id.BarContainer);
        inflateBar(R.layout.normal_bar);
        setLeftImageHidden(false);
    }

    /**
     * Null or empty text leaves the current text as it is, but removes the search background and
     * the click handler. Other text is shown in the search-box look and, through setKeyword,
     * becomes clickable. Example: "shoes" shows "shoes" and a click opens search; "" leaves a
     * plain title that does nothing on click.
     */
    public void setTitleOrKeyword(String title) {
        if (titleView != null) {
            if(TextUtils.isEmpty(title)) {
                titleView.setBackgroundResource(0);
                titleView.setOnClickListener(null);
            } else {
                titleView.setBackgroundResource(R.drawable.search_tv_bg);
                setKeyword(title);
            }
        }
    }


    /**
     * Does nothing here; WebActionBar loads the image into its menu button.
     */
    public void setMenuImage(String url) {

    }

    /**
     * Delegates, so it follows any subclass override of setMenuImage.
     */
    public void setRightImage(String url) {
        setMenuImage(url);
    }

    /**
     * Null until initRightButton has run; WebActionBar returns its menu view instead.
     */
    public View getRightButton() {
        return rightButton;
    }

    /**
     * Hook that inflateBar calls with the inflated bar, so a subclass can look up a different
     * right-side view.
     */
    protected  void initRightButton(View bar){
        rightButton=(Button)bar.findViewById(R.id.rightButton);
    }
    public void setLeftImageHidden(boolean hidden) {
        if (leftImageView != null)
            ViewUtils.setHiddenIf(leftImageView, hidden);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * Empty here; WebActionBar shows or hides its menu button.
     */
    public void setMenuVisible(boolean visible) {

    }

    /**
     * inflate is called with attachToRoot true, so the returned view is barContainer itself and
     * each lookup searches the whole container. Ids missing from the layout leave their field
     * null.
     */
    protected void inflateBar(int layoutId) {
        if(barContainer!=null){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View bar = ((LayoutInflater) uiManager.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(layoutId, barContainer, true);

            leftImageView = (ImageView) bar.findViewById(R.id.leftImageView);
            // Both fields point to one view, so a change made through either name affects both.
            titleImage = leftImageView;
            leftButton=(Button)bar.findViewById(R.id.leftButton);
            titleView = (TextView) bar.findViewById(R.id.bar_title);
            closeImageView = (ImageView)bar.findViewById(R.id.close_iv);
            centerLayout = (RelativeLayout)bar.findViewById(R.id.center_rl);
            initRightButton(bar);
            // Because the bar was attached to barContainer, these params and the shadow background
            // land on the container.
            bar.setLayoutParams(params);
            bar.setBackgroundResource(R.drawable.line_shadow);
            // Runs last so the listeners are attached to the views just found.
            initListener();
        }
    }

    /**
     * Both the back image and the left button step back in the web view, or finish the activity
     * when there is nothing to go back to.
     */
    protected void initListener() {
        if(leftImageView!=null){
            leftImageView.setOnClickListener(new BackClickListener(this));
        }
        if(leftButton!=null){
            leftButton.setOnClickListener(new LeftButtonClickListener(this));
        }
    }

    /**
     * Empty here; WebActionBar loads the image and makes a click open or run initJS.
     */
    public void setMenuImageWithAction(String url, String initJS) {

    }

    /**
     * Each call installs a new search listener on the title, replacing the previous one.
     */
    public void setKeyword(String text) {
        if (titleView != null)
            titleView.setText(text);
        if (titleView != null) {
            titleView.setOnClickListener(new SearchClickListener(this));
        }
    }

    /**
     * Unlike setKeyword, this leaves the click handler alone. When titleView is null, even the
     * page name is not passed on.
     */
    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
            if(uiManager != null){
                uiManager.getActivity().setPageName(text);
            }
        }
    }
}
