/*
 * Collects device and app identity and serves it, through one lazily created shared instance, as
 * request parameters. getHead builds a sorted map of short keys, getWapHeader flattens such a map
 * into a key=value&... string, and getHead(JSONObject) writes a fuller set, including location and
 * phone, into a JSON body. The public fields start empty or with defaults, so initB5MHeader must
 * run with a Context before they carry device values. The device ID falls back from the telephony
 * device ID to the Wi-Fi MAC address and then to a UUID built from ANDROID_ID.
 */
package com.alsavo.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.b5m.core.commons.MetadataUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class B5MHeader {
	private static B5MHeader _instance = null;
	
	public String uuid = "";
	public String mob = "";
	public String os = "";
	public String dev = "";
	public String ver = ""; 
	public String channel = "b5m_dev";
	public String did = "";
	/**
	 * Until initB5MHeader finds a last known network location, lat holds a random value in [0, π]
	 * and lon one in [0, 2π).
	 */
	public String lat = String.valueOf(Math.acos(Math.random() * 2 - 1));
	public String lon = String.valueOf(Math.random() * Math.PI * 2);
	public String phone = "";

	/***单一实例***/
	public static B5MHeader getInstance(){
		// The first call creates the instance; every later call returns that same object.
		if(_instance == null){
			_instance = new B5MHeader();
		}
		return _instance;
	}
	
	private B5MHeader(){
		
	}
	
	
	/**
	 * ver dereferences getVer's result, which is null when the package lookup fails; only the
	 * network provider's cached fix is read, and lat and lon keep their earlier values when it is
	 * null.
	 */
	public void initB5MHeader(Context context) {
		// getDeviceUUID also assigns the uuid field itself, and getDeviceID may call it again and
		// overwrite uuid with the same derived value.
		uuid = getDeviceUUID(context);
        mob = Build.MODEL;
        os = "Android" + Build.VERSION.RELEASE;
		dev = Build.MANUFACTURER+Build.MODEL;
		ver = getVer(context).versionName;
		channel = MetadataUtils.getChannelCode(context);
		did = getDeviceID(context);
		String provider = LocationManager.NETWORK_PROVIDER;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(provider);
		if(location != null){
			lat = String.valueOf(location.getLatitude());
			lon = String.valueOf(location.getLongitude());
		}
		phone = getPhoneNumber(context);
	}
	
	public PackageInfo getVer(Context context){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}
	
	/**获取客户端请求头**/
	public TreeMap<String,Object> getHead(){
		// A fresh map per call lets callers add entries freely; the TreeMap sorts keys
		// alphabetically (c, d, did, n, os, v), which fixes the parameter order in getWapHeader,
		// and d is read from Build directly, giving the same string as dev.
		TreeMap<String,Object> map = new TreeMap<String,Object>();
		map.put("v", ver);
		map.put("c", getInstance().channel);
		map.put("n", "Android");
		map.put("os", os);
		map.put("d", Build.MANUFACTURER + Build.MODEL);
		map.put("did", did);
		return map;
	}
	
	/**获取wap请求头**/
	public String getWapHeader(){
		// Joins entries in key order, adding '&' only between pairs, so there is no trailing
		// separator; values go in as their toString text, and an empty map gives "".
		TreeMap<String,Object> map = getHead();
		Iterator<String> its = map.keySet().iterator();
        String head = "";
		while(its.hasNext()){
			String key = its.next();
			Object value = map.get(key);
			head += key + "=" + value;
            if(its.hasNext()){
                head += "&";
            }
		}
		return head;
	}
	
	/**
	 * Same joining as getWapHeader(), but over a map the caller supplies, as the paged getUrl does
	 * after adding sort and page.
	 */
	public String getWapHeader(TreeMap<String, Object> map){
		Iterator<String> its = map.keySet().iterator();
        String head = "";
		while(its.hasNext()){
			String key = its.next();
			Object value = map.get(key);
			head += key + "=" + value;
            if(its.hasNext()){
                head += "&";
            }
		}
		return head;
	}

	/**
	 * Fills the given object and returns that same object; did is written under both ImeI and did,
	 * and t is the current time in epoch milliseconds. On a JSONException the object is returned
	 * holding only the entries put before the failure.
	 */
	public JSONObject getHead(JSONObject json){
		try {
			json.put("uuid", uuid);
			json.put("appOs", os);
			json.put("appDevice", dev);
			json.put("appChannel", channel);
			json.put("lat", lat);
			json.put("lon", lon);
			json.put("ImeI", did);
			json.put("mob", mob);
			json.put("t", System.currentTimeMillis());
			json.put("did", did);
			json.put("appVersion", ver);
			json.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

    public String getDeviceID(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiId = tm.getDeviceId();
        // Example: an empty device ID with MAC "aa:bb:..." returns the MAC, while an empty or
        // fixed all-zero-style MAC falls through to the ANDROID_ID-based UUID.
        if(TextUtils.isEmpty(imeiId)){
            String macAddress = getMacAddress(context);
            if(TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)){
                imeiId = getDeviceUUID(context);
            }else {
                imeiId = getMacAddress(context);
            }
        }
        return imeiId;
    }

    private String getMacAddress(Context context){
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi manager or connection info yields null, which the caller treats as
        // empty.
        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        String macAddress = null;
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }
    
    /**
     * The same ANDROID_ID always gives the same name-based UUID; a null ANDROID_ID gives a random
     * one, and if UTF-8 encoding fails the previous uuid value is returned unchanged.
     */
    private String getDeviceUUID(Context context){
    	String number = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    	try {
			uuid =  String.valueOf(number != null  ? UUID.nameUUIDFromBytes(number.getBytes("utf8")) : UUID.randomUUID());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return uuid;
    }
    
    private String getPhoneNumber(Context context){
        TelephonyManager telephonyManager  = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned without checks, so phone holds whatever the telephony service reports,
        // including null.
        return telephonyManager.getLine1Number();
	}
    
}
