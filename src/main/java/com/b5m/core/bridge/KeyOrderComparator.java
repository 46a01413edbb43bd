/*
 * Orders string keys by their natural lexicographic order using String.compareTo; a null key
 * throws NullPointerException.
 */
package com.b5m.core.bridge;

import java.util.Comparator;

final class KeyOrderComparator implements Comparator<String> {
	@Override
	public int compare(String lhs, String rhs) {
		return lhs.compareTo(rhs);
	}
}
