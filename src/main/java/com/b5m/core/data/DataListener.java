/*
 * Callback DataManager runs on each registered listener when cached data changes or is already
 * loaded.
 */
package com.b5m.core.data;

public interface DataListener
{
	public void onDataChanged();
}
