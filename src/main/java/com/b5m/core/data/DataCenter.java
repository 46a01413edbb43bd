package com.b5m.core.data;

import android.database.DataSetObserver;
import android.text.TextUtils;

import com.alsavo.statistics.KoreaDetailHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Data handed between screens under a key, and the listeners told when it changes.
 */
public class DataCenter
{
	private static DataCenter instance;

	private Map<String, BaseData> map = new HashMap<String, BaseData>();

	private Set<DataListener> listeners = new HashSet<DataListener>();

	/**
	 * Tells the listeners when any entry has changed.
	 */
	private DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			for (DataListener listener : listeners)
			{
				listener.onDataChanged();
			}
		}
	};

	private DataCenter()
	{
	}

	public static synchronized DataCenter getInstance()
	{
		if (instance == null)
		{
			instance = new DataCenter();
		}
		return instance;
	}

	/**
	 * The entry of a product page url: made (and so loaded) on the first request of the key. A
	 * null or empty key gives null.
	 */
	public BaseData getData(String key)
	{
		if (!TextUtils.isEmpty(key) && !map.containsKey(key))
		{
			BaseData data = new KoreaDetailHolder(key);
			data.registerDataSetObserver(observer);
			map.put(key, data);
		}
		return map.get(key);
	}

	public void removeData(String key)
	{
		map.remove(key);
	}

	public void addListener(DataListener listener)
	{
		listeners.add(listener);
	}

	public void removeListener(DataListener listener)
	{
		listeners.remove(listener);
	}
}
