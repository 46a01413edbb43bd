/*
 * Holds an int code and a Bundle, public and assigned at construction.
 */
package com.alsavo.events;

import android.os.Bundle;

public class CodeWithExtras {
    public int code = 0;
    public Bundle bundle;

    public CodeWithExtras(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }
}
