/*
 * Contract for a grouped history store that saves one entity, reads the stored list and clears it,
 * plus two base paths computed from Environment when the interface is first initialized.
 */
package com.alsavo.common;

import android.os.Environment;

import java.util.List;

public interface History<T> {

	/** 将历史记录数据保存到缓存供下次使用 */
	boolean saveHistory(T entity);

	/**
	 * 获取历史记录数据
	 * 
	 * @return List<HistoryEntity> 返回值为空表示无记录
	 */
	List<T> getStoredHistoryList(String group);

	/** 清空所有的历史记录数据 */
	boolean clearHistory(String group);
	
	
	String HISTORY_EXTERNAL_PATH = Environment.getExternalStorageDirectory()
			+ "/B5M/";
	String HISTORY_CACHE_PATH = Environment.getDownloadCacheDirectory()
			+ "/B5M/";
}
