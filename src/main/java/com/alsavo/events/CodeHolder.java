/*
 * Carries a single public int code assigned by its only constructor.
 */
package com.alsavo.events;

public class CodeHolder {
    public int code = 0;
    public CodeHolder(int code) {
        this.code = code;
    }
}
