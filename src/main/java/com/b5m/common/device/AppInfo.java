/*
 * Keeps one process-wide record of device, app and user data and turns it into request headers,
 * query strings and security parameters. init must run first: it loads app.properties, reads
 * telephony, package, build and location data, and restores the stored user agent. Login state,
 * user id and ck1 are cached in fields and read from PrefsHelper only while the field is empty.
 * syncCookies feeds WebView cookies through parseCookie, which both sets those fields and persists
 * each pair. getHost and getHostWithPrefix query a content provider on each call and fall back to
 * the host read by init.
 */
package com.b5m.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.b5m.common.CommonApplication;
import com.b5m.common.prefs.PrefsHelper;
import com.b5m.common.utils.NetReceiver;
import com.b5m.common.utils.SystemUtils;
import com.b5m.common.utils.UrlUtils;
import com.b5m.security.EnctryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 *
 * 保存应用程序信息
 */
public class AppInfo {
    /**
     * Created lazily by getInstance, so every field below lives on this one object for the rest of
     * the process.
     */
    private static AppInfo instance = null;

    /**
     * Private so that getInstance is the only way to obtain an AppInfo.
     */
    private AppInfo() {

    }

    /**
     * 获取设备的MAC地址
     */
    private String getHardwareMacAddress() {
        // Stays null if no interface reports a hardware address or the interface scan throws, and
        // getMacAddress passes that null on.
        String macSerial = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();// 获取网络接口
            StringBuilder builder;
            // Each interface that has an address overwrites macSerial, so the last one in
            // enumeration order wins, not the first.
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                byte[] Mac = networkInterface.getHardwareAddress();
                if (Mac == null || Mac.length == 0) {
                    continue;
                }
                builder = new StringBuilder();
                for (byte b : Mac) {
                    // Each byte becomes two uppercase hex digits and a colon; %X treats a negative
                    // byte as unsigned, so bytes 0x02, 0x1A, 0xFF give "02:1A:FF:", and the
                    // trailing colon is cut below.
                    builder.append(String.format("%02X:", b)); // 转十六进制
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                macSerial = builder.toString(); // 转字符串
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    public static AppInfo getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 生成设备的UUID
     *
     * @param context 应用程序的上下文
     * @return 返回 设备的UUID
     */
    private String generateUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        // Prefixing with "" turns a null id into the text "null", so the hashCode calls below
        // never throw.
        String deviceId = "" + tm.getDeviceId();
        String simSerialNumber = "" + tm.getSimSerialNumber();
        String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // The UUID is built only from the hashes of the three strings, so the same inputs always
        // give the same UUID string on every call.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());
        return deviceUuid.toString();
    }

    /**
     * Set by init from generateUuid and sent as the uuid security parameter.
     */
    public String uuid = "";
    public String phoneNumber = "";

    /**
     * 获取设备的手机号码
     * @param context   应用程序的上下文
     */
    private String getLine1Number2(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // init stores whatever this returns, unchanged, in phoneNumber.
        String phone = phoneMgr.getLine1Number();
        return phone;
    }

    /**
     * os, model and ver stay empty strings until init fills them.
     */
    public String os = "";
    public String model = "";
    public String ver = "";

    /**
     * 获取应用程序的包信息
     * @param context   应用程序的上下文
     */
    public PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra package details; the result is null only when the lookup
            // throws, and init then uses an empty version.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Set by init from SystemUtils.getUmengChannel; it is also the property key used to look up
     * channelCode.
     */
    public String channel = "";

    public String deviceId = "";
    /**
     * These hold random numbers until init finds a network location: latitude is acos of a value
     * in [-1, 1), so it lies in (0, π], for example random 0.5 gives acos(0) ≈ 1.5708; longitude
     * lies in [0, 2π).
     */
    public String latitude = String.valueOf(Math.acos(Math.random() * 2 - 1));
    public String longitude = String.valueOf(Math.random() * Math.PI * 2);
    public String appSource = "";
    public int channelCode = 0;
    /**
     * Holds the host from app.properties or the built-in default; it is null until init runs, so
     * getHostWithPrefix needs init first whenever the provider has no row.
     */
    private String host;
    public String secretKey = "YOUR_SECRET_KEY";
    public String app_id = "";
    public String cookieId = "";

    /**
     * userId and loginState are loaded from PrefsHelper on first read, and setters or parseCookie
     * replace them in memory.
     */
    private String userId = "";
    private String loginState;
    private String avatar;
    private String nickname;

    /**
     * 获取会话期的sessionId（会话为本次启动应用程序到杀死应用为止）
     */
    private String sessionId;

    /**
     * ck1的值
     */
    private String ck1Value = "";

    /**
     * Returns only what setNickname or a nickname cookie set in this process; nothing here
     * restores it from PrefsHelper.
     */
    public String getNickname() {
        return nickname;
    }

    public String getUserAgent() {
        // A non-empty stored user agent wins. Otherwise one is built: ver "1.2.0", os "Android10",
        // appSource "store" and an empty ck1 give "storeWap/1.2.0 (Android; Android10; Scale/3.00)
        // appSource=store ck1=". The ck1 part reads the field, not getCk1, so a ck1 kept only in
        // PrefsHelper is left out.
        return !TextUtils.isEmpty(userAgent) ? userAgent
                : String.format("storeWap/%s (Android; %s; Scale/3.00) appSource=%s ck1=%s", ver, os, appSource, ck1Value);
    }

    /**
     * Restored from PrefsHelper by init and replaced by setUserAgent, which never stores an empty
     * value here.
     */
    private String userAgent;

    /**
     * 获取host，优先读取内容提供者中的配置
     */
    public String getHost() {
        Uri uri = Uri.parse("content://com.b5m.host.provide/b5m_hosts");
        // Queried on every call for rows whose type is "1"; the host column of the first row wins.
        Cursor cursor = CommonApplication.getInstance().getContentResolver().query(uri, null, "type=?", new String[]{"1"}, null);
        String host;
        if (cursor != null && cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex("host");
            host = cursor.getString(columnIndex);
            cursor.close();
        } else {
            // A cursor with no rows is still open, so it is closed before falling back to the
            // field set by init.
            if (cursor != null) {
                cursor.close();
            }
            host = this.host;
        }
        return host;
    }

    /**
     * 获取ck1的值
     */
    public String getCk1() {
        // An empty field, null included, falls back to the encoded ck1 that parseCookie stored.
        return TextUtils.isEmpty(ck1Value) ? PrefsHelper.getEncodedString("ck1") : ck1Value;
    }

    /**
     * 获取设备标识（IMEI，取不到时使用MAC地址或生成的UUID）
     * @param context   应用程序上下文
     */
    public String getDeviceID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        // An empty IMEI falls back to the MAC address and, if that is also empty or null, to the
        // UUID from generateUuid.
        if (TextUtils.isEmpty(device_id)) {
            if (TextUtils.isEmpty(getMacAddress(context))) {
                device_id = generateUuid(context);
            } else {
                // getMacAddress runs a second time here rather than reusing the first result.
                device_id = getMacAddress(context);
            }
        }
        return device_id;
    }

