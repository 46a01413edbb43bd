/*
 * Feeds the home screen's RecyclerView through SectionedRecyclerAdapter: one banner header while a
 * banner list is set, one body row per DataItem, and one loading footer. Each floor row shows an
 * HTML page built from the home_floor.html asset plus the stored css and the floor's url. The page
 * is built once per DataItem, cached in its html field, and loaded into the row's web view through
 * TaskRunner. Banner taps and "more" taps reach urlRouter through BannerClickListener and
 * FloorMoreClickListener. The footer holder is remembered so showLoading and showNoMore can switch
 * its text and the loading flag.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.image.TaskRunner;
import com.b5m.core.webcore.CustomWebView;
import com.alsavo.R;
import com.alsavo.activity.B5MApplication;
import com.alsavo.callbacks.ViewInitializer;
import com.alsavo.modem.BannerItem;
import com.alsavo.modem.DataItem;
import com.alsavo.views.ScrollViewBanner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HomeFloorAdapter extends SectionedRecyclerAdapter {

    private LayoutInflater mInflater;
    private List<BannerItem> banners;
    private List<DataItem> dataItems;
    /**
     * Package-visible so the click listener classes can route urls through it; it may be null, in
     * which case taps are ignored.
     */
    ViewInitializer urlRouter;
    /**
     * Changed only by showLoading and showNoMore, and only once a footer holder exists.
     */
    private boolean loading = false;

    public HomeFloorAdapter(Context context, ViewInitializer urlRouter){
        mInflater = LayoutInflater.from(context);
        this.urlRouter = urlRouter;
    }

    /**
     * Reads a text asset line by line as UTF-8 and appends a newline after every line, so the
     * result ends with one and CRLF endings become LF. If opening or reading fails, a warning is
     * logged and the text read so far is returned, which may be empty.
     */
    public static String readAssetText(String str) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        try {
            is = B5MApplication.getInstance().getAssets().open(str);
            if (is != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            }
        }
        catch (IOException e) {
            Log.w("ApplicationUtils", String.format("Unable to load resource %s: %s", str, e.getMessage()));
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    Log.w("ApplicationUtils", String.format("Unable to load resource %s: %s", str, e.getMessage()));
                }
            }
        }
        return sb + "";
    }
    private void bindFloor(DataItem dataItem, FloorViewHolder holder) {
        // The template is read and formatted only on the first bind of each DataItem; later binds,
        // including binds into recycled holders, reuse the cached html.
        if (dataItem.html == null) {
            dataItem.html = buildFloorHtml(PreferenceStore.getString("css"), dataItem.url);
        }
        loadHtml(dataItem.html, holder);

        // Items without a title hide the header and divider. The other branch makes them visible
        // again because holders are recycled between items.
        if (TextUtils.isEmpty(dataItem.title)) {
            holder.headerView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(dataItem.title);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // The more label appears only when url_all is set. Each bind attaches a new listener for
        // the current item, replacing any listener left from a previous item.
        if (TextUtils.isEmpty(dataItem.url_all)) {
            holder.moreView.setVisibility(View.GONE);
        } else {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreView.setText(dataItem.title_all);
            holder.moreView.setOnClickListener(new FloorMoreClickListener(this, dataItem, holder));
        }
    }

    private void loadHtml(String dataItem, FloorViewHolder holder) {
        TaskRunner.getInstance().execute(new LoadHtmlRunnable(this, holder,dataItem));
    }

    // Fills the home_floor.html asset template with the css and the floor url.
    public static String buildFloorHtml(String css, String url) {
        // css and url fill the template's first two format specifiers in that order, so any
        // literal percent sign in the template must be written as %%.
        return String.format(readAssetText("home_floor.html"), css, url);
    }

    @Override
    protected int getHeaderCount() {
        // The header exists whenever banners is non-null, even when the list is empty.
        return banners != null ? 1 : 0;
    }

    @Override
    protected int getFooterCount() {
        // The footer row is always present, so the list never has fewer than one row.
        return 1;
    }

    @Override
    public int getBodyCount() {
        return dataItems != null ? dataItems.size() : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(mInflater.inflate(R.layout.home_banner, parent, false));
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder){
            ((BannerViewHolder) holder).bannerView.setBanners(this.banners);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(mInflater.inflate(R.layout.foot_layout, parent, false));
    }

    private FooterViewHolder footerHolder;

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // The footer holder bound last becomes the target of showLoading and showNoMore.
            footerHolder = (FooterViewHolder) holder;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new FloorViewHolder(mInflater.inflate(R.layout.floor_item, parent, false));
    }

    @Override
    protected void onBindBodyViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FloorViewHolder){
            bindFloor(dataItems.get(position), (FloorViewHolder) holder);
        }
    }


    /**
     * Does nothing, not even clearing loading, before a footer holder exists.
     */
    public void showNoMore() {
        if (footerHolder != null) {
            loading = false;
            footerHolder.loadingTextView.setText("亲,今天看完啦!");
            footerHolder.progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (footerHolder != null) {
            loading = true;
            footerHolder.loadingTextView.setText("加载更多...");
            footerHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView loadingTextView;
        public ProgressBar progressBar;
        public FooterViewHolder(View view) {
            super(view);
            loadingTextView = (TextView) view.findViewById(R.id.foot_layout_text);
            progressBar = (ProgressBar) view.findViewById(R.id.foot_layout_progress);
            // Storing itself before calling showLoading lets a newly created footer start in the
            // loading state, with loading set to true.
            footerHolder = this;
            showLoading();
        }
    }

    static class FloorViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView moreView;
        public CustomWebView webView;
        public View headerView, dividerView;
        public FloorViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            moreView = (TextView) view.findViewById(R.id.tv_all);
            webView = (CustomWebView) view.findViewById(R.id.webView);
            webView.setOpen(true);
            headerView = view.findViewById(R.id.header);
            dividerView = view.findViewById(R.id.b5m_line_normal_h);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ScrollViewBanner bannerView;
        public BannerViewHolder(View view){
            super(view);
            bannerView = (ScrollViewBanner)view.findViewById(R.id.banner);
            bannerView.setOnItemClickListener(new BannerClickListener(this, HomeFloorAdapter.this));
        }

    }

    /**
     * Neither setter notifies the RecyclerView; callers must trigger a refresh themselves.
     */
    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public void setDataItems(List<DataItem> dataItems) {
        this.dataItems = dataItems;
    }

    public void addDataItems(List<DataItem> dataItems) {
        // Inserting at index getBodyCount(), the list's current size, appends to the end; this
        // needs a modifiable list already set by setDataItems.
        this.dataItems.addAll(getBodyCount(), dataItems);
    }
}
