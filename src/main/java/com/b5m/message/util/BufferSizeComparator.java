package com.b5m.message.util;

import java.util.Comparator;

final class BufferSizeComparator implements Comparator<byte[]> {
    /**
     * Compares two byte arrays, but uses their size instead of their actual
     * contents to define the ordering.
     *
     * @param object1 the first byte array
     * @param object2 the second byte array
     * @return a negative value if the first array is shorter, 0 if the arrays
     *     are the same size, a positive value otherwise
     */
    public int compareBySize(byte[] object1, byte[] object2) {
        return object1.length - object2.length;
    }

    @Override
    public int compare(byte[] object1, byte[] object2) {
        return compareBySize(object1, object2);
    }
}
