/*
 * Base for the search-result RecyclerView adapters; subclasses must accept appended SpuSearchModel
 * pages and clear their items.
 */
package com.alsavo.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alsavo.search.model.SpuSearchModel;

public abstract class BaseSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public abstract void addSearchModel(SpuSearchModel searchModel);
    
    @Override
    public int getItemCount() {
        // Zero and a null holder are the defaults for subclasses that don't override these
        // methods.
        return 0;
    }

    public abstract void clearItems();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

}
