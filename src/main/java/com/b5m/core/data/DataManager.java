/*
 * Caches BaseData entries by key for the whole process. getData creates a missing entry through
 * the provider and subscribes one shared observer to it, so any entry's notifyDataSetChanged
 * reaches every listener added here. loadData either asks the entry to refresh or, when it
 * doesn't, notifies listeners at once.
 */
package com.b5m.core.data;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DataManager
{
	private DataSetObserver	dataObserver = new DataManagerObserver(this);

	private DataProvider dataProvider;

	private Map<String, BaseData> map = new HashMap<String, BaseData>();

	private Set<DataListener> listeners = new HashSet<DataListener>();

	private static volatile DataManager instance = null;

	private DataManager()
	{

	}

	/**
	 * Double-checked locking; because the field is volatile, other threads see the fully built
	 * instance.
	 */
	public static DataManager getInstance()
	{
		if (instance == null)
		{
			synchronized (DataManager.class)
			{
				if (instance == null)
				{
					instance = new DataManager();
				}
			}
		}

		return instance;
	}

	public void loadData(String key)
	{
		BaseData baseData = this.getData(key);

		if(!baseData.isInit() || (baseData.isExpired() && baseData.isUpdating())){
			baseData.refresh();
		}
		else{
			notifyListeners();
		}
	}

	public void refreshData(String key)
	{
		BaseData baseData = map.get(key);
		baseData.refresh();
	}

	public void setDataProvider(DataProvider provider)
	{
		this.dataProvider = provider;
	}

	public void addListener(DataListener listener)
	{
		listeners.add(listener);
	}

	public BaseData getData(String key)
	{
		// setDataProvider must run before the first request for a new key. An empty or null key
		// creates nothing and returns null, because such keys are never stored.
		if(!TextUtils.isEmpty(key) && ! map.containsKey(key)){

			Log.i("BaseData", "BaseDataKey:" + key);
			BaseData data = dataProvider.createData(key);
			data.registerDataSetObserver(dataObserver);
			map.put(key, data);
		}

		return map.get(key);
	}

	public void removeListener(DataListener listener)
	{
		listeners.remove(listener);
	}

	public void notifyListeners()
	{
		for (DataListener listener : listeners)
		{
			listener.onDataChanged();
		}
	}

}
