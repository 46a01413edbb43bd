/*
 * Caches Java-serialized objects as files in CACHE_FOLDER/, each file named by the lowercase hex
 * MD5 of its key, so any key string maps to a fixed 32-character file name. writeCache replaces
 * the file for a key, deleteCache removes it, and readCache returns the stored object only while
 * the file is not expired for the given age limit. The default age limit depends on whether the
 * network is available. Errors are caught: writes and deletes print them, and reads return null.
 */
package com.b5m.core.commons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

import com.b5m.core.bridge.DeviceUtils;

public class CacheUtils {
    public static String getCacheFolder() {
        return StorageUtils.getFolderPath("CACHE_FOLDER/");
    }

    /**
     * Does nothing when the cache folder cannot be ensured; a key without a file is a no-op.
     */
    public static void deleteCache(String key) {
        try {
            if (StorageUtils.ensureFolder("CACHE_FOLDER/")) {
                File destFile = new File(getCacheFolder() + md5(key));
                if (destFile.exists()) {
                    destFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The object must be Serializable, or writeObject throws and the exception is only printed. An
     * existing file for the key is deleted before the new one is created, so the key holds only
     * the latest value.
     */
    public static void writeCache(String key, Object object) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            if (StorageUtils.ensureFolder("CACHE_FOLDER/")) {
                File destFile = new File(getCacheFolder() + md5(key));
                if (destFile.exists()) {
                    destFile.delete();
                }
                destFile.createNewFile();
                destFile.setLastModified(System.currentTimeMillis());

                fos = new FileOutputStream(destFile);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                oos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object readCache(String key) {
        return readCache(key, getDefaultExpiry());
    }

    /**
     * expiry is in milliseconds. A missing file, an expired file, or any read or deserialization
     * error gives null, because the catch block discards the exception.
     */
    public static Object readCache(String key, long expiry) {
        Object obj = null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File destFile = new File(getCacheFolder() + md5(key));
            // an expiry of 0 means the cache never expires
            if (expiry == 0 || !StorageUtils.isExpired(destFile, expiry)) {
                fis = new FileInputStream(destFile);
                ois = new ObjectInputStream(fis);
                obj = ois.readObject();
            }

        } catch (final Exception e) {

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return obj;
    }

    /**
     * Online the limit is 60*60*1000*8 = 28,800,000 ms, which is 8 hours. Offline it is 0, which
     * readCache treats as no expiry, so any cached copy is returned whatever its age.
     */
    public static int getDefaultExpiry() {
        return (DeviceUtils.isNetworkAvailable()) ? (60 * 60 * 1000 * 8) : 0;
    }

    /**
     * Hashes the UTF-8 bytes of content. Each byte is masked with 0xFF to make it unsigned and
     * padded to two hex digits, so 0x0A gives "a" and then "0a"; the 16 digest bytes give 32
     * characters.
     */
    public static String md5(String content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();

            md5.update(content.getBytes("UTF-8"));
        } catch (Exception e) {

        }
        byte[] hash = md5.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hash.length; ++i) {
            if (Integer.toHexString(0xFF & hash[i]).length() == 1)
                sb.append("0").append(Integer.toHexString(0xFF & hash[i]));
            else
                sb.append(Integer.toHexString(0xFF & hash[i]));
        }
        return sb.toString().toLowerCase();
    }

}
