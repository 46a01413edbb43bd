/*
 * Supplies a WheelView with item views by index, an empty view and the item count, and accepts
 * data observers so the wheel can follow data changes.
 */
package com.b5m.core.views.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	View getEmptyView(View convertView, ViewGroup parent);

	View createView(int index, View convertView, ViewGroup parent);
	
	int getItemsCount();

	void unregisterDataSetObserver(DataSetObserver observer);

	void registerDataSetObserver(DataSetObserver observer);
}
