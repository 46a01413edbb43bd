/*
 * Holds one int code in a public field set by the constructor.
 */
package com.alsavo.events;

public class CodeCount {
    public int code = 0;
    public CodeCount(int code) {
        this.code = code;
    }
}
