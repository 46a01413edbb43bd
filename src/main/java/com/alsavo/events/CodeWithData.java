/*
 * Pairs an int code with a Bundle, both taken by the constructor.
 */
package com.alsavo.events;

import android.os.Bundle;

public class CodeWithData {
    public int code = 0;
    public Bundle bundle;
    public CodeWithData(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }
}
