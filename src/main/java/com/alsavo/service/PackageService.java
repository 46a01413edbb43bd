/*
 * Keeps locally installed zip units in step with a package list fetched from api/package, doing
 * its work on the IntentService worker thread. onCreate builds a PackageRequestQueue whose
 * PackageResponseListener feeds replies back into processPackagesJson. onHandleIntent first
 * reinstalls units from the cached list when UnitCacheManager reports a user change and
 * packages.zip exists. It then reports the cached units' name, version and checksum, or, with no
 * cached list, sets configRequested and sends a report without unit details. A unit is downloaded
 * only if its local checksum differs, installed only if the file's checksum matches, and then
 * announced by a local broadcast.
 */
package com.alsavo.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.android.volley.a.RequestQueueHolder;
import com.android.volley.a.ResponseListener;
import com.android.volley.a.UnitDownloadRequest;
import com.b5m.core.commons.StorageUtils;
import com.b5m.core.commons.UnitCacheManager;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.modem.Units;
import com.alsavo.utils.WebFileUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包文件接口,实现模块包缓存策略
 */
public class PackageService extends IntentService {

    /**
     * Created in onCreate and shared with PackageResponseListener, which reads and clears
     * configRequested; while it is null, reportPackages sends nothing.
     */
    PackageRequestQueue requestQueue;
    /**
     * Index 0 maps an installed unit to the HOME_UPDATE broadcast action and index 1 to UC_UPDATE;
     * any other name gets an intent with no action.
     */
    private String[] unitNames = new String[]{"unit-b5m-home", "unit-b5m-user"};

    public PackageService() {
        super("PackageService");
    }

    /**
     * Unit directory plus the zip file name taken from zipPath; the same path is checksummed
     * before a download and installed from when reinstalling.
     */
    private String buildUnitTempPath(Units units) {
        return UnitCacheManager.getInstance().getUnitDir(units.name) + UnitCacheManager.getInstance().getZipFileName(units.zipPath);
    }

    /**
     * The install runs only when the checksum of the file at tempFilePath equals units.checksum;
     * TextUtils.equals treats two nulls as equal. The zip is extracted into the unit's temp dir
     * and then copied into the unit dir, and the broadcast is sent only if both steps return true.
     * On a mismatch or a failed step, nothing is reported to the caller.
     */
    void verifyAndInstallUnit(String tempFilePath, Units units) {
        String downloadedSum = WebFileUtils.computeChecksum(tempFilePath);
//                file sum.
        Log.i("copyUnitToDirectory1", "copyUnitToDirectory " + downloadedSum + " checksum= " + units.checksum + " tempFilePath= " + tempFilePath);
        if (TextUtils.equals(units.checksum, downloadedSum)) {
            String name = units.name;
            String unitTempDir = UnitCacheManager.getInstance().getUnitTempDir(name);
            Log.i("copyUnitToDirectory2", "copyUnitToDirectory " + unitTempDir);
            String unitDirectory = UnitCacheManager.getInstance().getUnitDir(name);
            // && short-circuits, so copyDirectory runs only after extraction succeeds.
            if (StorageUtils.extractUnit(tempFilePath, unitTempDir, name) && StorageUtils.copyDirectory(unitTempDir, unitDirectory)) {
                Intent intent = new Intent();
                if (name.equals(unitNames[0])) {
                    intent.setAction("HOME_UPDATE");
                } else if (name.equals(unitNames[1])) {
                    intent.setAction("UC_UPDATE");
                }
                // Receivers read the unit name from the "name" extra; LocalBroadcastManager keeps
                // the broadcast inside this app's process.
                intent.putExtra("name", name);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                Log.i("copyUnitToDirectory5", "copyUnitToDirectory " + unitTempDir);
            }
        }
    }

