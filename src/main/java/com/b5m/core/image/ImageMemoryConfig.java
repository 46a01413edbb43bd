package com.b5m.core.image;

/**
 * Global ImageLoader Configure
 *
 * Memory Cache Size
 */

public class ImageMemoryConfig {
	private final static int MAX_MEMORY = (int)Runtime.getRuntime().maxMemory();
	/**
	 * A quarter of the heap limit in bytes: for example, a 256 MB heap gives a 64 MB cache.
	 */
	public final static int CACHE_SIZE = MAX_MEMORY / 4;
}
