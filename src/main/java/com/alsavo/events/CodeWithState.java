/*
 * Pairs an int code with a Bundle in public fields; the constructor sets both.
 */
package com.alsavo.events;

import android.os.Bundle;

public class CodeWithState {
    public int code = 0;
    public Bundle bundle;
    /**
     * 携带bundle的状态码
     */
    public CodeWithState(int code, Bundle bundle) {
        this.bundle = bundle;
        this.code = code;
    }
}
