/*
 * Bar variant for web pages. It inflates normal_web_bar whatever layout id is passed, and uses an
 * image view loaded by URL as its right-side menu button. It fills in the menu methods that the
 * base bar leaves empty: the menu can show a remote image and, through setMenuImageWithAction,
 * open a URL or run a script when clicked.
 */
package com.b5m.core.ui;

import android.view.View;
import android.widget.ImageView;

import com.b5m.core.R;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.image.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;

public class WebActionBar extends ActionBar {

    /**
     * Set in initRightButton during inflation, taking the place of the base bar's rightButton
     * lookup.
     */
    private SimpleDraweeView menuButton;

    public WebActionBar(CoreFragmentActivity activity, BaseUIManager uiManager) {
        super(activity, uiManager);
    }

    public WebActionBar(BaseUIManager uiManager) {
        super(uiManager);
    }

    public WebActionBar(BaseUIManager uiManager, View view) {
        super(uiManager, view);
    }

    @Override
    public void setMenuImage(String url) {
        ImageLoader2 loader=ImageLoader2.getInstance();
        loader.loaderImage(menuButton,url);
        menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initRightButton(View bar) {
        menuButton=(SimpleDraweeView)bar.findViewById(R.id.menuButton);
    }

    @Override
    public View getRightButton() {
        return menuButton;
    }

    @Override
    public ImageView getLeftImageView() {
        return leftImageView;
    }

    @Override
    public void setMenuVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, so the other bar views do not shift.
        if (menuButton != null) menuButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void inflateBar(int layoutId) {
        // The argument is ignored. The base inflation runs with the web layout, and its back-image
        // listener is then replaced by one with the same go-back-or-finish behaviour.
        super.inflateBar(R.layout.normal_web_bar);
        if(leftImageView!=null){
            leftImageView.setOnClickListener(new WebMenuClickListener(this));
        }
    }

    @Override
    public void setMenuImageWithAction(String url, String initJS) {
        ImageLoader2 loader=ImageLoader2.getInstance();
        loader.loaderImage(menuButton,url);
        menuButton.setVisibility(View.VISIBLE);
        // initJS is handed to the listener as its url: URL-shaped text is opened, and anything
        // else is run as JavaScript.
        menuButton.setOnClickListener(new WebMenuItemClickListener(this, initJS));
    }
}
