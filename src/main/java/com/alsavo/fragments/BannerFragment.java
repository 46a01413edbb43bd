/*
 * One banner page that shows an image and opens a target URL when tapped. setData supplies the
 * image URL, the target URL and the item whose fields label the tracking events. setData must run
 * before onCreateView, which loads the image from mPhotoUrl. onSaveInstanceState packs these
 * values into a string array under "banner", and onCreate unpacks them after the system recreates
 * the fragment. A tap logs a click event and a reveal event, then starts ActionActivity with the
 * target URL under "url".
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.model.BannerItem2;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.util.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 广告 Banner
 *
 */
public class BannerFragment extends Fragment implements View.OnClickListener {

	private String mPhotoUrl;
	private String mUrl;
	private BannerItem2 product;
	public SimpleDraweeView imageView;

	public void setData(String PhotoUrl, String Url, BannerItem2 product){
		this.mPhotoUrl = PhotoUrl;
		this.mUrl = Url;
		this.product = product;
		Logger.d("newInstance() : mPhotoUrl = " + mPhotoUrl + ", mUrl = " + mUrl);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment that the system recreates gets back what setData gave it.
		String[] data = savedInstanceState != null ? savedInstanceState.getStringArray("banner") : null;
		if (data != null) {
			// Slots 0 and 1 are the two URLs; the item is rebuilt from slot 2 onward, matching the
			// order written in onSaveInstanceState.
			setData(data[0], data[1], BannerItem2.fromStrings(data, 2));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved when setData was never called, so such a fragment restores with no
		// data.
		if (product != null) {
			// Layout: 0 image URL, 1 target URL, then pageName, floorName, moduleName and label at
			// 2 to 5.
			outState.putStringArray("banner", new String[]{mPhotoUrl, mUrl, product.pageName, product.floorName, product.moduleName, product.label});
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.banner_layout, container, false);
		imageView = (SimpleDraweeView)mView.findViewById(R.id.image_view);
		imageView.setOnClickListener(this);	

		Logger.d("onCreateView() : mPhotoUrl = " + mPhotoUrl);
		ImageLoader.getInstance().display(imageView, mPhotoUrl);
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_view:
			// product is dereferenced here, so the fragment needs setData or a restored state
			// before a tap.
			EventLogger.sendEventWithLabel(EventType.EVENT_CLICK,product.pageName,product.floorName,product.moduleName,product.label);
			// The reveal event carries only the target URL, in the second slot, with the other
			// labels empty.
			EventLogger.sendEventWithLabel(EventType.EVENT_REVEAL,"",mUrl,"","");
			String url = mUrl;
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			ActivityLauncher.start(getActivity(), ActionActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
