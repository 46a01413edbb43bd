package com.b5m.core.commons;

import android.os.Environment;

import java.io.File;

/**
 * Other names for StorageUtils.
 */
public class B5MFileHelper {

    public static String getAppFilePath(String name) {
        return StorageUtils.getExternalPath(name);
    }

    public static boolean checkDir(String name) {
        return StorageUtils.makeDirs(name);
    }

    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Renames the file at path to name, in the same folder.
     */
    public static boolean renameTarget(String path, String name) {
        File file = new File(path);
        return file.renameTo(new File(file.getParentFile(), name));
    }
}
