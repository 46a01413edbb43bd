package com.b5m.core.commons;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.b5m.common.device.AppInfo;
import com.b5m.core.modem.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The hybrid units (web pages packed in zips) that PackageService keeps in step with the server.
 * Under the package folder (b5mApp/package/):
 * <ul>
 * <li>&lt;unit name&gt;/ holds the unit's downloaded zip and its unpacked files, among them
 * &lt;unit name&gt;.json, the unit's FileInfo;</li>
 * <li>temp/&lt;unit name&gt;/ is where the zip is unpacked before it is copied over the unit;</li>
 * <li>&lt;user key&gt;/config.json is the server's package list kept for that user.</li>
 * </ul>
 * A page of a unit opens as file://&lt;unit folder&gt;&lt;page&gt;.html.
 */
public class UnitCacheManager {
    private static UnitCacheManager instance;

    private UnitCacheManager() {
    }

    public static synchronized UnitCacheManager getInstance() {
        if (instance == null) {
            instance = new UnitCacheManager();
        }
        return instance;
    }

    public String getPackageDir() {
        return StorageUtils.getFolderPath("package/");
    }

    /**
     * The folder of the unit, ending with "/".
     */
    public String getUnitDir(String name) {
        return getPackageDir() + name + "/";
    }

    public String getUnitDirectory(String name) {
        return getUnitDir(name);
    }

    public String getCacheKey(String name) {
        return getUnitDir(name);
    }

    /**
     * The folder of the latest installed copy of the unit.
     */
    public String getLatestVersion(String name) {
        return getUnitDir(name);
    }

    public String getUnitTempDir(String name) {
        return getPackageDir() + "temp/" + name + "/";
    }

    /**
     * The last path segment of the zip URL.
     */
    public String getFileName(String zipPath) {
        return Uri.parse(zipPath).getLastPathSegment();
    }

    public String getZipFileName(String zipPath) {
        return getFileName(zipPath);
    }

    /**
     * The description of the unit installed in dir, or null when none is installed there.
     */
    public FileInfo getFileInfo(String dir, String name) {
        String json = readFile(new File(dir, name + ".json"));
        return json != null ? JSON.parseObject(json, FileInfo.class) : null;
    }

    public String getUnitPath(String name, String packageVersion, String unitVersion, String page) {
        return "file://" + getUnitDir(name) + page + ".html";
    }

    public String buildLocalUrl(String name, String packageVersion, String unitVersion, String page) {
        return getUnitPath(name, packageVersion, unitVersion, page);
    }

    public String buildUnitUrl(String name, String packageVersion, String unitVersion, String page) {
        return getUnitPath(name, packageVersion, unitVersion, page);
    }

    /**
     * The signed-in user's key, the same for every signed-out session.
     */
    public String getUserKey() {
        return CacheUtils.md5(String.valueOf(AppInfo.getInstance().getUserId()));
    }

    /**
     * True when key differs from the key of the last call, which it then replaces.
     */
    public boolean isUserChanged(String key) {
        if (key.equals(PreferenceStore.getString("unitUserKey"))) {
            return false;
        }
        PreferenceStore.putString("unitUserKey", key);
        return true;
    }

    public void saveCache(String key, String name, String json) {
        File file = new File(getPackageDir() + key, name + ".json");
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The package list saved for the current user, or "" when there is none.
     */
    public String getCachedPackages() {
        String json = readFile(new File(getPackageDir() + getUserKey(), "config.json"));
        return json != null ? json : "";
    }

    private String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                offset += len;
            }
            return new String(data, 0, offset, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
