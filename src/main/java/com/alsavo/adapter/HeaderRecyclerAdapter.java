/*
 * Drives a home-screen RecyclerView with at most one banner header row, one row per "floor" item
 * and a single footer row that shows either a loading or an end-of-list state. Data arrives
 * through setBannerItems, setFloorItems and addFloorItems, and the header and content counts
 * reported to HeaderFooterViewAdapter follow those lists. Binding a floor row builds its HTML once
 * from an asset template plus stored CSS, caches it on the item, and loads it into the row's web
 * view. The footer state methods act only after a footer holder has been bound, because they write
 * to the holder remembered by onBindFooterItemViewHolder.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b5m.core.webcore.CustomWebView;
import com.alsavo.R;
import com.alsavo.activity.B5MApplication;
import com.alsavo.common.B5MPreferenceHelper;
import com.alsavo.common.OnEventHandlerListener;
import com.alsavo.common.TaskExecutor;
import com.alsavo.modem.BannerItem;
import com.alsavo.modem.DataItem;
import com.alsavo.views.ScrollViewBanner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HeaderRecyclerAdapter extends HeaderFooterViewAdapter{
    private LayoutInflater mInflater;
    /**
     * A non-null list gives exactly one header row whatever its size, and the whole list goes to
     * that single banner view; null means no header row.
     */
    private List<BannerItem> bannerItems;
    /**
     * Each element becomes one content row, and the bind position is used directly as the index
     * into this list.
     */
    private List<DataItem> dataItems;
    /**
     * The most recently bound footer holder; it stays null until the footer is first bound, so
     * initFootView and showFootViewMore do nothing before then.
     */
    private FooterViewHolder footerViewHolder;
    private OnEventHandlerListener onEventViewListener;
    /**
     * True after initFootView ran with a bound footer, false after showFootViewMore; it starts
     * false.
     */
    private boolean isShowLoading;

    public HeaderRecyclerAdapter(Context context, OnEventHandlerListener onEventView) {
        mInflater = LayoutInflater.from(context);
        onEventViewListener = onEventView;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public void setFloorItems(List<DataItem> dataItems) {
        this.dataItems = dataItems;
    }

    /**
     * getContentItemCount() equals dataItems.size() here, so the new items are appended at the
     * end; setFloorItems must have supplied a non-null list that supports addAll.
     */
    public void addFloorItems(List<DataItem> dataItems) {
        this.dataItems.addAll(getContentItemCount(), dataItems);
    }

    @Override
    protected int getHeaderItemCount() {
        // An empty but non-null banner list still yields one header row.
        return bannerItems != null ? 1 : 0;
    }

    @Override
    public int getContentItemCount() {
        return dataItems != null ? dataItems.size() : 0;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer row exists even when there are no floor items.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        return new HeaderViewHolder(mInflater.inflate(R.layout.home_banner, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        return new ItemViewHolder(mInflater.inflate(R.layout.floor_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        return new FooterViewHolder(mInflater.inflate(R.layout.foot_layout, parent, false));
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
        if (headerViewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) headerViewHolder).banner.updateLoopListImg(bannerItems);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position) {
        if (contentViewHolder instanceof ItemViewHolder) {
            // The position must be relative to the content rows (0 is the first floor item), since
            // it indexes dataItems with no header offset.
            DataItem item = dataItems.get(position);
            setItemViewHolder(item, (ItemViewHolder) contentViewHolder);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
        if (footerViewHolder instanceof FooterViewHolder) {
            // Kept so later calls to initFootView or showFootViewMore can change the footer text
            // and progress bar outside of binding.
            this.footerViewHolder = (FooterViewHolder) footerViewHolder;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ScrollViewBanner banner;
        public HeaderViewHolder(View itemView) {
            super(itemView);

            banner = (ScrollViewBanner) itemView.findViewById(R.id.banner);
            banner.setOnItemClickListener(new ScrollViewBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads the list from the banner itself rather than bannerItems, so the click
                    // matches what the banner currently shows.
                    List<BannerItem> listImage = banner.getListImage();
                    if (listImage != null) {
                        int len = listImage.size();
                        // Guards against a position beyond the banner's list; with an empty list
                        // nothing is sent.
                        if (position < len) {
                            // The handler receives the banner as the source view, with the banner
                            // link under "url", the banner name under "eventAgent", and
                            // "isFirstPage" set to true.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", listImage.get(position).link);
                            bundle.putBoolean("isFirstPage", true);
                            bundle.putString("eventAgent", listImage.get(position).name);
                            if (onEventViewListener != null)
                                onEventViewListener.onEventHandler(banner, bundle);
                        }
                    }
                }
            });

        }
    }

    /**
     * Static because it needs nothing from the adapter, unlike the header and footer holders,
     * which use onEventViewListener and initFootView.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_content;
        public CustomWebView webView;
        public View b5m_line_normal_h;
        public View header;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_all);
            webView = (CustomWebView) itemView.findViewById(R.id.webView);
            header = itemView.findViewById(R.id.header);
            b5m_line_normal_h = itemView.findViewById(R.id.b5m_line_normal_h);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView mFootText;
        public ProgressBar mProgress;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mFootText = (TextView) itemView
                    .findViewById(R.id.foot_layout_text);
            mProgress = (ProgressBar) itemView
                    .findViewById(R.id.foot_layout_progress);
            // At construction this has an effect only if a footer was bound earlier; for the first
            // footer holder the field is still null, so the initial text comes from the layout.
            initFootView();
        }
    }


    /**
     * Switches the bound footer to its end-of-list message, hides the spinner and clears
     * isShowLoading.
     */
    public void showFootViewMore() {
        if (footerViewHolder !=null ) {
            isShowLoading = false;
            footerViewHolder.mFootText.setText("亲,今天看完啦!");
            footerViewHolder.mProgress.setVisibility(View.GONE);
        }
    }

    public boolean isShowLoadingMore() {
        return isShowLoading;
    }

    /**
     * Puts the bound footer into its loading state (load-more text, visible spinner) and sets
     * isShowLoading.
     */
    public void initFootView() {
        if (footerViewHolder !=null ) {
            isShowLoading = true;
            footerViewHolder.mFootText.setText("加载更多...");
            footerViewHolder.mProgress.setVisibility(View.VISIBLE);
        }
    }

    private void setItemViewHolder(final DataItem label, final ItemViewHolder holder) {
        // The page is built only on the first bind of an item and cached in label.html, so
        // rebinding a recycled row reuses it; the CSS comes from the preference key "css" and the
        // item url is passed as the body.
        if (label.html == null) {
            String css = B5MPreferenceHelper.readStringValue("css");
            label.html = getFloorPage(css, label.url);
        }
        loadWithAccessLocal(label.html, holder);
        String title_all = label.title;
        // An empty title hides both the header block and the divider line; a non-empty one
        // restores both, which matters because recycled holders keep the visibility set by earlier
        // binds.
        if (TextUtils.isEmpty(title_all)) {
            holder.header.setVisibility(View.GONE);
            holder.b5m_line_normal_h.setVisibility(View.GONE);
        } else {
            holder.tv_name.setText(label.title);
            holder.header.setVisibility(View.VISIBLE);
            holder.b5m_line_normal_h.setVisibility(View.VISIBLE);
        }

        // Visibility depends on url_all, but the text shown is title_all.
        String url_all = label.url_all;
        if (TextUtils.isEmpty(url_all)) {
            holder.tv_content.setVisibility(View.GONE);
        }else
        {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(label.title_all);
            // The listener is replaced on every bind so it captures the current label and holder,
            // and a recycled row opens the link of the item it now shows.
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", label.url_all);
                    bundle.putBoolean("isFirstPage", true);
                    if (onEventViewListener != null)
                        onEventViewListener.onEventHandler(holder.tv_content, bundle);
                }
            });
        }
    }

    private void loadWithAccessLocal(final String htmlUrl, final ItemViewHolder holder) {
        // 本地WebView显示
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (htmlUrl != null) {
                        TaskExecutor.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.webView.loadDataWithBaseURL("file:///android_asset/",
                                        htmlUrl, "text/html", "UTF-8", null);
                            }
                        });
                    }

                } catch (Exception e) {
                    Log.e("Exception:", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Reads a whole asset as UTF-8 text; on an IOException it logs a warning and returns whatever
     * was read so far, which is an empty string if opening failed.
     */
    public static String getStringFromAssets(String fileName) {
        InputStream input = null;
        StringBuilder builder = new StringBuilder();

        try {
            input = B5MApplication.getInstance().getAssets().open(fileName);

            if (input != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so every line, the last included, ends with
                    // a single "\n".
                    builder.append(line).append("\n");
                }
            }
        } catch (IOException e) {
            Log.w("ApplicationUtils",
                    String.format("Unable to load resource %s: %s", fileName, e.getMessage()));
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.w("ApplicationUtils",
                            String.format("Unable to load resource %s: %s", fileName, e.getMessage()));
                }
            }
        }

        return builder + "";
    }
    /**
     * The asset is a format string whose first two %s receive style and body in that order, so any
     * literal percent sign in it must be written as %%. Example: a template "<style>%s</style>%s"
     * with style "p{}" and body "x" gives "<style>p{}</style>x".
     */
    public static String getFloorPage(String style, String body) {
        String home_idx = getStringFromAssets("home_floor.html");
        home_idx = String.format(home_idx, style, body);
        return home_idx;
    }
}
