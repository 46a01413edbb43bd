package com.alsavo.callbacks;

/**
 * @ClassName: LoadCallback
 */
public interface LoadCallback {
    public void onLoadStart();
    public void onFinish();
}
