/*
 * Links each entry's observable to DataManager: a change on any entry re-notifies all of the
 * manager's listeners, and invalidation is ignored.
 */
package com.b5m.core.data;

import android.database.DataSetObserver;

class DataManagerObserver extends DataSetObserver
{
	final DataManager manager;

	DataManagerObserver(DataManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onChanged()
	{
		manager.notifyListeners();
	}

	@Override
	public void onInvalidated()
	{
	}
}
