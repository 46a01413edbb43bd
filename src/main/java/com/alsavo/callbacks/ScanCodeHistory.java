/*
 * Keeps at most 20 scanned StoreModule entries, unique by Url and newest first, as one
 * Java-serialized list in a file on external storage. Each save loads the whole list, merges the
 * entry at the front through addModule and rewrites the file through writeFile; removeItem follows
 * the same read-modify-write cycle. Reads admit only the classes isHistoryType allows, and any
 * read failure yields an empty list. The fileName arguments are ignored, because the path is
 * fixed.
 */
package com.alsavo.callbacks;

import com.b5m.core.commons.StorageUtils;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanCodeHistory implements HistoryStore {

    public static String historyDirName = "b5mScanCodeHistory";
    /**
     * Built once when the class loads, so changing historyDirName later does not move the file.
     * The content is Java serialization despite the .json name.
     */
    public static String historyFilePath = StorageUtils.getExternalPath(historyDirName) + "/ScanCodeHistory.json";
    private static ScanCodeHistory instance = null;
    private static final List<String> HISTORY_TYPES = Arrays.asList(
            "java.util.ArrayList", "java.lang.String", "java.lang.Number", "java.lang.Integer",
            "java.lang.Long", "java.lang.Short", "java.lang.Byte", "java.lang.Double",
            "java.lang.Float", "java.lang.Boolean", "java.lang.Character", "java.lang.Enum");

    /**
     * Private, so getInstance is the way in; construction makes sure the history directory exists.
     */
    private ScanCodeHistory() {
        ensureDirectory();
    }

    public static ScanCodeHistory getInstance() {
        if (instance == null)
            instance = new ScanCodeHistory();

        return instance;
    }

    private static void ensureDirectory() {
        StorageUtils.createDir(historyDirName);
    }

    /**
     * Receives class names in descriptor form. For example, '[I' loses its '[' and passes as
     * primitive int, and '[Ljava.lang.String;' reduces to java.lang.String, which is in
     * HISTORY_TYPES. Any other name must start with com.alsavo.
     */
    private static boolean isHistoryType(String name) {
        while (name.startsWith("["))
            name = name.substring(1);
        if (name.length() == 1)
            return "ZBCSIJFD".contains(name);
        if (name.startsWith("L") && name.endsWith(";"))
            name = name.substring(1, name.length() - 1);
        return name.startsWith("com.alsavo.") || HISTORY_TYPES.contains(name);
    }

    //这里做基本验证 避免重复的Url导致list过长
    public List<StoreModule> addModule(StoreModule node) {
        List<StoreModule> modules = loadAll(null);
        // readObject can return null when a null was written, and loadAll passes that on.
        if (modules == null)
            modules = new ArrayList<StoreModule>();
        boolean found = false;
        for (int i = 0, size = modules.size(); i < size; i++) {
            StoreModule mod = modules.get(i);
            if (node.Url.equals(mod.Url)) {
                found = true;
                // Moving a match to the front keeps the size the same. The break matters because
                // the loop bound was fixed before the list changed.
                modules.remove(i);
                modules.add(0, node);
                break;
            }
        }

        if (found == false) {
            modules.add(0, node);
            // Example: 20 entries plus a new Url make 21, so the last, oldest entry is dropped.
            if (modules.size() > 20)
                modules.remove(modules.size() - 1);
        }

        return modules;
    }

    public List<StoreModule> loadAll(String fileName) {
        List<StoreModule> listData = new ArrayList<StoreModule>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File oFile = new File(historyFilePath);
            if (!oFile.exists()) {
                // A new empty file has no serialization header, so the ObjectInputStream
                // constructor fails and the catch leaves the empty list.
                oFile.createNewFile();
            }
            fis = new FileInputStream(oFile);
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // This runs for every class descriptor in the stream, so one disallowed class
                    // fails the whole read.
                    if (!isHistoryType(desc.getName()))
                        throw new InvalidClassException(desc.getName());
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("proxy");
                }
            };
            Object obj = ois.readObject();
            // Unchecked cast: the elements are not checked to be StoreModule until a caller uses
            // them.
            listData = (List<StoreModule>) obj;
        } catch (Exception e) {
            // 读取失败时返回空列表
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
        return listData;

    }

    public boolean saveModule(StoreModule node) {
        boolean res = false;
        try {
            List<StoreModule> modules = addModule(node);
            writeFile(modules);
            res = true;
        } catch (Exception e) {
            // Any failure, including a null node.Url in addModule, is printed and reported as
            // false.
            System.out.print(e);
        }
        return res;
    }

    @Override
    public boolean saveItem(Object o) {
        // The class implements raw HistoryStore, so items arrive as Object. A non-StoreModule item
        // throws ClassCastException outside saveModule's try.
        return saveModule((StoreModule) o);
    }

    public void removeItem(int inde) {
        // Index 0 is the newest entry. An out-of-range index throws before anything is written.
        List<StoreModule> keywords = loadAll(null);
        keywords.remove(inde);
        try {
            writeFile(keywords);
        } catch (Exception e) {
            System.out.print(e);
        }

    }

    public void writeFile(List<StoreModule> keywords) throws Exception {
        File oFile = new File(historyFilePath);
        // Opening the stream truncates the file, so the list written replaces the whole history.
        FileOutputStream fos = new FileOutputStream(oFile);
        try {
            //create an object output stream from the output stream so we can send an object through it
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            //write the Java object
            oos.writeObject(keywords);
            //close the stream/
            oos.close();
        } finally {
            fos.close();
        }
    }


    @Override
    public boolean clearFile(String fileName) {
        File f = new File(historyFilePath);
        if (f.exists()) {
            // Returns false when no file existed; the next loadAll creates an empty one.
            return f.delete();
        } else {
            return false;
        }

    }

}
