/*
 * Shows two clickable text lines; a click on either logs an event with that line's BannerItem2
 * labels and opens ActionActivity with that line's URL. The host fills the fragment through
 * setData before its view is created. onSaveInstanceState packs both titles, both URLs and both
 * label sets into one twelve-entry array, and onCreate unpacks it in the same order when the
 * system recreates the fragment, handing offsets 4 and 8 to BannerItem2.fromStrings for the two
 * label sets.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.model.BannerItem2;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.util.Logger;

public class HotMessageFragment extends Fragment implements View.OnClickListener
{
	public TextView titleView1;
	private String title1;
	private String url1;
	public TextView titleView2;
	private String title2;
	private String url2;
	
	/*analyze*/
	BannerItem2 info1;
	BannerItem2 info2;

	  /**
	   * Only stores values; the text views read them in onCreateView, so calling this after the
	   * view exists does not change the shown titles.
	   */
	  public void setData(String title_01, String url_01, String title_02, String url_02, BannerItem2 analyzeInfo1, BannerItem2 analyzeInfo2) {
		this.title1 = title_01;
		this.url1 = url_01;
		this.title2 = title_02;
		this.url2 = url_02;
		this.info1 = analyzeInfo1;
		this.info2 = analyzeInfo2;
		
		Logger.d("newInstance() : mTitle_01 = " + title1 + ", mUrl_01 = " + url1 + ", mTitle_02 = " + title2 + ", mUrl_02 = " + url2);
	  }

	  @Override
	  public void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    // A fragment that the system recreates gets back what setData gave it.
	    String[] data = paramBundle != null ? paramBundle.getStringArray("hotMessage") : null;
	    if (data != null) {
	      setData(data[0], data[1], data[2], data[3], BannerItem2.fromStrings(data, 4), BannerItem2.fromStrings(data, 8));
	    }
	  }

	  @Override
	  public void onSaveInstanceState(Bundle outState)
	  {
	    super.onSaveInstanceState(outState);
	    // Nothing is saved unless both label objects are set, so a fragment never given them is
	    // recreated without data.
	    if (info1 != null && info2 != null) {
	      // Order: title1, url1, title2, url2, then pageName, floorName, moduleName and label of
	      // info1, then the same four of info2.
	      outState.putStringArray("hotMessage", new String[]{title1, url1, title2, url2,
	          info1.pageName, info1.floorName, info1.moduleName, info1.label,
	          info2.pageName, info2.floorName, info2.moduleName, info2.label});
	    }
	  }

	  @Override
	  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	  {
	    View localView = paramLayoutInflater.inflate(R.layout.text_hot_layout, paramViewGroup, false);
	    
	    titleView1 = ((TextView)localView.findViewById(R.id.txt_01));
	    titleView1.setText(this.title1);
	    titleView1.setOnClickListener(this);
	    
	    titleView2 = ((TextView)localView.findViewById(R.id.txt_02));
	    titleView2.setText(this.title2);
	    titleView2.setOnClickListener(this);
	    
	    return localView;
	  }

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		// The clicked view's id selects which URL and label set are used; other ids do nothing.
		switch (v.getId()) {
		case R.id.txt_01:
			/*analyze*/
			EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, info1.pageName, info1.floorName, info1.moduleName, info1.label);
			
			b.putString("url", this.url1);
			ActivityLauncher.startActivity(getActivity(), ActionActivity.class, b);
			break;
		case R.id.txt_02:
			/*analyze*/
			EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, info2.pageName, info2.floorName, info2.moduleName, info2.label);
			
			b.putString("url", this.url2);
			ActivityLauncher.startActivity(getActivity(), ActionActivity.class, b);
			break;
		default:
			break;
		}
	}
}
