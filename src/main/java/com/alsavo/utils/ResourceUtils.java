/*
 * Looks up a resource id by name in the app's own package, with the resource type chosen by a
 * small numeric code.
 */
package com.alsavo.utils;

import android.content.Context;

public class ResourceUtils {
	/**
	 * @param type
	 *            0: drawable, 1:id, 2:string, 3 layout
	 */
	public static int getResourceId(Context context, int type,
			String name) {
		String t = "";
		// A code outside 0 to 3 leaves the type empty, and getIdentifier then returns 0, just as
		// it does for an unknown name.
		switch (type) {
		case 0:
			t = "drawable";
			break;
		case 1:
			t = "id";
			break;
		case 2:
			t = "string";
			break;
		case 3:
			t = "layout";
		}
		return context.getResources().getIdentifier(name, t,
				context.getPackageName());
	}

}
