/*
 * Reports a tap on a whole row, with its bind-time position, to the adapter's
 * OnItemActionListener; the tap is dropped while none is set.
 */
package com.alsavo.adapter;

import android.view.View;

class FindItemClickListener implements View.OnClickListener {
    final FindChildAdapter parent;
    final int position;

    FindItemClickListener(FindChildAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (parent.itemClickListener != null) {
            parent.itemClickListener.onItemClick(v, position);
        }
    }
}
