package com.b5m.core.data;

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
	 * null when nothing is stored under the key.
	 */
	public BaseData getData(String key)
	{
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
