/*
 * Pairs an int code with a Bundle in public fields, both set by the constructor.
 */
package com.alsavo.events;

import android.os.Bundle;

/**
 * 通过bundle和整型传值
 */
public class CodeWithBundle {
    public int code = 0;
    public Bundle bundle;

    public CodeWithBundle(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }
}
