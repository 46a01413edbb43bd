package com.alsavo.callbacks;

/**
 * @ClassName: LoadCallback
 */
public interface LoadCallback {
    public void onStart();
    public void onFinish();
}
