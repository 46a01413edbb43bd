/*
 * Shows a horizontally paged image banner with a row of indicator dots and optional timed
 * auto-scrolling. setBanners fills the adapter's list and adds one dot per item; the adapter
 * reports a page count of 1000 times the item count, mapping each page back with a modulo so
 * paging appears to loop. While attached, a java.util.Timer ticks every scrollIntervalMs and posts
 * a message to a Handler holding only a weak reference to the banner, and that Handler calls
 * scrollToNext, which advances the pager and moves the selected dot. The skipNextScroll flag lets
 * one tick pass without scrolling.
 */
package com.alsavo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.b5m.core.commons.ScreenUtils;
import com.alsavo.R;
import com.alsavo.modem.BannerItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewBanner extends RelativeLayout {
    private ViewPagerCustomDuration viewPager;
    private LinearLayout indicatorLayout;

    private TGPageAdapter pageAdapter;
    private List<ImageView> indicatorViews;

    private boolean canScroll = true;
    /**
     * BannerPageChangeListener receives this banner when it is created, before the constructor
     * body runs.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(
            this);

    private boolean autoScroll = true;

    private Timer scrollTimer;
    private ScrollTask scrollTask;
    private Handler scrollHandler;

    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Adapter page index, not item index; modulo by getTotal gives the item.
     */
    int currentPosition = 0;// 起始节目为第一个

    private int indicatorImageRes;
    private int count;

    public ScrollViewBanner(Context context) {
        this(context, null);
    }

    public ScrollViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting true lets the first timer message scroll.
        skipNextScroll = true;

        LayoutInflater.from(getContext()).inflate(R.layout.autoscroll_banner,
                this, true);

        viewPager = (ViewPagerCustomDuration) findViewById(R.id.auto_scroll_banner);
        indicatorLayout = (LinearLayout) findViewById(R.id.auto_scroll_view_indicator);

        indicatorViews = new ArrayList<ImageView>();

        // Clears any views or dots the layout inflated with, so dots come only from setBanners.
        viewPager.removeAllViews();
        indicatorLayout.removeAllViews();
        indicatorViews.clear();

        pageAdapter = new TGPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // indicatorBackground and indicatorImage fall back to the built-in drawables when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.custom);
        // 指示器背景与指示点图片
        indicatorLayout.setBackgroundResource(typedArray.getResourceId(
                R.styleable.custom_indicatorBackground,
                R.drawable.view_flip_indicator_ly));
        indicatorImageRes = typedArray.getResourceId(
                R.styleable.custom_indicatorImage,
                R.drawable.view_flip_indicator_bg);
    }

    public ScrollViewBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private boolean skipNextScroll;

    protected class TGPageAdapter extends PagerAdapter {
        final ScrollViewBanner banner = ScrollViewBanner.this;
        private List<BannerItem> banners;

        @Override
        public int getCount() {

            // Zero items give 0 pages, one item gives a single page that cannot loop, and for
            // example 3 items give 3000 pages.
            return banners == null ? 0 : banners.size() != 1 ? banners.size() * 1000
                    : 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            if (object != null)
                container.removeView(((View) object));
        }

        @Override
        public int getItemPosition(Object object) {
            // 子视图数量与数据不一致时要求重新创建页面
            return getChildCount() != banners.size() ? POSITION_NONE : super
                    .getItemPosition(object);
        }

        public List<BannerItem> getListImage() {
            return banners;
        }

        public TGPageAdapter() {
            if (banners == null)
                banners = new ArrayList<BannerItem>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual page back to an item, e.g. page 2004 with 3 items shows item 0.
            final int p = position % banners.size();
            DrawableImageView imageView = new DrawableImageView(getContext());
            imageView.setOnClickListener(new PagerItemClickListener(this, p));
            BannerItem item = banners.get(p);

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }

    public void setBanners(List<BannerItem> banners) {
        // banners must be non-null; count is what getTotal and updateIndicator use for the modulo.
        count = banners.size();

        List<BannerItem> listImage = pageAdapter.getListImage();
        listImage.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (BannerItem item : banners) {
            addIndicatorView();
            listImage.add(item);
        }
        // Refreshes the pager so the new page count and pages take effect.
        pageAdapter.notifyDataSetChanged();
    }

    public List<BannerItem> getListImage() {
        return pageAdapter.getListImage();
    }

    public int getTotal() {
        return count;
    }

    public ViewPagerCustomDuration getmViewFlipper() {
        return viewPager;
    }

    /**
     * The weak reference keeps queued messages from holding the banner; messages are handled on
     * the thread that called startAutoScroll.
     */
    private class WeakScrollHandler extends Handler {
        WeakReference<ScrollViewBanner> bannerRef;

        WeakScrollHandler(ScrollViewBanner scrollViewBanner) {
            this.bannerRef = new WeakReference<ScrollViewBanner>(scrollViewBanner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (bannerRef.get() != null) {
                // When skipNextScroll is true the banner scrolls; when it has been set false, this
                // tick only restores it to true.
                if (bannerRef.get().skipNextScroll) {
                    bannerRef.get().scrollToNext();
                } else {
                    bannerRef.get().skipNextScroll = true;
                }
            }
        }
    }

    public void scrollToNext() {
        if (getTotal() != 0 && canScroll) {
            int oldPosition = currentPosition;
            currentPosition += 1;
            // Wraps at the adapter's page count, e.g. with 3 items page 2999 goes to 0.
            currentPosition %= (pageAdapter.getCount());
            viewPager.setCurrentItem(currentPosition);
            updateIndicator(oldPosition, currentPosition);
        }
    }

    final void updateIndicator(int oldPosition, int newPosition) {
        int total = getTotal();
        if (total != 0) {
            // Both positions reduce to dot indices, e.g. with 3 items 2999 gives dot 2 and 0 gives
            // dot 0.
            int oldIndex = oldPosition % total;
            int newIndex = newPosition % total;

            ImageView oldIv = indicatorViews.get(oldIndex);
            ImageView newIv = indicatorViews.get(newIndex);
            oldIv.setSelected(false);
            newIv.setSelected(true);
        }
    }

    public void addIndicatorView() {
        ImageView iv = new ImageView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 8 dp gap after each dot.
        params.rightMargin = ScreenUtils.dpToPx(8.0F);

        iv.setImageResource(indicatorImageRes);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        indicatorLayout.addView(iv, params);
        indicatorViews.add(iv);
    }

    /**
     * Static, so every banner shares these; with limit 0 each timer tick sends a scroll message,
     * and a limit n sends one every n+1 ticks.
     */
    private static int scrollTickLimit = 0;
    private static long scrollIntervalMs = 5000;

    /**
     * Restarts the tick count so the next scroll waits the full limit; with a limit of 0 it has no
     * effect.
     */
    public void resetTickCount() {

        if (scrollTask != null) {
            scrollTask.mCount = 0;
        }
    }

    private class ScrollTask extends TimerTask {
        public int mCount = 0;

        @Override
        public void run() {
            if (mCount >= scrollTickLimit) {
                // 滚动广告
                scrollHandler.sendMessage(new Message());

                mCount = 0;
            } else {
                mCount += 1;
            }
        }
    }

    public void startAutoScroll() {
        // Stopping first keeps at most one timer per banner when called repeatedly.
        stopAutoScroll();

        scrollHandler = new WeakScrollHandler(this);
        scrollTimer = new Timer();
        scrollTask = new ScrollTask();
        // 每5秒更新一次
        scrollTimer.scheduleAtFixedRate(scrollTask, 0, scrollIntervalMs);
    }

    public void stopAutoScroll() {
        // Cancelling stops future ticks, but a message already posted to scrollHandler can still
        // run scrollToNext.
        if (scrollTask != null) {
            scrollTask.mCount = 0;
            scrollTask.cancel();
            scrollTask = null;
        }

        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {

        // Auto-scroll follows attachment, so setAuto only takes effect at the next attach or
        // detach.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        if (autoScroll) {
            stopAutoScroll();
        }
    }

    public void setAuto(boolean auto) {
        this.autoScroll = auto;
    }

    public void setCanScroll(boolean canScroll) {

        // When false, scrollToNext does nothing, but the timer keeps ticking.
        this.canScroll = canScroll;
    }

    /**
     * Applies only to dots added after this call, i.e. by the next setBanners.
     */
    public void setIndicatorImg(int img) {
        indicatorImageRes = img;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
