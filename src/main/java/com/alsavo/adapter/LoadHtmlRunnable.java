/*
 * Wraps the loading of an HTML string into a floor view holder's WebView as a Runnable, so the
 * load happens only when run is called.
 */
package com.alsavo.adapter;

class LoadHtmlRunnable implements Runnable {
    final HomeFloorAdapter adapter;
    final HomeFloorAdapter.FloorViewHolder holder;
    final String html;
    LoadHtmlRunnable(HomeFloorAdapter adapter, HomeFloorAdapter.FloorViewHolder holder, String html) {
        this.adapter = adapter;
        this.holder = holder;
        this.html = html;
    }

    @Override
    public void run() {
        // The asset base URL lets relative paths in the HTML resolve against files bundled in the
        // app's assets folder.
        holder.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);

    }
}
