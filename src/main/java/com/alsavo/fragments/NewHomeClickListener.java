/*
 * Click handler that asks its NewHomeFragment to show the category dialog.
 */
package com.alsavo.fragments;

import android.view.View;

class NewHomeClickListener implements View.OnClickListener {
    final NewHomeFragment fragment;
    NewHomeClickListener(NewHomeFragment f){
        fragment=f;
    }

    @Override
    public void onClick(View view) {
        fragment.showCategoryDialog();
    }
}
