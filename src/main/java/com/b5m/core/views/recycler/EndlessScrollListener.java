/*
 * Calls onLoadMore with the next page number when a RecyclerView scrolls so its last item is fully
 * visible. After each request, loading stays true until the item count grows past the count
 * recorded at the last load. A request is made only when the FooterWrapperAdapter currently shows
 * at least one footer, and clear resets to page 1.
 */
package com.b5m.core.views.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessScrollListener.class.getSimpleName();

    int visibleItemCount;
    int totalItemCount;
    int lastVisibleItem;

    private int previousTotal = 0;
    /**
     * Starts as true, so the first scroll that sees items records their count as the baseline
     * instead of requesting a page.
     */
    private boolean loading = true;

    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;

    }

    public abstract void onLoadMore(int currentPage);

    public void clear(){
        currentPage = 1;
        // With loading false and the baseline at 0, the next scroll to the end requests page 2 at
        // once.
        loading = false;
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = layoutManager.getItemCount();
        this.lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        // For example, with previousTotal 20, a page arrives and makes 40; loading drops and 40
        // becomes the new baseline.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;

            }
        }

        if (!loading && visibleItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {

            // The RecyclerView's adapter must be a FooterWrapperAdapter, or this cast throws.
            FooterWrapperAdapter footerWrapperAdapter = (FooterWrapperAdapter) recyclerView.getAdapter();
            if (footerWrapperAdapter.getFooterCount() > 0) {
                currentPage++;
                onLoadMore(currentPage);
                loading = true;
            }
        }
    }

}
