/*
 * Forwards a tap on a row's delete icon, with the row position captured at bind time, to the
 * adapter's item listener if one is set.
 */
package com.alsavo.adapter;

import android.view.View;

class FindDeleteClickListener implements View.OnClickListener {
    final FindChildAdapter parent;
    final int position;

    FindDeleteClickListener(FindChildAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (parent.itemClickListener != null) {
            parent.itemClickListener.onDeleteClick(v, position);
        }
    }
}
