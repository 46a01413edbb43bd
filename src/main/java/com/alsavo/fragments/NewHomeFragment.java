/*
 * Builds the home screen: shortcut tiles for stores and categories, scan, search, compare, history
 * and three advertisement slots. Construction starts the advertisement and online-store requests
 * with this fragment as their callback. onAdvertisement fills the slots and stores each ad's URL
 * in the image's tag, and onClick opens that URL in B5TBrowserActivity. The tiles share one
 * listener object, while the history and search-all views each get their own listener.
 */
package com.alsavo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.messagecenter.common.ImageLoader;
import com.alsavo.R;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.callbacks.RequestDispatcher;
import com.alsavo.callbacks.StoreCallback;
import com.alsavo.modem.Advertisement;
import com.alsavo.modem.AdvertisementMoudel;
import com.alsavo.modem.OnlineStore;
import com.alsavo.modem.OnlineStoreMoudel;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.anim.DialogBuilder;
import com.ui.anim.LayoutSpec;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener,StoreCallback{
	
	private View jdView;
	private View tmallView; 
	private View taobaoView;
	private View suningView;
	private View dangdangView;
	private View vipshopView;
	private View mogujieView;
	private View yhdView;
	private View guomeiView; 
	private View womenClothesView;
	private View menClothesView;
	private View momBabyView;
	private View digitalView; 
	private View compareView;
	private View scanView;
	private View searchItemView;
	private View historyRecordView;
	TextView searchAllView;
	
	int lastPosition;
	
	private SimpleDraweeView womenClothesImage;
	private SimpleDraweeView menClothesImage;
	private SimpleDraweeView momAndBabyImage;
	private SimpleDraweeView selfViewImage;
	private SimpleDraweeView advertisement1Image;
	private SimpleDraweeView advertisement2Image;
	private SimpleDraweeView advertisement3Image;

	ArrayList<String> urlList = new ArrayList<String>();
	private Context mContext;
	
	List<OnlineStore> allStores;
	/**
	 * Replaced by onOnlineStore each time a store result arrives.
	 */
	List<OnlineStore> onlineStores;
	
	/**
	 * Both requests start as soon as the fragment object is created, so their results come through
	 * onAdvertisement, onOnlineStore or onError.
	 */
	public NewHomeFragment(){
		this.mContext = getActivity();
		RequestDispatcher.loadAdvertisement(this);
		RequestDispatcher.loadOnlineStore(this);
	}

	 
	 
	/**
	 * One listener instance serves all sixteen tiles here; it must run after doInitViews has
	 * looked them up, or the calls hit null.
	 */
	private void bindClickListeners(){
		HomeFragmentClickListener clickListener = new HomeFragmentClickListener(this);
		jdView.setOnClickListener(clickListener);
		taobaoView.setOnClickListener(clickListener);
		tmallView.setOnClickListener(clickListener);
		dangdangView.setOnClickListener(clickListener);
		vipshopView.setOnClickListener(clickListener);
		mogujieView.setOnClickListener(clickListener);
		yhdView.setOnClickListener(clickListener);
		guomeiView.setOnClickListener(clickListener);
		suningView.setOnClickListener(clickListener);
		womenClothesView.setOnClickListener(clickListener);
		menClothesView.setOnClickListener(clickListener);
		momBabyView.setOnClickListener(clickListener);
		digitalView.setOnClickListener(clickListener);
		scanView.setOnClickListener(clickListener);
		searchItemView.setOnClickListener(clickListener);
		compareView.setOnClickListener(clickListener);
	}
	
	/**
	 * Shows the category layout centred, with StoreSelectDialogListener as its callback; the
	 * builder is given setCancelable twice, true then false.
	 */
	final void showCategoryDialog(){
		StoreSelectDialogListener dialogListener = new StoreSelectDialogListener(this);
		LayoutSpec layoutSpec = new LayoutSpec(R.layout.category);
		DialogBuilder.with(getActivity())
		.setCancelable(true)
		.setGravity(android.view.Gravity.CENTER)
		.setCanceledOnTouchOutside(false)
		.setLayout(layoutSpec)
		.setCallback(dialogListener)
		.setCancelable(false)
		.build().show();
	}
	

	/**
	 * Writes a brace-wrapped pair under "actionGetQuery", replacing any previous value: name "a"
	 * and url "u" give {name:a,url:u}. Values go in as they are, with no quoting or escaping.
	 */
	final void recordQuery(String name,String url){
		StringBuilder sb = new StringBuilder();
		sb.append("name:").append(name);
		sb.append(",url").append(':').append(url);
		String queryString = sb.toString();
		// Reuses the same builder to wrap the joined text in braces.
		sb.setLength(0);
		sb.append("{").append(queryString).append("}");
		queryString = sb.toString();
		CacheUtils.writeCache("actionGetQuery", queryString);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_home;
	}
	@Override
	public void onAdvertisement(AdvertisementMoudel moudel) {
		// Fills each slot only when the list reaches that index and the entry is non-null. With
		// two ads, slots 1 and 2 get an image, a URL tag and this fragment as listener, and slot 3
		// stays blank and does nothing when tapped.
		List<Advertisement> advertisements = moudel.items;
		if(advertisements.size()>0 && advertisements.get(0)!=null){
			ImageLoader.getInstance().loaderImage(advertisement1Image, advertisements.get(0).img);
			advertisement1Image.setTag(advertisements.get(0).url);
			advertisement1Image.setOnClickListener(this);
		}
		if(advertisements.size()>1 && advertisements.get(1)!=null){
			ImageLoader.getInstance().loaderImage(advertisement2Image,advertisements.get(1).img);
			advertisement2Image.setTag(advertisements.get(1).url);
			advertisement2Image.setOnClickListener(this);
		}
		if(advertisements.size()>2 && advertisements.get(2)!=null){
			ImageLoader.getInstance().loaderImage(advertisement3Image, advertisements.get(2).img);
			advertisement3Image.setTag(advertisements.get(2).url);
			advertisement3Image.setOnClickListener(this);
		}
	}
	
	@Override
	public void onOnlineStore(OnlineStoreMoudel moudel) {
		this.onlineStores = moudel.items;
	}
	
	
	
	@Override
	public void doInitViews(View view) {
		searchAllView = (TextView) view.findViewById(R.id.search_all);
		advertisement1Image = (SimpleDraweeView) view.findViewById(R.id.advertisemets_1);
		advertisement2Image = (SimpleDraweeView) view.findViewById(R.id.advertisemets_2);
		advertisement3Image = (SimpleDraweeView) view.findViewById(R.id.advertisemets_3);
		jdView = view.findViewById(R.id.jd);
		tmallView = view.findViewById(R.id.tamll);
		taobaoView = view.findViewById(R.id.taobao);
		suningView = view.findViewById(R.id.suning);
		dangdangView = view.findViewById(R.id.dangdang);
		vipshopView = view.findViewById(R.id.weipinhui);
		mogujieView = view.findViewById(R.id.mogujie);
		yhdView = view.findViewById(R.id.yhd);
		guomeiView = view.findViewById(R.id.guomei);
		womenClothesView = view.findViewById(R.id.women_clothes);
		menClothesView = view.findViewById(R.id.men_clothes);
		momBabyView = view.findViewById(R.id.mom_baby);
		digitalView = view.findViewById(R.id.digital);
		compareView = view.findViewById(R.id.compare);
		
		scanView = view.findViewById(R.id.top_center_scan);
		searchItemView = view.findViewById(R.id.seatch_item);
		historyRecordView = view.findViewById(R.id.history_record);
		womenClothesImage = (SimpleDraweeView) view.findViewById(R.id.women_clothes_image);
		menClothesImage = (SimpleDraweeView) view.findViewById(R.id.men_clothes_image);
		momAndBabyImage = (SimpleDraweeView) view.findViewById(R.id.mom_and_baby_image);
		selfViewImage = (SimpleDraweeView) view.findViewById(R.id.self_view_image);
		searchAllView.setOnClickListener(new NewHomeClickListener(this));
		historyRecordView.setOnClickListener(new OpenHistoryClickListener(this));
		//绑定对象点击事件
		bindClickListeners();
	}

	 

	@Override
	public void onClick(View v) {
		// In the code shown, only the advertisement images have this fragment as their click
		// listener, so the tag read here is an ad URL set by onAdvertisement.
		Bundle bundle = new Bundle();
		String pageUrl = (String) v.getTag();
		bundle.putString(B5TFragment.PAGE_KEY, pageUrl);
		ActivityLauncher.startActivity(getActivity(), B5TBrowserActivity.class, bundle);
		EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
	}

	@Override
	public void onError() {
		// Called when a request fails; shows a long toast on the current activity.
		Toast.makeText(getActivity(), "Sorry!未知错误,Try again later",Toast.LENGTH_LONG).show();
	}

}
