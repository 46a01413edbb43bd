/*
 * Builds ViewPagerCompat.SavedState objects from a Parcel with the supplied class loader, and
 * typed arrays of them, as creator callbacks for the support library.
 */
package com.b5m.core.views.viewpage;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPagerCompat.SavedState> {
	@Override
	public ViewPagerCompat.SavedState createFromParcel(Parcel in, ClassLoader loader) {
		return new ViewPagerCompat.SavedState(in, loader);
	}

	@Override
	public ViewPagerCompat.SavedState[] newArray(int size) {
		return new ViewPagerCompat.SavedState[size];
	}
}
