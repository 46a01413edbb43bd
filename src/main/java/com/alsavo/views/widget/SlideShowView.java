/*
 * A self-playing banner of ad images with indicator dots. A single-thread scheduler runs
 * SlideShowTask after 1 second and then every 4 seconds; the task advances currentItem under a
 * lock on the pager and posts a message to SlideShowHandler, which turns the page. initUI2 must be
 * called with a non-empty list before slides appear, and until then the task skips. Swipes come
 * back through PageChangeListener, which updates currentItem and the dots.
 */
package com.alsavo.views.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b5m.messagecenter.common.ImageLoader;
import com.alsavo.R;
import com.alsavo.commonmodule.respones_module.ADs;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {

	private List<SimpleDraweeView> imageViews;
	private List<View> dotViews;
	ViewPager viewPager;
	/**
	 * Ads backing the slides; index i here, in imageViews and in dotViews refers to the same
	 * slide.
	 */
	List<ADs> adList;
	private ScheduledExecutorService scheduler;
	private Context context;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * volatile because the scheduler thread writes it and the UI thread reads and writes it in the
	 * handler and page listener.
	 */
	volatile int currentItem = 0; // 当前图片的索引号

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * Auto-play starts before any slides exist; onAttachedToWindow starts another scheduler only
	 * if this one is missing or shut down.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initData();
		Log.d("[SlideShowView]", "SlideShowView() : isAutoPlay = " + true);
		startAutoPlay();
	}

	private void initData ()
	{
		this.imageViews =  new ArrayList<SimpleDraweeView>();
		dotViews = new ArrayList<View>();
	}

	/**
	 * 开始轮播图切换
	 */
	private void startAutoPlay() {
		scheduler =  Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new SlideShowTask(), 1, 4,
				TimeUnit.SECONDS);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts after a detach, since an executor stopped by shutdownNow cannot run tasks
		// again.
		if (scheduler == null || scheduler.isShutdown()) {
			startAutoPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scheduler != null) {
			// Stops the periodic task so it no longer posts page changes for a view that is off
			// screen.
			scheduler.shutdownNow();
		}
	}

	/**
	 * 初始化轮播图界面，只在尚未初始化且广告列表非空时执行
	 */
	public void initUI2(final Context context, final List<ADs> imageCycleBeanList) {
		Log.d("[SlideShowView]", "initUI() : imageViewsList.size() = " + imageViews.size());

		// Runs once: a second call is ignored when slides already exist, and a null or empty list
		// leaves the view unbuilt, so auto-play keeps skipping.
		if (imageViews.size() > 0 || imageCycleBeanList == null
				|| imageCycleBeanList.size() == 0){
			return;
		}

		this.adList = imageCycleBeanList;

		fillImages(context);
	}

	private void fillImages(final Context context) {

		// The inflated layout must supply the dotLayout and viewPager ids looked up below.
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow2, this,
				true);

		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();

		// 添加轮播图图片
		for (int i = 0; i < adList.size(); i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 800);

			SimpleDraweeView view = new SimpleDraweeView(context);
			view.setLayoutParams(layoutParams);
			view.setTag(adList.get(i));

			// 在加载数据前设置默认图片
			if (i == 0) {
				// Only the first slide gets a placeholder background shown before its image loads.
				view.setBackgroundResource(R.drawable.appmain_subject_1);
			}

			// 设置图片填充ImageView
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(view);

			// 添加轮播图点图片
			ImageView dotView = new ImageView(context);
			dotView.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(dotView, params);
			dotViews.add(dotView);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		// The adapter and listener are set only after imageViews and dotViews are filled, since
		// both read those lists.
		viewPager.setAdapter(new SlideAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 执行轮播图切换任务
	 */
	private class SlideShowTask implements Runnable {

		@Override
		public void run() {
			Log.d("[SlideShowView]", "SlideShowTask.run() : viewPager = " + viewPager
					+ ", currentItem = " + currentItem
					+ ", imageViewsList.size() = " + imageViews.size());

			// 界面尚未初始化时跳过本次切换，避免定时任务因异常而终止
			if (viewPager == null) {
				return;
			}

			// Locking the pager orders this update with onPageSelected; with 3 slides, currentItem
			// goes 0, 1, 2, then wraps to 0.
			synchronized (viewPager) {
				if (currentItem == imageViews.size() - 1) { // 已经到最后一张图片了,切回第一张
					currentItem = 0;
				} else {
					currentItem++;
				}

				Log.d("[SlideShowView]", "SlideShowTask.run() : currentItem = "
						+ currentItem);

				// The page change is posted instead of made here, so the pager is touched on the
				// handler's thread, not this scheduler thread.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	/**
	 * 轮播图片状态监听器
	 * 
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			synchronized (viewPager) {
				// Keeps the timer in step with a manual swipe, so the next tick advances from the
				// page the user chose.
				currentItem = pos;
			}
			for (int i = 0; i < dotViews.size(); i++) {
				if (i == pos) {
					((View) dotViews.get(pos))
							.setBackgroundResource(R.drawable.dot_focus);
				} else {
					((View) dotViews.get(i))
							.setBackgroundResource(R.drawable.dot_blur);
				}
			}
		}

	}

	/**
	 * 填充ViewPager的数据适配器
	 * 
	 */
	class SlideAdapter extends PagerAdapter {

		final SlideShowView slideShowView = SlideShowView.this;

		private SlideAdapter() {
		}

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			Log.d("[SlideShowView]", "instantiateItem() : imageViewsList.size() = "
					+ imageViews.size() + ", position = " + position);

			// Views are built once in fillImages and reused; each instantiation replaces the click
			// listener and reloads the image from the ad's imgUrl.
			SimpleDraweeView imageView = imageViews.get(position);
			imageView
					.setOnClickListener(new AdItemClickListener(this, position));
			imageLoader.loaderImage(imageView, adList.get(position).imgUrl);
			((ViewPager) container).addView(imageViews.get(position));

			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the view.
	 */
	private Handler handler = new SlideShowHandler(this);
}
