/*
 * Extends the settings holder with a phone row looked up by R.id.settings_item_phone, and adds a
 * setter that writes text to the inherited account row.
 */
package com.alsavo.adapter;

import android.view.View;

import com.b5m.core.fragments.B5MFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;

public class PhoneItemHolder extends SettingsHolder {

    public ItemView phoneItemView;

    public PhoneItemHolder(B5MFragment fragment, View view) {
        super(fragment, view);
    }

    public void setAccountText(String text) {
        setItemText(accountItem, text);
    }

    @Override
    protected void initViews() {
        // The inherited views are set up first, and then the phone row is found in the same view.
        super.initViews();
        phoneItemView = (ItemView) view.findViewById(R.id.settings_item_phone);
    }

}
