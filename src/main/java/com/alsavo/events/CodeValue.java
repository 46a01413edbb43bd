/*
 * Wraps a single int code passed to the constructor in a public field.
 */
package com.alsavo.events;

public class CodeValue {
    public int code = 0;
    public CodeValue(int code) {
        this.code = code;
    }
}
