/*
 * Forwards page-lifecycle, event and login tracking to two analytics back ends, b_2 and TCAgent,
 * behind one static enabled flag. Screens call onResume and onPause, or the onStart and onStop
 * aliases, with the same page name, so that each back end receives a start and an end for that
 * page. initAnalytics sets up TCAgent before the other calls use it. Empty names and ids are
 * skipped before anything is sent, and the methods with try blocks print exceptions instead of
 * throwing them.
 */
package com.b5m.core.commons;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.b5m.core.activity.CoreApplication;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.a.b_2;

import java.util.HashMap;

public class B5MDataTracker {
    /**
     * Private and never reassigned in this class, so every method that checks it always tracks.
     */
    private static boolean enabled=true;
    /**
     * The Activity cast is there for TCAgent.onResume, so a non-Activity context throws
     * ClassCastException after the b_2 calls have already run, and the catch then skips the
     * TCAgent page start.
     */
    public static void onResume(Context context, String pageName) {
        if (enabled && pageName != null && pageName.length() > 0){
            try {
                b_2.v(context);
                b_2.aN(pageName);
                TCAgent.onResume((Activity) context);

                TCAgent.onPageStart(context,pageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Should get the same pageName that onResume got, so the page start and page end sent to both
     * back ends match; the Activity cast has the same effect as in onResume.
     */
    public static void onPause(Context context, String pageName) {
        if (enabled && pageName != null && pageName.length() > 0){
            try {
                b_2.w(context);
                b_2.aO(pageName);
                TCAgent.onPause((Activity) context);
                TCAgent.onPageEnd(context,pageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the b_2 side is told; TCAgent gets no page start from this method.
     */
    public static void onPageBegin(String eventId) {
        if (enabled){
            try {
                if (eventId != null && eventId.length() > 0) {
                    b_2.aN(eventId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the application instance as the context, and unlike onPageBegin it has no try block, so
     * exceptions from b_2 reach the caller.
     */
    public static void onPageFinish(String eventId) {
        if (enabled){
            if (eventId != null && eventId.length() > 0) {
                b_2.w(CoreApplication.getInstance());
                b_2.aO(eventId);
            }
        }
    }

    /**
     * Sends the fixed label "end" before calling J on the same context.
     */
    public static void onEventEnd(Context context) {
        if (enabled){
            b_2.onEventEnd(context,"end");
            b_2.J(context);
        }
    }

    /**
     * Both event and content must be non-empty, so an event with content "" is dropped. Unlike the
     * other methods it does not check enabled.
     */
    public static void onEvent(Context context, String event, String content) {
        if (event != null && event.length() > 0 && content != null && content.length() > 0) {
            b_2.onEvent(context, event, content);
            TCAgent.onEvent(context, event,content);
        }
    }

    /**
     * No null or empty check on page here, unlike onResume.
     */
    public static void onPageStart(Context context,String page) {
        if (enabled){
            TCAgent.onPageStart(context,page);
            b_2.aN(page);
        }
    }

    /**
     * Turns TCAgent logging on before init and enables reporting of uncaught exceptions after it.
     */
    public static void initAnalytics(Context context) {
        if (enabled){
            TCAgent.LOG_ON = true;
            TCAgent.init(context);
            //                enable an uncaught exception catch and report
            TCAgent.setReportUncaughtExceptions(true);
        }
    }

    /**
     * Nothing is sent when userId is empty. content goes into the map as given, even when null,
     * and the same map is sent to both back ends under "event_login", with an empty label for
     * TCAgent.
     */
    public static void onLogin(String userId, String content) {
        if (enabled){
            if (!TextUtils.isEmpty(userId)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("用户ID", userId);
                map.put("内容", content);
                b_2.a(CoreApplication.getInstance(), "event_login", map);
                TCAgent.onEvent(CoreApplication.getInstance(),"event_login","",map);
            }
        }
    }

    /**
     * Other names for onEvent.
     */
    public static void trackEvent(Context context, String event, String content) {
        onEvent(context, event, content);
    }

    public static void logEvent(Context context, String event, String content) {
        onEvent(context, event, content);
    }

    public static void sendEvent(Context context, String event, String content) {
        onEvent(context, event, content);
    }

    /**
     * Other names for onResume and onPause.
     */
    public static void onStart(Context context, String pageName) {
        onResume(context, pageName);
    }

    public static void onStop(Context context, String pageName) {
        onPause(context, pageName);
    }

}
