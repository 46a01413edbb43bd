/*
 * Holds an int code, public and mutable, given at construction.
 */
package com.alsavo.events;

public class CodeStatus {
    public int code = 0;
    public CodeStatus(int code) {
        this.code = code;
    }
}
