/*
 * Shows a single guide image whose drawable resource id comes from the "resourceId" argument. The
 * image is loaded once the activity is ready. Only the guide_3 image gets a click listener, which
 * holds this fragment.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.fragments.BaseSupportFragment;
import com.b5m.core.image.ImageLoader2;
import com.alsavo.R;
import com.alsavo.callbacks.ViewInitializer;
import com.facebook.drawee.view.SimpleDraweeView;

public class IntroduceFragment extends BaseSupportFragment{

	SimpleDraweeView  guideImage;
	private int resourceId;
	ViewInitializer guideListener;
	
	private boolean clickable;
	public IntroduceFragment(){
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.introduce_fragment;
	}
	
	public void setGuideListener(ViewInitializer listener) {
		this.guideListener = listener;
	}
	@Override
	public void doInitViews(View paramView) {
		super.doInitViews(paramView);
		guideImage = (SimpleDraweeView) paramView.findViewById(R.id.guide_iv);
		
		// Only the guide_3 page reacts to taps; other guide images have no click listener.
		if(R.drawable.guide_3 == resourceId){
			guideImage.setOnClickListener(new IntroduceClickListener(this));
		}
		
	}
	
	@Override
	public void initArguments() {
		super.initArguments();
		Bundle bundle = getArguments();
        if (bundle != null) {
        	// Bundle.getInt returns 0 when the key is absent, which onActivityReady treats as no
        	// image.
        	this.resourceId = bundle.getInt("resourceId");
        	this.clickable = bundle.getBoolean("isOnclick");
        }
	}
	
	@Override
	protected void onActivityReady() {
		  // A resource id of 0 means no argument was given, so nothing is loaded.
		  if(resourceId>0){
			  ImageLoader2.getInstance().loaderImage(guideImage, resourceId);
		  }
	}

	
}
