/*
 * Click handler for a row's delete icon: forwards the click and the row position fixed at bind
 * time to the adapter's listener, if one is set.
 */
package com.alsavo.fragments.news.adapter;

import android.view.View;

class ItemDeleteHandler implements View.OnClickListener{

    final CollectionAdapter adapter ;

    final int position ;

    ItemDeleteHandler(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onItemDelete(v,position);
        }
    }
}
