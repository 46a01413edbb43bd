package com.b5m.message.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

 public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * Pool to use to recycle our backing arrays.
     */
    private final ByteArrayPool pool;

    /**
     * Creates a new PooledByteArrayOutputStream of the specified size backed
     * by the specified pool.
     *
     * @param pool the pool to use as the backing store
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int usedPoolSize) {
        super();
        this.pool = pool;
        this.buf = this.pool.getBuffer(Math.max(usedPoolSize, 256));
    }

    /**
     * Expands our backing buffer in order to accommodate more data.
     *
     * @param len the amount of data that we need to accommodate in addition to
     * our current capacity
     */
    private void expand(int len) {
        // If we need to expand...
        if (this.count + len > this.buf.length) {
            byte[] tmpBuf = this.pool.getBuffer((this.count + len) * 2);
            System.arraycopy(this.buf, 0, tmpBuf, 0, this.count);
            pool.returnBuffer(this.buf);
            this.buf = tmpBuf;
        }
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuffer(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuffer(this.buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        this.expand(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        this.expand(len);
        super.write(buffer, offset, len);
    }
}
