/*
 * Builds each path by appending a name to the b5mApp/ root, and recomputes that root from the
 * external storage directory on every call. extractUnit wipes the target folder and unpacks a zip
 * into it, rejecting any entry that would land outside that folder. copyDirectory mirrors a tree
 * recursively and leaves target files that have no counterpart in the source. All the stream
 * copying goes through copyStream, which closes only the output stream.
 */
package com.b5m.core.commons;

import android.os.Environment;

import com.b5m.core.activity.CoreApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the app under b5mApp/ on the external storage.
 */
public class StorageUtils {

    /**
     * The app folder, ending with "/".
     */
    private static String getRootPath() {
        // For example, with external storage at /sdcard the root is /sdcard/b5mApp/.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/b5mApp/";
    }

    /**
     * folder is kept as given, so "CACHE_FOLDER/" gives a path ending with "/".
     */
    public static String getFolderPath(String folder) {
        return getRootPath() + folder;
    }

    public static boolean ensureFolder(String folder) {
        return makeDirs(folder);
    }

    /**
     * True when the file is older than expiry milliseconds.
     */
    public static boolean isExpired(File file, long expiry) {
        // File.lastModified gives 0 for a missing file, so a missing file counts as expired.
        // Worked example: a file written 5 minutes ago with an expiry of 600000 ms gives 300000 >
        // 600000, which is false, so it is still fresh.
        return System.currentTimeMillis() - file.lastModified() > expiry;
    }

    public static File getCacheDirectory() {
        return CoreApplication.getInstance().getCacheDir();
    }

    public static String getExternalPath(String name) {
        return getRootPath() + name;
    }

    public static String getDir(String name) {
        return getRootPath() + name;
    }

    public static String getFilePath(String name) {
        // Only the root folder is created here, not any subfolders named inside name.
        new File(getRootPath()).mkdirs();
        return getRootPath() + name;
    }

    public static boolean makeDirs(String name) {
        File dir = new File(getRootPath() + name);
        // mkdirs returns false for a folder that already exists, so the isDirectory check comes
        // first to report success in that case.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void createDir(String name) {
        makeDirs(name);
    }

    public static boolean isFileExist(String name, String dir) {
        return new File(dir, name).exists();
    }

    /**
     * Unpacks the zip of unit name into dir, replacing what dir held.
     */
    public static boolean extractUnit(String zipPath, String dir, String name) {
        File target = new File(dir);
        // Wiping the folder first keeps files from an earlier unpack from lingering next to the
        // new ones.
        deleteFile(target);
        target.mkdirs();
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                String base = target.getCanonicalPath();
                String path = file.getCanonicalPath();
                // Worked example: with base /x/temp/u, the entry "../../y" resolves to /x/y and is
                // rejected. Appending the separator also stops a sibling folder such as /x/temp/u2
                // from passing the prefix test.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created here because a file entry may come before its
                    // folder entry, or the zip may have no folder entry at all.
                    file.getParentFile().mkdirs();
                    // copyStream closes only the FileOutputStream, so the zip stream stays open
                    // for the next getNextEntry call.
                    copyStream(zip, new FileOutputStream(file));
                }
            }
            // A failure partway through leaves the entries unpacked so far in dir, and the method
            // returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the files of source into target, over files of the same name.
     */
    public static boolean copyDirectory(String source, String target) {
        try {
            // When source is a plain file, only that single file is copied, to the target path.
            copyFiles(new File(source), new File(target));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copyFiles(File source, File target) throws IOException {
        if (source.isDirectory()) {
            target.mkdirs();
            // list returns null on an I/O error, in which case the target folder is created but
            // left empty.
            String[] names = source.list();
            if (names != null) {
                for (String name : names) {
                    copyFiles(new File(source, name), new File(target, name));
                }
            }
        } else {
            InputStream in = new FileInputStream(source);
            try {
                copyStream(in, new FileOutputStream(target));
            } finally {
                in.close();
            }
        }
    }

    /**
     * Closes out, not in.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The output is closed even when a read or write throws.
            out.close();
        }
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, so only the delete step runs
        // in that case.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are deleted first because File.delete fails on a directory that is not empty;
        // the result is ignored.
        file.delete();
    }
}
