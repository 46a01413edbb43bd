/*
 * Holds the settings screen's rows and quit button, which initViews finds from the constructor.
 * withClickHandler stores a ViewInitializer and puts one shared SettingsClickListener on all five
 * views. A click then passes the clicked view and the listener's bundle to the handler's initView.
 * Until a handler is set, this class attaches no listeners.
 */
package com.alsavo.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.callbacks.ViewInitializer;

public class SettingsHolder {

    public ItemView personItem;
    public ItemView  accountItem;
    public ItemView  tyItem;
    public ItemView aboutItem;
    public Button quitButton;

    protected B5MFragment fragment;
    public View view;

    protected ViewInitializer clickHandler;

    public SettingsHolder(B5MFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        initViews();
    }

    /**
     * Reached through withClickHandler, which returns the holder so setup can be chained after
     * construction.
     */
    private void setClickHandler(ViewInitializer handler) {
        clickHandler = handler;
        setClickListeners(new SettingsClickListener());
    }

    public SettingsHolder withClickHandler(ViewInitializer handler) {
        setClickHandler(handler);
        return this;
    }

    protected void setClickListeners(View.OnClickListener listener) {
        setClickListenerOn(listener, personItem, accountItem, tyItem, aboutItem,quitButton);
    }

    protected void setClickListenerOn(View.OnClickListener listener, View... views) {
        // A null array counts as zero views, and null entries are skipped, so rows missing from
        // the layout cause no failure.
        int len = views != null ? views.length : 0;
        for (int i = 0 ; i < len; ++i) {
            if (views[i] != null) {
                views[i].setOnClickListener(listener);
            }
        }
    }

    protected void dispatchClick(View view, Bundle bundle) {
        if (clickHandler != null) {
            clickHandler.initView(view, bundle);
        }
    }

    protected class SettingsClickListener implements View.OnClickListener {
        /**
         * Starts as null, and the handler receives it on every click.
         */
        protected Bundle bundle;

        public SettingsClickListener() {
        }

        @Override
        public void onClick(View view) {
            dispatchClick(view, bundle);
        }
    }

    public void setItemText(ItemView view, String text) {
        view.rightTextView.setText(text);
        // Showing a value hides the row's right icon; INVISIBLE keeps its space, so the text does
        // not shift.
        ViewUtils.postVisibility(view.rightIconView, View.INVISIBLE);
    }

    protected void initViews() {
        personItem = (ItemView) view.findViewById(R.id.settings_item_person);
        accountItem = (ItemView) view.findViewById(R.id.settings_item_account);
        tyItem = (ItemView) view.findViewById(R.id.settings_item_ty);
        aboutItem = (ItemView) view.findViewById(R.id.settings_item_about);
        quitButton = (Button) view.findViewById(R.id.settings_item_quit);
    }

}
