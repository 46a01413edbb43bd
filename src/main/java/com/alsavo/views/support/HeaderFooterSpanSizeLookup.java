/*
 * A grid span lookup that HeaderFooterAdapter installs when attached. Header and footer rows
 * (types 0 and 1) take the grid's full span count, so each fills a whole row. Every other row, the
 * empty view included, takes one span.
 */
package com.alsavo.views.support;

import android.support.v7.widget.GridLayoutManager;

class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeaderFooterAdapter adapter;
    final GridLayoutManager layoutManager;

    HeaderFooterSpanSizeLookup(HeaderFooterAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 0 || adapter.getItemViewType(position) == 1
                ? layoutManager.getSpanCount() : 1;
    }
}