    /**
     * 获取本机的IP地址
     */
    public String getLocalIpAddress() {
        return NetReceiver.getLocalIpAddress();
    }

    /**
     * 获取本机的MAC地址
     * @param context   应用程序的上下文
     */
    public String getMacAddress(Context context) {
        String macAddr;
        // Below API 23 the address comes from the current Wi-Fi connection, null when there is no
        // WifiManager or connection info; from 23 on it comes from the network interface scan.
        if (Build.VERSION.SDK_INT < 23) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
            macAddr = wifiInfo != null ? wifiInfo.getMacAddress() : null;
        } else {
            macAddr = getHardwareMacAddress();
        }
        return macAddr;
    }

    /**
     * 初始化应用程序的基本信息
     * @param context   应用程序的上下文
     */
    public void init(Context context) {
        // Assets are read through CommonApplication.getInstance(), not the context argument, so
        // the application's onCreate must have run. A missing or unreadable app.properties is only
        // logged; the Properties stay empty, and the defaults for host and appSource apply.
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = CommonApplication.getInstance().getAssets().open("app.properties");
            properties.load(in);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        uuid = generateUuid(context);
        phoneNumber = getLine1Number2(context);
        // For example release "10" gives "Android10"; model joins maker and model with no
        // separator, so "Maker" and "X1" give "MakerX1".
        os = "Android" + Build.VERSION.RELEASE;
        model = Build.MANUFACTURER + Build.MODEL;

        PackageInfo pi = getPackageInfo2(context);
        this.ver = pi != null ? pi.versionName : "";
        // Strips every "-debug", so "2.3.1-debug" becomes "2.3.1".
        this.ver = this.ver.replace("-debug", "");

        String umengChannel = SystemUtils.getUmengChannel();
        channel = umengChannel;
        // The channel name is the property key, so channel "web" reads the value stored under key
        // web.
        channelCode = SystemUtils.getIntProperty(properties, channel);
        host = properties.containsKey("host") ? properties.getProperty("host") : "https://m.store.example";
        appSource = properties.containsKey("appSource") ? properties.getProperty("appSource") : "store";
        deviceId = getDeviceID(context);
        // app_id copies deviceId, so both report the same IMEI, MAC or generated UUID.
        app_id = deviceId;

        /**
         * 地理位置
         */
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's last cached fix is used; with none, the random values set at
        // construction remain.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            this.latitude = String.valueOf(location.getLatitude());
            this.longitude = String.valueOf(location.getLongitude());
        }
        // Restores the user agent saved through setUserAgent.
        userAgent = PrefsHelper.getEncodedString("UA");
    }

    /**
     * 构建支持http请求的安全参数
     *
     * @param params    http请求的安全参数
     */
    public void fillSecurityParams(Map<String, String> params) {
        // Writes into the caller's map, replacing any values already under these seven keys; pt is
        // always "1800".
        params.put("ip", AppInfo.getInstance().getLocalIpAddress());
        // The first call in a process creates the session id.
        params.put("sid", AppInfo.getInstance().getSessionId());
        params.put("pt", "1800");
        params.put("mac", AppInfo.getInstance().getMacAddress(CommonApplication.getInstance()));
        params.put("uuid", AppInfo.getInstance().uuid);
        params.put("mod", AppInfo.getInstance().model);
        params.put("ck1", AppInfo.getInstance().getCk1());
    }

    /**
     * 获取登录状态
     */
    public boolean isLoggedIn() {
        // Checks the field first and reads PrefsHelper only while it is empty; only the exact text
        // "true" counts as logged in.
        if (TextUtils.isEmpty(loginState)) {
            loginState = PrefsHelper.getEncodedString("login");
        }
        return "true".equals(loginState);
    }

    /**
     * 判断是否含有 appVersion= 标志的User Agent
     */
    public boolean hasVersionedUserAgent() {
        boolean flag = !TextUtils.isEmpty(userAgent);
        return flag ? userAgent.contains("appVersion=" + this.ver) : flag;
    }

    /**
     * 获取cookie值
     */
    public String getCookieValue(String url, String key) {
        // Flushes pending WebView cookies before they are read.
        CookieSyncManager.getInstance().sync();
        String value = null;
        if (!TextUtils.isEmpty(url)) {
            String cookieString = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookieString)) {
                String cookies[] = cookieString.split(";");
                for (int i = 0; i < cookies.length; i++) {
                    // Pairs are split on ";" and then at the first "=" only, so "a=1; t=x=y" gives
                    // t the value "x=y"; names are trimmed, values are not, and pieces with no "="
                    // are skipped.
                    String cookie[] = cookies[i].split("=", 2);
                    if (cookie.length == 2) {
                        // A value that fixLatin1Encoding cannot convert is logged and that pair is
                        // skipped; the first pair whose name equals key is returned, and null is
                        // returned when none matches or url is empty.
                        try {
                            value = UrlUtils.fixLatin1Encoding(cookie[1]);
                            String name = cookie[0].trim();
                            // key must not be null once any pair is reached.
                            if (key.equals(name)) {
                                return value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getApp_id() {
        return app_id;
    }

    /**
     * 获取由基本参数拼接的QueryString字符串
     */
    public String getQueryString() {
        // Keys come out of the TreeMap in String order (appSource, c, channelCode, d, did, n, os,
        // v) and values are joined without URL encoding, for example
        // "appSource=store&c=web&channelCode=0&...".
        String query = "";
        TreeMap<String, Object> params = getCommonParams();
        Set<String> keySet = params.keySet();
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            query += key + "=" + params.get(key);
            if (iter.hasNext()) {
                query += "&";
            }
        }
        return query;
    }

    /**
     * 获取此次会话的sessionId
     */
    public String getSessionId() {
        // Created once per process on first use, from EnctryptUtil.d applied to the bytes of a
        // random UUID, then reused.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = EnctryptUtil.d(UUID.randomUUID().toString().getBytes());
        }
        return sessionId;
    }

    /**
     * 获取userId
     */
    public String getUserId() {
        // Read from PrefsHelper only while the field is empty, so setUserId and a token cookie
        // take effect without a reload.
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsHelper.getEncodedString("userId");
        }
        return userId;
    }

    /**
     * 获取cookieId
     */
    public String getCookieId() {
        return cookieId;
    }

    /**
     * 指定前缀获取host
     */
    public String getHostWithPrefix(String prefix) {
        String localHost;
        Uri uri = Uri.parse("content://com.b5m.host.provide/b5m_hosts");
        Cursor cursor = CommonApplication.getInstance().getContentResolver().query(uri, null, "type=?", new String[]{"1"}, null);
        // Runs the same provider query as getHost; with no row it uses the field from init.
        if (cursor == null || !cursor.moveToNext()) {
            if (cursor != null) {
                cursor.close();
            }
            localHost = host.replaceFirst("m", prefix);
        } else {
            int hostIndex = cursor.getColumnIndex("host");
            localHost = cursor.getString(hostIndex);
            cursor.close();
            localHost = localHost.replaceFirst("m", prefix);
        }
        return localHost ;
    }

    /**
     * 构建基本的http请求头
     * @param context   应用程序上下文
     */
    public HashMap<String, String> getHeaders(Context context) {
        // A fresh map is built on each call, so "t" carries the current time in milliseconds and
        // callers may change the map freely.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("Accept-Language", "zh-Hans;q=1");
        maps.put("Content-Type", "application/json; charset=UTF-8");
        maps.put("Age", "18");
        maps.put("User-Agent", "" + getUserAgent());
        maps.put("appsource", appSource);
        maps.put("appChannel", channel);
        maps.put("appDevice", "Android");
        // appImei and did both call getDeviceID, so the telephony and MAC lookups run twice per
        // call.
        maps.put("appImei", "" + getDeviceID(context));
        maps.put("appOs", os);
        // Reads PrefsHelper directly rather than the cached userId field; a null result is sent as
        // the text "null".
        maps.put("appUserId", "" + PrefsHelper.getEncodedString("userId"));
        maps.put("appVersion", getInstance().ver);
        maps.put("appkey", "YOUR_APP_KEY");
        maps.put("dev", "Android");
        maps.put("did", "" + getDeviceID(context));
        maps.put("t", "" + System.currentTimeMillis());
        maps.put("channelCode", "" + channelCode);
        maps.put("cookieId", cookieId);
        return maps;
    }

    /**
     * 获取基本的http请求参数
     */
    public TreeMap<String, Object> getCommonParams() {
        // A TreeMap so that getQueryString emits keys in a stable sorted order; channelCode stays
        // an Integer while the other values are Strings.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("v", ver);
        params.put("c", getInstance().channel);
        params.put("n", "Android");
        params.put("os", os);
        // Rebuilt from Build on each call instead of read from the model field, with the same
        // joined result.
        params.put("d", android.os.Build.MANUFACTURER + android.os.Build.MODEL);
        params.put("did", deviceId);
        params.put("appSource", appSource);
        params.put("channelCode", channelCode);
        return params;
    }

    /**
     * 获取登录状态 0 或者 1
     */
    public int getLoginState() {
        if (TextUtils.isEmpty(loginState)) {
            loginState = PrefsHelper.getEncodedString("login");
        }
        // Uses the same lazy read as isLoggedIn and returns 1 for exactly "true" and 0 otherwise.
        return "true".equals(loginState) ? 1 : 0;
    }

    /**
     * 获取VIP状态 0 或者 1
     */
    public int getVipState() {
        // Read from PrefsHelper on each call; this class does not cache it.
        boolean isVip = PrefsHelper.getBoolean2("isVip");
        return isVip ? 1 : 0;
    }

    /**
     * 将传入的参数拼接为QueryString字符串
     */
    public String buildQueryString(TreeMap<String, Object> params) {
        // Joins any sorted map the same way as getQueryString; an empty map gives "" and a null
        // value is written as "null".
        Set<String> keySet = params.keySet();
        String query = "";
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            query += key + "=" + params.get(key);
            if (iter.hasNext()) {
                query += "&";
            }
        }
        return query;
    }

    /**
     * 设置登录状态的字符串
     *
     * @param state     登录状态
     */
    public void setLoginState(String state) {
        // Stored as given, with no null or empty check, under the same pref key parseCookie uses
        // for the login cookie.
        loginState = state;
        PrefsHelper.putEncodedString("login", loginState);
    }

    /**
     * 设置用户标识
     *
     * @param userId 用户标识字符串
     */
    public void setUserId(String userId) {
        this.userId = userId;
        // Persisted under "userId", the key that parseCookie also uses for a token cookie.
        PrefsHelper.putEncodedString("userId", this.userId);
    }

    /**
     * 设置UA
     *
     * @param userAgent
     */
    public void setUserAgent(String userAgent) {
        // Empty or null input is ignored, so the previous user agent stays in use and in
        // PrefsHelper.
        if (!TextUtils.isEmpty(userAgent)) {
            this.userAgent = userAgent;
            PrefsHelper.putEncodedString("UA", this.userAgent);
        }
    }

    /**
     * 设置用户昵称
     *
     * @param nickname    用户昵称
     */
    public void setNickname(String nickname) {
        // Kept in memory only, unlike setUserId and setLoginState.
        this.nickname = nickname;
    }

    /**
     * 同步指定url字符串对应的cookie到本地
     *
     * @param url 用户url
     */
    public void syncCookies(String url) {
        // Each ";"-separated pair goes to parseCookie, which trims names, so the space after each
        // ";" does no harm.
        CookieSyncManager.getInstance().sync();
        if (!TextUtils.isEmpty(url)) {
            String cookieString = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookieString)) {
                Log.i("setCookie", "==========" + url);
                String cookies[] = cookieString.split(";");
                for (int i = 0; i < cookies.length; i++) {
                    parseCookie(cookies[i]);
                }
            }
        }
    }

    /**
     * 通过传入的cookie字符串，设置相应的参数
     *
     * @param cookiePare    cookie字符串
     */
    public void parseCookie(String cookiePare) {
        String cookie[] = cookiePare.split("=", 2);
        String value;
        // A piece with no "=" is ignored.
        if (cookie.length != 2) return;
        try {
            value = UrlUtils.fixLatin1Encoding(cookie[1]);
            String name = cookie[0].trim();
            if (name.equals("login")) {
                loginState = value;
            } else if (name.equals("token")) {
                // A token cookie is stored both in userId and under the pref key userId, not under
                // token.
                name = "userId";
                userId = value;
            } else if (name.equals("cookieId")) {
                cookieId = value;
            } else if (name.equals("avatar")) {
                avatar = value;
            } else if (name.equals("nickname")) {
                nickname = value;
            } else if (name.equals("ck1")) {
                ck1Value = value;
            }
            // Runs for every pair, recognized or not, so cookies with other names are persisted
            // under their own names too.
            PrefsHelper.putEncodedString(name, value);
            Log.i("setCookie", name + "==========");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
