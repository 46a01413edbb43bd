/*
 * A user-center tab that hides its bar container and refreshes its content from two sources. A
 * local broadcast with action UC_UPDATE, registered in loadData and unregistered in onDestroy,
 * loads the named local unit. An EventBus CodeCount event calls reloadUrl2 and sets
 * updatedByEvent, so the next onResume skips its usual tabView.refreshContent.
 */
package com.alsavo.fragments.ucenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alsavo.R;
import com.alsavo.events.CodeCount;
import com.alsavo.fragments.TabFragment;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class UserCenterFragment extends TabFragment{

	private static class UserCenterReceiver extends BroadcastReceiver{

		/**
		 * Weak reference so the registered receiver does not keep a destroyed fragment alive;
		 * broadcasts arriving for a cleared or detached fragment are dropped.
		 */
		WeakReference<TabFragment> fragmentRef;
		public UserCenterReceiver(TabFragment fragment) {
			super();
			fragmentRef = new WeakReference<TabFragment>(fragment);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (fragmentRef != null) {
				TabFragment fragment = fragmentRef.get();
				if (fragment != null && fragment.isAdded()) {
					if (intent != null && intent.getAction().equals("UC_UPDATE")) {
						String name = intent.getStringExtra("name");
						Log.i("copyUnitToDirectory4", "LocalBroadcast "
								+ name);
						// The broadcast's name extra is passed as both the first and second
						// arguments, with index as the third.
						fragment.loadLocalUnit(name, name, "index");
					}
				}
			}
		}

	}

	private RelativeLayout barContainer;

	@Override
	public void doInitViews(View root) {
		super.doInitViews(root);
		barContainer = (RelativeLayout)root.findViewById(R.id.BarContainer);
		barContainer.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
		super.loadData();
		String action = "UC_UPDATE";
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		broadcastReceiver = new UserCenterReceiver(this);
		localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The isRegistered check stops a repeated attach from registering the same subscriber
		// twice.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (broadcastReceiver != null) {
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}
	
	boolean updatedByEvent = false;
	
	public void onEvent(CodeCount event){
		if (isAdded()) {
			updatedByEvent = true;
			reloadUrl2();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (tabView != null && !updatedByEvent) {
			tabView.refreshContent();
		}
		// Reset on every resume, so one event suppresses only one refresh.
		updatedByEvent = false;
	}
}
