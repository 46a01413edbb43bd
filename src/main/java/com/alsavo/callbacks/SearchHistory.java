/*
 * Keeps up to 20 recent search keywords, unique by term and newest first, serialized as one list
 * into a file on external storage. saveKeyword loads the list, merges the keyword through
 * addKeyword and writes the list back through writeFile; removeItem does the same
 * read-modify-write. Deserialization admits only the classes isHistoryType approves, and an
 * unreadable file reads as an empty list. The HistoryStore fileName arguments are not used.
 */
package com.alsavo.callbacks;

import com.alsavo.modem.SearchKeywords;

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

import com.b5m.core.commons.StorageUtils;

public class SearchHistory  implements HistoryStore{
    public static String historyDirName = "b5mSearchHistory";
    /**
     * Fixed at class load from historyDirName. The .json file holds Java serialization, not JSON.
     */
    public static String historyFilePath = StorageUtils.getExternalPath(historyDirName) + "/SearchHistory.json";
    private static SearchHistory instance = null;
    private static final List<String> HISTORY_TYPES = Arrays.asList(
            "java.util.ArrayList", "java.lang.String", "java.lang.Number", "java.lang.Integer",
            "java.lang.Long", "java.lang.Short", "java.lang.Byte", "java.lang.Double",
            "java.lang.Float", "java.lang.Boolean", "java.lang.Character", "java.lang.Enum",
            "com.b5m.common.model.BaseDataSet");
    /**
     * Public, unlike ScanCodeHistory, so extra instances can exist, but all of them share the one
     * static file path.
     */
    public SearchHistory() {
        ensureDirectory();
    }
    public static SearchHistory getInstance() {
        if (instance == null)
            instance = new SearchHistory();

        return instance;
    }

    private static void ensureDirectory() {
        StorageUtils.createDir(historyDirName);
    }

    /**
     * '[[J' reduces to 'J', primitive long, and passes; '[Lcom.alsavo.modem.SearchKeywords;'
     * reduces to a com.alsavo class name and passes by prefix. java.util.HashMap is rejected.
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
    //这里做基本验证 一遍搜索到重复关键词导致list过长
    public  List<SearchKeywords> addKeyword(SearchKeywords node) {
        List<SearchKeywords> keywords = loadAll(null);
        // Covers a file that holds a serialized null.
        if (keywords == null)
            keywords = new ArrayList<SearchKeywords>();
        boolean found = false;
        for (int i = 0, size = keywords.size(); i < size; i++) {
            SearchKeywords kw = keywords.get(i);
            // Matching is by exact term, so terms that differ only in case are separate entries. A
            // null node.term throws.
            if (node.term.equals(kw.term)) {
                found = true;
                // The newer node replaces the old one at the front, and the loop stops before it
                // iterates the changed list further.
                keywords.remove(i);
                keywords.add(0, node);
                break;
            }
        }

        if (found == false) {
            keywords.add(0, node);
            // With 20 stored, a new term makes 21 and the last, oldest term is dropped. A repeated
            // term never grows the list.
            if (keywords.size() > 20)
                keywords.remove(keywords.size() - 1);
        }

        return keywords;
    }

    public List<SearchKeywords> loadAll(String fileName) {
        List<SearchKeywords> listData = new ArrayList<SearchKeywords>();
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File oFile = new File(historyFilePath);
            if (!oFile.exists()) {
                oFile.createNewFile();
            }
            fis = new FileInputStream(oFile);
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // One disallowed class anywhere in the stream fails the whole read, which then
                    // returns the empty list.
                    if (!isHistoryType(desc.getName()))
                        throw new InvalidClassException(desc.getName());
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Dynamic proxy classes are never accepted.
                    throw new InvalidClassException("proxy");
                }
            };
            Object obj = ois.readObject();
            listData = (List<SearchKeywords>) obj;
        } catch (Exception e) {
            // 读取失败时返回空列表
        } finally {
            // ois wraps fis, so fis may be closed twice; closing an already closed stream has no
            // effect.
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

    public boolean saveKeyword(SearchKeywords node) {
        boolean res = false;
        try {
            List<SearchKeywords> keywords = addKeyword(node);
            writeFile(keywords);
            res = true;
        } catch (Exception e) {
            // A failure is printed to standard output and reported as false.
            System.out.print(e);
        }
        return res;
    }

    @Override
    public boolean saveItem(Object o) {
        // Raw HistoryStore passes Object. A non-SearchKeywords item throws ClassCastException
        // before saveKeyword's try.
        return saveKeyword((SearchKeywords) o);
    }

    public void removeItem(int inde) {
        List<SearchKeywords> keywords = loadAll(null);
        // Indexes the newest-first list. A bad index throws before the file is rewritten.
        keywords.remove(inde);
        try {
            writeFile(keywords);
        } catch (Exception e) {
            System.out.print(e);
        }

    }

    public void writeFile(List<SearchKeywords> keywords) throws Exception {
        File oFile = new File(historyFilePath);
        // Opening the stream truncates the file, so the written list replaces the old history.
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
            // HistoryStore.save ignores this result, so a missing file is not treated as an error
            // there.
            return f.delete();
        } else {
            return false;
        }

    }
}
