/*
 * A pull-to-load footer view for lists. It inflates a layout holding an arrow, a progress bar and
 * a hint text, and switches them through integer states. In setState, 0 shows "pull up to load
 * more", 1 "release to load now" with the arrow flipped up, 2 the spinner with "loading", and 3
 * hides the inner layout. State 4 shows "no more" and cannot be left. setVisiableHeight resizes
 * the inner layout, and getFooterHeight returns the height measured once during construction.
 */
package com.alsavo.views.support.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.views.support.ViewUtils;

public class AbListViewFooter extends LinearLayout {
	private Context mContext;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at -1 so the first setState is always applied; the Context-only constructor leaves it
	 * at -1.
	 */
	private int mState = -1;
	private RelativeLayout footerLayout;
	private int footerHeight;
	
	private Animation rotateDownAnimation;
	private Animation rotateUpAnimation;

	private final int rotateDuration = 180;
	
	public AbListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public AbListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		setState(1);
	}
	
	/**
	 * Negative heights clamp to 0. The height goes on the inner layout, not on this view, and the
	 * cast throws if that layout's params are of another type.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) footerLayout.getLayoutParams();
		lp.height = height;
		footerLayout.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		LayoutParams lp = (LayoutParams) footerLayout.getLayoutParams();
		return lp.height;
	}


	/**
	 * Up turns the arrow from 0 to -180 degrees about its centre and down turns it back; fillAfter
	 * holds the final angle once each animation ends.
	 */
	private void initAnimations() {
		/**设置箭头**/
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}
	
	public void setState(int state) {
		// once in state 4 (no more data) the footer keeps that state
		if (mState == 4 || state == mState) return ;
		// State 2 swaps the arrow for the spinner. Every other state first shows the arrow and
		// hides the spinner, before the changes below.
		if (state == 2) {
			
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			
			progressBar.setVisibility(View.VISIBLE);
		} else {

			
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		if (state == 0) {
			// The arrow turns back down only when coming from state 1, where it was flipped up.
			if (mState == 1) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			
			if (mState == 2) {
				arrowImage.clearAnimation();
			}
			
			footerLayout.setVisibility(android.view.View.VISIBLE);
			
			// Here GONE removes the spinner from the layout, not just from view.
			progressBar.setVisibility(View.GONE);
			hintText.setText("上拉加载更多");
		} else if (state == 1) {
			
			if (mState != 1) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
			}
			
			hintText.setText("释放立即加载");
		} else if (state == 2) {
			
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText("正在加载");
		} else if (state == 3) {
			

			// The arrow's visibility is still set above, but the whole inner layout is hidden.
			footerLayout.setVisibility(android.view.View.GONE);
		}
		
		// This overrides the visibilities set above, and shows the layout again even if state 3
		// had hidden it.
		if (state == 4) {

			footerLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			arrowImage.setVisibility(View.INVISIBLE);
			hintText.setText("亲，没有更多了！");
		}
		
		mState = state;
	}
	
	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(
				R.layout.ablistview_footer, this, true);
		
		footerLayout = (RelativeLayout) findViewById(R.id.pull_to_refresh_footer);
		hintText = (TextView) findViewById(R.id.pull_to_load_text);
		
		progressBar = (ProgressBar)findViewById(R.id.pull_to_load_progress);
		arrowImage = (ImageView)findViewById(R.id.pull_to_load_image);
		initAnimations();
		// footerHeight is read once, right after this measurement, so later size changes do not
		// update it.
		ViewUtils.measureView(this);
		
		footerHeight = getMeasuredHeight();
	}
	
	public int getFooterHeight() {
		return footerHeight;
	}
	
	public int getState() {
		return mState;
	}
	
	/***
	 * 修改文字的颜色
	 * @param color
	 */
	public void setTextColor(int color){
		hintText.setTextColor(color);
	}
	

	
	/***
	 * 修改背景色
	 * @param color
	 */
	@Override
	public void setBackgroundColor(int color){
		// Colours the inner layout rather than this view's own background.
		footerLayout.setBackgroundColor(color);
	}
	
	public void setTextSize(int size){
		hintText.setTextSize(size);
	}
	
	public ProgressBar getFooterProgressBar(){
		return progressBar ;
	}
	
	public void setFooterProgressBarDrawable(Drawable indeterminateDrawable){
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
	}
	
}
