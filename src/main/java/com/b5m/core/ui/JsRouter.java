/*
 * Turns a bridge URI into a method call. The URI's method parameter is looked up in SharedBundle,
 * which maps method names to handler class names. The class is then instantiated by reflection,
 * and its method of that name taking (Bundle, JsRouter) is invoked. Handlers use the router to
 * reach the UI manager, its activity and web view, and to push fragments. setUIManager has to come
 * first, because getActivity and getWebView dereference the manager.
 */
package com.b5m.core.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.b5m.core.fragments.BaseFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JsRouter {
    private BaseUIManager uiManager;

    /**
     * Methods with no registered class are ignored. Any reflection failure, including a missing
     * class or a constructor that throws, is caught and printed, so the call is dropped.
     */
    public void dispatch(Uri uri) {
        String method = uri.getQueryParameter("method");

        SharedBundle sharedBundle = SharedBundle.getInstance();
        Bundle sharedBundleBundle = sharedBundle.getBundle();
        if (sharedBundleBundle.containsKey(method)) {
            String clazzName = sharedBundleBundle.getString(method);
            JsBridgeRequest linkDefinition = null;

            try {
                // A "$" in the name marks a nested class; a static one is built through its first
                // declared constructor, called with no arguments.
                if (clazzName.indexOf("$") != -1) {
                    int modifiers = Class.forName(clazzName).getModifiers();
                    if (Modifier.isStatic(modifiers)) {
                        linkDefinition = (JsBridgeRequest) Class.forName(clazzName).getDeclaredConstructors()[0].newInstance();
                    } else {
                        // a non-static inner class needs an instance of its outer class
                        String[] split = clazzName.split("\\$");
                        // Example: for "a.Outer$Inner" this creates a.Outer and passes it to
                        // Inner's constructor that takes an Outer.
                        Object parent = Class.forName(split[0]).newInstance();
                        Constructor<?> constructor = Class.forName(clazzName).getDeclaredConstructor(parent.getClass());
                        linkDefinition = (JsBridgeRequest) constructor.newInstance(parent);
                    }
                } else {
                    // Top-level handlers need an accessible no-argument constructor.
                    linkDefinition = (JsBridgeRequest) Class.forName(clazzName).newInstance();
                }

                invokeMethod(linkDefinition, method, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until a manager has been set.
     */
    public void forwardToFragment(Bundle bundle, BaseFragment fragment) {
        if (uiManager != null) {
            uiManager.showFragmentWithBundle(bundle, fragment);
        }
    }

    public void setUIManager(BaseUIManager uimanager) {
        this.uiManager = uimanager;
    }

    /**
     * Only methods declared on the handler's own class are found, not inherited ones; each call
     * gets a freshly built bundle and this router.
     */
    public void invokeMethod(Object linkDefinition, String method, Uri uri) {
        try {
            Method declaredMethod = linkDefinition.getClass().
                    getDeclaredMethod(method, Bundle.class, JsRouter.class);
            declaredMethod.invoke(linkDefinition, getQueryParameter(uri), this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public BaseUIManager getUIManager() {
        return uiManager;
    }

    public Activity getActivity() {
        return uiManager.getActivity();
    }

    /**
     * Absent query parameters become null values in the bundle.
     */
    public Bundle getQueryParameter(Uri uri) {
        String method = uri.getQueryParameter("method");
        String args = uri.getQueryParameter("args");
        String callbackId = uri.getQueryParameter("callbackId");
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("args", args);
        bundle.putString("callbackId", callbackId);
        return bundle;
    }


    public WebView getWebView() {
        return uiManager.getWebView();
    }
}