    /**
     * Adds one {name, version, checksum} object for the unit; a JSONException drops that unit and
     * is only printed.
     */
    private void appendUnitJson(JSONArray jsonArray, Units units) {
        JSONObject unitObject = new JSONObject();
        try {
            unitObject.put("name", units.name);
            unitObject.put("version", units.version);
            unitObject.put("checksum", units.checksum);
            jsonArray.put(unitObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the cached list, a JSON object whose "packages" member maps keys to unit objects, and
     * reports all its units to the server in one request. A missing "packages" object sends
     * nothing, and malformed JSON is printed and ignored.
     */
    private void parsePackagesJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString))
            return;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject packagesObject = jsonObject.optJSONObject("packages");

            if (packagesObject != null) {
                Iterator<String> iterator = packagesObject.keys();
                JSONArray packagesJson = new JSONArray();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String packageJson = packagesObject.optString(key);
                    Units units = JSON.parseObject(packageJson, Units.class);
                    appendUnitJson(packagesJson, units);
                }
                reportPackages(packagesJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs from the zip already at the unit's path with no download; the checksum check in
     * verifyAndInstallUnit still decides whether anything is installed.
     */
    private void installUnitFromAssets(Units units) {
        String tempFilePath = buildUnitTempPath(units);
        verifyAndInstallUnit(tempFilePath, units);
        Log.i("copyUnitToDirectory", "assetAction downLoadAction checksum= " + units.checksum + " tempFilePath= " + tempFilePath);

    }

    /**
     * Compares the checksum of the zip at the unit's path with the checksum sent for the unit.
     * Equal sums skip the request; any difference queues a fresh download.
     */
    private void downloadUnitIfChanged(Units units) {
        String tempFilePath = buildUnitTempPath(units);
        String localSum = WebFileUtils.computeChecksum(tempFilePath);
        Log.i("copyUnitToDirectory", "downLoadAction " + localSum + " checksum= " + units.checksum + " tempFilePath= " + tempFilePath);
        if (!TextUtils.equals(units.checksum, localSum)) {
            downloadUnit(units);
        }
    }

    /**
     * Sends {"packages": packages} to api/package through the shared queue; the reply arrives in
     * PackageResponseListener.
     */
    private void reportPackages(JSONArray packages) {
        if (requestQueue != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("packages", packages);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestQueue.setRequestUrl(UrlUtils.addApiBaseUrl("api/package")).setRequestBody(jsonObject).start();
        }
    }

    /**
     * Queues a GET for units.zipPath under the "downLoadAction" tag. UnitDownloadListener installs
     * the result only if its checksum matches, and UnitErrorListener only logs failures.
     */
    private void downloadUnit(Units units) {
        UnitDownloadRequest zipRequest = new UnitDownloadRequest(Method.GET, units.zipPath, new UnitDownloadListener(this, units), new UnitErrorListener(this));
        zipRequest.setUnits(units);
        RequestQueueHolder.add(zipRequest, "downLoadAction");
    }

    /**
     * Walks every entry of the "packages" object, parsing each with fastjson into Units. With
     * fromAssets true, each unit is installed from its local zip; with false, only units whose
     * local checksum differs are downloaded. It is called from onHandleIntent with the cached list
     * and from PackageResponseListener with a server reply.
     */
    final void processPackagesJson(String jsonString, boolean fromAssets) {
        if (TextUtils.isEmpty(jsonString))
            return;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject packagesObject = jsonObject.optJSONObject("packages");

            if (packagesObject != null) {
                Iterator<String> iterator = packagesObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String packageJson = packagesObject.optString(key);
                    Units units = JSON.parseObject(packageJson, Units.class);
                    if (fromAssets) {
                        installUnitFromAssets(units);
                    } else {
                        downloadUnitIfChanged(units);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("PackageService", "onBind ");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PackageService", "onCreate ");
        // Must exist before onHandleIntent runs, since reporting and the configRequested flag both
        // go through it.
        requestQueue = new PackageRequestQueue(new PackageResponseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("PackageService", "onDestroy ");
    }

    /**
     * Order matters: the user-change reinstall comes first, then the cache is synced with the
     * server.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i("PackageService", "onHandleIntent ");
        //user changed
        String userKey = UnitCacheManager.getInstance().getUserKey();
        if (UnitCacheManager.getInstance().isUserChanged(userKey)) {
            // Reinstalling needs both a user change and packages.zip in the package dir; otherwise
            // this step is skipped.
            if (StorageUtils.isFileExist("packages.zip", UnitCacheManager.getInstance().getPackageDir())) {
                processPackagesJson(UnitCacheManager.getInstance().getCachedPackages(), true);
            }
        }

        //sync cache
        String cachedPackages = UnitCacheManager.getInstance().getCachedPackages();
        if (!TextUtils.isEmpty(cachedPackages)) {
            parsePackagesJson(cachedPackages);
        } else {
//            not config.json yet.
            if (requestQueue != null) {
                // Marks the first request, so PackageResponseListener stores the reply as the
                // cached config.
                requestQueue.configRequested = true;
            }
            JSONArray jsonArrayPackages = new JSONArray();
            // The array holds the single string "{}", not a unit object, so the report carries no
            // unit details.
            jsonArrayPackages.put("{}");
            reportPackages(jsonArrayPackages);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    /**
     * Request builder shared between the service and its response listener. configRequested stays
     * true from a report sent without a cached list until the first non-empty reply clears it.
     */
    class PackageRequestQueue extends RequestBuilder {

        public boolean configRequested;

        public PackageRequestQueue(ResponseListener handler) {
            super(handler);
        }
    }
}
