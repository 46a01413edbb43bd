/*
 * Feeds a three-page first-run guide to a ViewPager. Each page shows drawable guide_1 to guide_3
 * decoded through a MemoryCache, and only the last page shows the enter button. Pressing it stores
 * FIRST_PREF as false, opens WapTabActivity, finishes the guide and clears the cache.
 */
package com.alsavo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alsavo.R;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.common.B5MPreferenceHelper;
import com.base.hkw.imagecache.MemoryCache;

public class ViewPagerAdapter extends PagerAdapter {

    private MemoryCache memoryCache;

	private Activity activity;

	/**
	 * Preference key that the last page's button sets to false.
	 */
	public static final String FIRST_PREF = "FIRST_PREF";

	public ViewPagerAdapter(Activity activity) {
        memoryCache = new MemoryCache(activity);
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(activity)
				.inflate(R.layout.view_guide1, null);


		ImageView iv = (ImageView) view.findViewById(R.id.guide_iv);
        // Looks up the drawable by name: position 0 gives "guide_1", and getIdentifier returns 0
        // when no such resource exists.
        int id = activity.getResources().getIdentifier(String.format("guide_%s",position+1), "drawable",
                activity.getPackageName());
        // The value 800 is passed to MemoryCache as the height limit when decoding.
        Bitmap bitmap = memoryCache.getbitmap_limitheight(id, "", 800);
		iv.setImageBitmap(bitmap);
		Button btn = (Button) view.findViewById(R.id.enter_app);
		container.addView(view);
		// Position 2 is the last page because getCount returns 3, so it is the only page that
		// keeps its enter button.
		if (position == 2) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					B5MPreferenceHelper.saveBooleanValue(FIRST_PREF, false);
					goHome();
				}
			});
		} else {
			btn.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public int getCount() {
		return 3;
	}

	/**
	 * 跳转到主页
	 */
	private void goHome() {
		// Opens the main screen, finishes the guide activity so it is not left on the back stack,
		// then releases the cached guide bitmaps.
		Intent intent = new Intent(activity, WapTabActivity.class);
		activity.startActivity(intent);
		activity.finish();
        memoryCache.clear();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returns null, so no pager state is saved.
		return null;
	}

}
