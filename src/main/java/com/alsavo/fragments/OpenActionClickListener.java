/*
 * Click handler that sets "url" in the caller's bundle and opens ActionActivity with it. This
 * replaces whatever link an earlier click or another listener left under that key.
 */
package com.alsavo.fragments;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.commons.ActivityLauncher;
import com.alsavo.activity.ActionActivity;

class OpenActionClickListener implements View.OnClickListener {
    final Bundle bundle;
    final NewHomeFragment_New fragment;
    OpenActionClickListener(NewHomeFragment_New f,Bundle b){
        fragment=f;
        bundle=b;
    }

    @Override
    public void onClick(View view) {
        bundle.putString("url", "");
        ActivityLauncher.start(fragment.getActivity(), ActionActivity.class, bundle);
    }
}
