/*
 * Shows a WapFragment in the content container and gives it the intent extras as its arguments.
 * Back presses go to that fragment, found again by the tag it was added under.
 */
package com.alsavo.activity;

import android.util.Log;
import android.view.View;

import com.b5m.core.activitys.CoreFragmentActivity;
import com.alsavo.R;
import com.alsavo.fragments.WapFragment;

public class WapActivity extends CoreFragmentActivity {

	@Override
	public int doGetContentViewId() {
		return R.layout.wap_second;
	}
	
	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		final WapFragment f = new WapFragment();
		f.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.content, f,"WapFragment").commit();
		Log.i("zytest", "WapActivity start");
	}

	@Override
	public void onBackPressed() {
		WapFragment frag=(WapFragment) getSupportFragmentManager().findFragmentByTag("WapFragment");
		// super.onBackPressed() is not called, so the back key is handled only by the fragment.
		// The lookup relies on the tag set in doInitViews.
		frag.back();
		Log.i("zytest", "WapActivity onBackPressed");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("zytest", "WapActivity finish");
	}
}
