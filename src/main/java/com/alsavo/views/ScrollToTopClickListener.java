/*
 * Jumps the custom recycler view's list straight back to its first item, without a smooth scroll,
 * when the scroll-to-top button is clicked.
 */
package com.alsavo.views;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final CustomRecyclerView recyclerView;

    ScrollToTopClickListener(CustomRecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onClick(View v) {
        recyclerView.recycler.scrollToPosition(0);
    }
}
