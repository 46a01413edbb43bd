/*
 * Chooses the BaseUIManager subclass from the arguments given. An activity with a container gives
 * a WebViewDelegate from createWebDelegate and a FragmentWebDelegate from createSimpleDelegate. A
 * BaseWebFragment gives a WebViewDelegate, with or without an action bar container, and a
 * BaseFragment with a container gives a FragmentWebDelegate. Callers get only the base type.
 */
package com.b5m.core.ui;

import android.view.View;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.fragments.BaseWebFragment;

public class WebDelegateFactory {

    public static BaseUIManager createWebDelegate(CoreFragmentActivity activity, int containerId) {
        return new WebViewDelegate(activity, containerId);
    }

    public static BaseUIManager createWebDelegate(BaseFragment baseFragment, View fragmentWebActionbarContainer) {
        return new FragmentWebDelegate(baseFragment, fragmentWebActionbarContainer);
    }

    public static BaseUIManager createWebDelegate(BaseWebFragment fragment) {
        return new WebViewDelegate(fragment);
    }

    public static BaseUIManager createWebDelegate(BaseWebFragment fragment, View actionbarContainer) {
        return new WebViewDelegate(fragment, actionbarContainer);
    }

    public static BaseUIManager createSimpleDelegate(CoreFragmentActivity activity, int containerId) {
        return new FragmentWebDelegate(activity, containerId);
    }

}
