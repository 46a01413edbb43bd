/*
 * Shows fragments inside one container view and leaves navigation to `navigator`. The superclass's
 * onCreate calls doInitViews, which builds `navigator` and then shows the root fragment with the
 * launch intent's extras. The back key goes through the navigator, a new intent swaps in a fresh
 * root fragment without the animation, and onDestroy cancels the navigator's pending callbacks.
 */
package com.b5m.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.b5m.core.R;
import com.b5m.core.ui.BaseUIManager;
import com.b5m.core.ui.FragmentSwitcher;
import com.b5m.core.ui.WebDelegateFactory;
import com.b5m.core.fragments.BaseFragment;
import com.umeng.a.b_2;

public class BaseActivity extends CoreFragmentActivity {

    /**
     * Subclasses override this to pick the first fragment; each call returns a new instance, used
     * at start and again on every new intent.
     */
    protected BaseFragment createRootFragment()
    {
        return new BaseFragment();
    }

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_container;
	}

	@Override
	public void doInitViews(View contentView) {
		super.doInitViews(contentView);
		// Must be assigned before initRootFragment, which shows the root fragment through it.
		navigator = WebDelegateFactory.createSimpleDelegate(this,
				R.id.FragmentContainer);
		initRootFragment();
	}

	protected void initRootFragment() {
		Bundle bundle = getIntent().getExtras();
		navigator.showFragmentWithBundleAnim(bundle, this.createRootFragment(),
				FragmentSwitcher.AnimationType.ANIMATION_DEFAULT);
	}

	public BaseUIManager navigator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        b_2.aC(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(navigator != null){
			navigator.cancelCallbacks();
			navigator = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// 如果堆栈里面没有东西了,就finish主Activity
			if (!(navigator != null && navigator.goBack())) {
				finish();
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		navigator.showFragmentWithBundle(bundle, this.createRootFragment());

	}

}
