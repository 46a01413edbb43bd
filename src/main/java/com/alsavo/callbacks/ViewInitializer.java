/*
 * One hook that sets up a View, given the saved instance state Bundle.
 */
package com.alsavo.callbacks;

import android.os.Bundle;
import android.view.View;

/**
 * 视图初始化
 */
public interface ViewInitializer {
    void initView(View view, Bundle savedInstanceState);
}
