/*
 * Sends analytics events as HTTP GET requests. Each event becomes a JSON object holding device,
 * user, session and app details together with the caller's levels, event id, label and extra
 * value. That JSON is URL-encoded and appended as the query string. The shorter send methods fill
 * their unused arguments with "", and all of them end in sendEventRaw. Request errors go to
 * ErrorToastListener.
 */
package com.alsavo.stats.event;

import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.android.volley.a.ErrorToastListener;
import com.b5m.common.device.AppInfo;
import com.alsavo.activity.B5MApplication;

import java.net.URLEncoder;

import org.json.JSONObject;

public class EventLogger {
    
    /**
     * "pt" and "dev" carry fixed values, while "abt", "ua" and "ldfa" are always empty. Login
     * state, VIP state and the caller's dl value go into the nested "ext" object.
     */
    private static String buildQuery(EventType et, final String level1, final String level2, String eventId, final String lebel, final String dl) {
        String query = "";
        try {
            JSONObject root = new JSONObject();
            root.put("uid",AppInfo.getInstance().getDeviceID(B5MApplication.getInstance()));
            root.put("mid", AppInfo.getInstance().getUserId());
            root.put("pt", "1800");//platform
            root.put("cl",  AppInfo.getInstance().channel);//Channel(渠道名称)
            root.put("ver", AppInfo.getInstance().ver);
            root.put("dev", "1003");//device
            root.put("mod", AppInfo.getInstance().model);//机型
            root.put("l1", level1);
            root.put("l2", level2);
            root.put("et", et.getEventType());
            root.put("ei", eventId);
            root.put("li", lebel);
            root.put("abt", "");
            root.put("sid", AppInfo.getInstance().getSessionId());//sessionid
            JSONObject ext = new JSONObject();
            ext.put("dl", dl);
            ext.put("il", AppInfo.getInstance().getLoginState());//是否登录
            ext.put("ut", AppInfo.getInstance().getVipState());//是否是会员
            ext.put("ua", "");//UserAgent
            ext.put("os", AppInfo.getInstance().os);//系统版本
            ext.put("ldfa", "");//广告标识符
            ext.put("mac", AppInfo.getInstance().getMacAddress(B5MApplication.getInstance()));//mac地址
            root.put("ext", ext);
            // Encoding the whole JSON text as UTF-8 lets braces, quotes and non-ASCII level names
            // travel inside the query string. If anything throws, query stays "" and the event is
            // still sent with an empty query.
            query = URLEncoder.encode(root.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query;
    }
    
    public static void sendEvent(EventType et) {
        sendEventRaw(et, "", "", "", "", "");
    }

    public static void sendEventLevels(EventType et, final String level1, final String level2) {
        sendEventRaw(et, level1, level2, "", "", "");
    }
    
    public static void sendEventWithId(EventType et, final String level1, final String level2, final String eventId) {
        sendEventRaw(et, level1, level2, eventId, "", "");
    }
    
    public static void sendEventWithLabel(EventType et, final String level1, final String level2, final String eventId, final String lebel) {
        sendEventRaw(et, level1, level2, eventId, lebel, "");
    }
    
    public static void sendEventRaw(EventType et, final String level1, final String level2, String eventId, final String lebel, final String dl) {
        Log.d("[EventEntry]", "send() : level1 = " + level1 + ", level2 = " + level2 + ", eventId = " + eventId + ", lebel = " + lebel + ", dl = " + dl + ", debug = false");
        String query = buildQuery(et, level1, level2, eventId, lebel, dl);
        // The query is the bare encoded JSON with no parameter name, appended directly after the
        // base URL's "?".
        new RequestBuilder(new ErrorToastListener()).setRequestMethod(Method.GET).setRequestUrl((String.format("%s%s", "http://tr.stats.example/app/__utm.gif?", query))).start();
    }
}
