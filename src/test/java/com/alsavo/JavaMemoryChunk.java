/*
 * Robolectric shadow that answers NativeMemoryChunk's native calls from plain Java. Allocation
 * hands out ever-growing fake addresses, each the key of a byte array in one sorted map. Every
 * read or copy turns an address back into its array and an index by finding the nearest base at or
 * below it.
 */
package com.alsavo;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Host setting: Fresco keeps encoded images in native memory through its Android library
 * (libmemchunk.so), which the JVM can't load. Here each chunk is a Java byte array; an address is
 * its chunk's base plus an offset.
 */
@Implements(NativeMemoryChunk.class)
public class JavaMemoryChunk {
    /**
     * Keyed by base address and kept sorted, so floorEntry can find the chunk that holds any inner
     * address.
     */
    private static final TreeMap<Long, byte[]> CHUNKS = new TreeMap<Long, byte[]>();
    private static long next = 0x10000;

    /**
     * Robolectric runs this in place of NativeMemoryChunk's static initializer, so none of that
     * initializer's code runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        synchronized (CHUNKS) {
            long address = next;
            // Bases never repeat, and each chunk is followed by 16 unused addresses: allocate(100)
            // at 0x10000 moves next to 0x10074, so chunks never touch.
            next += size + 16;
            CHUNKS.put(address, new byte[size]);
            return address;
        }
    }

    @Implementation
    protected static void nativeFree(long address) {
        synchronized (CHUNKS) {
            CHUNKS.remove(address);
        }
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        System.arraycopy(chunk.getValue(), (int) (address - chunk.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        System.arraycopy(array, offset, chunk.getValue(), (int) (address - chunk.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        // The two addresses may lie in different chunks; System.arraycopy still copies correctly
        // when both ranges overlap in one array.
        Map.Entry<Long, byte[]> to = chunk(destination), from = chunk(source);
        System.arraycopy(from.getValue(), (int) (source - from.getKey()),
                to.getValue(), (int) (destination - to.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> chunk = chunk(address);
        return chunk.getValue()[(int) (address - chunk.getKey())];
    }

    private static Map.Entry<Long, byte[]> chunk(long address) {
        synchronized (CHUNKS) {
            return CHUNKS.floorEntry(address);
        }
    }
}
