/*
 * Browser screen whose content is a WebFragment driven by a web delegate that serves as navigator.
 * doInitViews creates that delegate over FragmentContainer, starts it with the launch extras and a
 * new web fragment, and registers with EventBus; onDestroy unregisters. Each CodeWithData event
 * either loads its bundle or reloads the current page.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;
import com.b5m.core.ui.WebDelegateFactory;
import com.alsavo.R;
import com.alsavo.events.CodeWithData;
import com.alsavo.fragments.WebFragment;

import de.greenrobot.event.EventBus;

public class MBrowserActivity extends BaseActivity {

    @Override
    protected BaseFragment createRootFragment() {
        return createWebFragment();
    }

    /**
     * Overridable factory; createRootFragment and doInitViews each call it, so each gets its own
     * instance.
     */
    protected BaseWebFragment createWebFragment() {
        return new WebFragment();
    }

    @Override
    public void doInitViews(View view) {
        // Replaces any navigator the base class set, without calling super.doInitViews.
        navigator = WebDelegateFactory.createWebDelegate(this, R.id.FragmentContainer);

        Bundle args = getIntent().getExtras();
        navigator.init(args, createWebFragment());

        // Guarded because registering the same subscriber twice throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers CodeWithData here by the onEvent name; code 0 loads the event's bundle,
     * whose "url" is logged, and any other code reloads.
     */
    public void onEvent(CodeWithData data) {
        if (data.code == 0) {
            Log.i("zytest", "BrowserActivity:"+data.bundle.get("url"));
            navigator.loadFromBundle(data.bundle);
        } else {
            navigator.reload();
        }
    }
}
