/*
 * Signals the end of a load: onFinish after a result is handled, onLoadFailed on error.
 */
package com.alsavo.callbacks;

/**
 * @ClassName: LoadCallback
 */
public interface LoadCallback {
    public void onLoadFailed();
    public void onFinish();
}
