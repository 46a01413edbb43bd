/*
 * Click handler for one collection row: forwards the click and the row position fixed at bind time
 * to the adapter's listener, if one is set.
 */
package com.alsavo.fragments.news.adapter;

import android.view.View;

class ItemClickHandler implements View.OnClickListener{

    final CollectionAdapter adapter;

    final int position;

    ItemClickHandler(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onItemClick(v,position);
        }
    }
}
