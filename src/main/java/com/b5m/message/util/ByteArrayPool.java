package com.b5m.message.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * A pool of byte arrays that hands out recycled buffers by size.
 */
public class ByteArrayPool {

	/** maximum total size of the buffers kept in this pool, in bytes */
	private final int maxSize;
	/** the buffers in this pool, oldest first */
	private List<byte[]> lruBuffers = new LinkedList<byte[]>();
	/** the same buffers, ordered by size */
	private List<byte[]> sortedBuffers = new ArrayList<byte[]>(64);
	private int currentSize = 0;
	
	public ByteArrayPool(int size) {
		maxSize = size;
	}
	
	private synchronized void trimToSize() {
		while(currentSize > maxSize) {
			byte[] b = lruBuffers.remove(0);
			sortedBuffers.remove(b);
			currentSize = currentSize - b.length;
		}
	}
	
	public synchronized void returnBuffer(byte[] b) {
		if(b == null || b.length > maxSize)
			return;
		lruBuffers.add(b);

        // Find the position to insert this buffer in the sorted list.
        int pos = Collections.binarySearch(sortedBuffers, b, SIZE_COMPARATOR);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sortedBuffers.add(pos, b);
        currentSize += b.length;
        trimToSize();
	}

	public synchronized byte[] getBuffer(int bufferSize) {
		for(int i = 0; i < sortedBuffers.size(); i++) {
			byte[] b = sortedBuffers.get(i);
			if(b.length >= bufferSize) {
				currentSize = currentSize - b.length;
				sortedBuffers.remove(i);
				lruBuffers.remove(b);
				return b;
			}
		}
		return new byte[bufferSize];
	}
	
	protected static final Comparator<byte[]> SIZE_COMPARATOR = new BufferSizeComparator();
}
