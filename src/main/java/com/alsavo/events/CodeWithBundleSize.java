/*
 * Pairs a Bundle with an int code; the constructor takes the bundle first.
 */
package com.alsavo.events;

import android.os.Bundle;

public class CodeWithBundleSize {
    public Bundle bundle;
    public int code;

    public CodeWithBundleSize(Bundle bundle, int code) {
        this.bundle = bundle;
        this.code = code;
    }
}
