/*
 * Shows a DetailWapFragment inside the activity. The fragment receives the intent extras as its
 * arguments and is placed in the content container, and back presses are passed to it after
 * looking it up by tag.
 */
package com.alsavo.activity;

import android.util.Log;
import android.view.View;

import com.b5m.core.activitys.CoreFragmentActivity;
import com.alsavo.R;
import com.alsavo.fragments.DetailWapFragment;

public class DetailWapActivity extends CoreFragmentActivity {

	@Override
	public int doGetContentViewId() {
		return R.layout.wap_second;
	}
	
	@Override
	public void doInitViews(View view) {
		super.doInitViews(view);
		final DetailWapFragment f = new DetailWapFragment();
		f.setArguments(getIntent().getExtras());
		// The tag given here is the one onBackPressed looks up, so the two strings must stay the
		// same. The commit is asynchronous, so the fragment is added after this method returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, f,"DetailWapFragment").commit();
		Log.i("zytest", "DetailWapActivity finish");
	}

	@Override
	public void onBackPressed() {
		DetailWapFragment frag=(DetailWapFragment) getSupportFragmentManager().findFragmentByTag("DetailWapFragment");
		// The default back handling is never called, so leaving this screen depends entirely on
		// what the fragment's back() does.
		frag.back();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("zytest", "DetailWapActivity finish");
	}
}
