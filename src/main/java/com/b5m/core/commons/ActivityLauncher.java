/*
 * Every class-based overload, whatever its name, ends in launch(context, cls, bundle, finish), and
 * every action-based one ends in startActivity(context, action, bundle). Both of these then go
 * through startIntent, so the extras, task flag and finish rules are applied in one place. The one
 * exception is the Fragment form, which bypasses all of this. Two keyboard helpers show or hide
 * the soft input for a given view.
 */
package com.b5m.core.commons;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Starts screens by class or by action, with the bundle as extras. A context that is not an
 * Activity starts the screen in a new task. In the forms with a boolean, false is a plain start and
 * true also finishes the calling activity.
 */
public class ActivityLauncher {

    public static void launch(Context context, Class<?> cls) {
        launch(context, cls, null, false);
    }

    public static void launch(Context context, Class<?> cls, Bundle bundle) {
        launch(context, cls, bundle, false);
    }

    public static void launch(Context context, Class<?> cls, boolean finish) {
        launch(context, cls, null, finish);
    }

    public static void launch(Context context, Class<?> cls, Bundle bundle, boolean finish) {
        startIntent(context, new Intent(context, cls), bundle, finish);
    }

    /**
     * Bypasses startIntent: the intent gets no extras and no flags, and nothing is finished; the
     * fragment's activity is used as the context.
     */
    public static void launch(Fragment fragment, Class<?> cls) {
        fragment.startActivity(new Intent(fragment.getActivity(), cls));
    }

    public static void start(Context context, Class<?> cls) {
        launch(context, cls, null, false);
    }

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        launch(context, cls, bundle, false);
    }

    public static void start(Context context, Class<?> cls, boolean finish) {
        launch(context, cls, null, finish);
    }

    public static void start(Context context, Class<?> cls, Bundle bundle, boolean finish) {
        launch(context, cls, bundle, finish);
    }

    public static void start(Context context, String action, Bundle bundle) {
        startActivity(context, action, bundle);
    }

    public static void startActivity(Context context, Class<?> cls) {
        launch(context, cls, null, false);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        launch(context, cls, bundle, false);
    }

    public static void startActivity(Context context, String action, Bundle bundle) {
        // Restricting the intent to this app's package means only the app's own activities that
        // declare the action can match it.
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        startIntent(context, intent, bundle, false);
    }

    public static void startAction(Context context, String action) {
        startActivity(context, action, null);
    }

    public static void launchAction(Activity activity, String action, Bundle bundle) {
        startActivity(activity, action, bundle);
    }

    public static void launchWithExtras(Context context, Class<?> cls, Bundle bundle) {
        launch(context, cls, bundle, false);
    }

    public static void startWithExtras(Context context, Class<?> cls, Bundle bundle) {
        launch(context, cls, bundle, false);
    }

    public static void startWithExtras(Context context, Class<?> cls, Bundle bundle, boolean finish) {
        launch(context, cls, bundle, finish);
    }

    private static void startIntent(Context context, Intent intent, Bundle bundle, boolean finish) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-Activity context, such as the
            // Application, unless NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An ActivityNotFoundException, for example when no activity matches the action, is not
        // caught and reaches the caller.
        context.startActivity(intent);
        // finish runs only after the start call has returned, and it is ignored when the context
        // is not an Activity.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard regardless of how it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // showSoftInput acts only on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
