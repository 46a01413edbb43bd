/*
 * A browser screen that shows a B5TFragment through a web delegate and responds to CodeWithData
 * events posted on EventBus. doInitViews creates the delegate on the container in
 * activity_b5tbrowser and shows the root fragment with the intent's extras. onEvent then loads the
 * event's bundle on code 0 and reloads on any other code. Registering in onCreate and
 * unregistering in onDestroy limit the time during which events reach the activity.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.ui.FragmentSwitcher;
import com.b5m.core.ui.WebDelegateFactory;
import com.alsavo.R;
import com.alsavo.events.CodeWithData;
import com.alsavo.fragments.B5TFragment;

import de.greenrobot.event.EventBus;

public class B5TBrowserActivity extends BaseActivity {

    private final String tag = "B5T";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_b5tbrowser;
    }

    @Override
    public void doInitViews(View rootView) {
        navigator = WebDelegateFactory.createWebDelegate(this, R.id.FragmentContainer);
        Bundle bundle = getIntent().getExtras();
        // createRootFragment is called directly here, so a new B5TFragment is what receives the
        // intent's extras.
        navigator.showFragment(bundle,createRootFragment(), FragmentSwitcher.AnimationType.ANIMATION_DEFAULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        pageName = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseFragment createRootFragment() {
        return new B5TFragment();
    }

    public void onEvent(CodeWithData codeWithData){
        if (codeWithData.code==0){
            navigator.loadFromBundle(codeWithData.bundle);
        }else {
            navigator.reload();
        }
    }


}
