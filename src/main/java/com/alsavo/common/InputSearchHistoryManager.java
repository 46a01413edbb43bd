/*
 * Keeps up to 20 recent search keywords, most recent first, as one Java-serialized list in a fixed
 * file under the app's file path. saveHistory reads the whole list, moves or inserts the new term
 * at the front, trims the oldest entry and rewrites the file. Reads return an empty list when the
 * file is empty, missing or unreadable. The group argument is ignored, so all callers share one
 * list.
 */
package com.alsavo.common;

import com.b5m.core.commons.B5MFileHelper;
import com.alsavo.modem.SearchKeywords;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InputSearchHistoryManager implements History<SearchKeywords>{

	//历史记录保存的总数
	private static final int HISTORY_RECORD_SIZE = 20;
	
	public static String HISTORY_DIR = "b5mSearchHistory";
	/**
	 * Computed once when the class loads, so the path stays fixed for the life of the process.
	 */
	public static String HISTORY_FILE = B5MFileHelper.getAppFilePath(HISTORY_DIR) + "/SearchHistory.json";
	
	private static InputSearchHistoryManager sharedHistoryManager = null;
	
	public static InputSearchHistoryManager getInstance(){
		if (sharedHistoryManager == null) {
			sharedHistoryManager = new InputSearchHistoryManager();
		}
		return sharedHistoryManager;
	}
	
	/**
	 * Makes sure the history directory exists before any file access; getInstance shares one
	 * lazily created instance, though the constructor is public as well.
	 */
	public InputSearchHistoryManager() {
		super();
		checkDir();
	}
	
	@Override
	public List<SearchKeywords> getStoredHistoryList(String group) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		List<SearchKeywords> result = new ArrayList<SearchKeywords>();
		try {
			File historyFile = new File(HISTORY_FILE);
			// A missing file is created empty; reading it then fails with an exception caught
			// below, so the result stays an empty list.
			if (!historyFile.exists()) {
				historyFile.createNewFile();
			}
			fis = new FileInputStream(historyFile);
			ois = new ObjectInputStream(fis);
			result = (List<SearchKeywords>) ois.readObject();
		} catch (Exception e) {
			// 文件为空或读取失败时返回当前结果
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
		return result;
	}

	@Override
	public boolean saveHistory(SearchKeywords historyEntity) {
		try {
			// Read-modify-write of the whole list; any exception while building or writing is
			// printed and reported as false.
			List<SearchKeywords> resources = insertHistoryRecord(historyEntity);
			writeHistoryList(resources);
		} catch (Exception e) {
			System.out.print(e);
			return false;
		}
		return true;
	}

	/**
	 * Example: stored [b, a] plus term a gives [a, b], with the new object replacing the old one;
	 * 20 stored terms plus a new one puts it first and drops the 21st.
	 */
	public List<SearchKeywords> insertHistoryRecord(SearchKeywords resource) {
		List<SearchKeywords> storedList = getStoredHistoryList(null);
		if (storedList == null) {
			storedList = new ArrayList<SearchKeywords>();
		}
		boolean foundTheSameInHistory = false;
		int listSize = storedList.size();
		for (int i = 0; i < listSize; i++) {
			SearchKeywords storedRecord = storedList.get(i);
			if (storedRecord.term.equals(resource.term)) {
				foundTheSameInHistory = true;
				storedList.remove(i);
				storedList.add(0, resource);
				break;
			}
		}
		if (!foundTheSameInHistory) {//往历史记录中插入下本次点击
			storedList.add(0, resource);
			if (storedList.size() > HISTORY_RECORD_SIZE) {//替换掉最早一条历史记录
				storedList.remove(storedList.size() - 1);
			}
		}
		return storedList;
	}

	public void writeHistoryList(List<SearchKeywords> resources)
			throws Exception {
		// FileOutputStream truncates the file on open; closing the object stream first flushes the
		// serialized list before fos is closed.
		File file = new File(HISTORY_FILE);
		FileOutputStream fos = new FileOutputStream(file);
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(fos);
			try {
				objectOutputStream.writeObject(resources);
			} finally {
				objectOutputStream.close();
			}
		} finally {
			fos.close();
		}
	}
	
	private static void checkDir() {
		B5MFileHelper.checkDir(HISTORY_DIR);
	}

	public static boolean isExistSDCard() {
		return B5MFileHelper.isExistSDCard();
	}

	@Override
	public boolean clearHistory(String group) {
		File file = new File(HISTORY_FILE);
		// Returns false when no history file exists, otherwise the result of the delete.
		if (file != null && file.exists()) {
			return file.delete();
		} else {
			return false;
		}
	}
}
