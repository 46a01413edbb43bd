package com.b5m.core.data;

/**
 * Creates the BaseData for a key on DataManager's first request of that key.
 */
public interface DataProvider
{
	BaseData createData(String key);
}
