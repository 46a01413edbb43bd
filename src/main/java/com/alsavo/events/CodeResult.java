/*
 * Carries one int code; the constructor overwrites the default of 0.
 */
package com.alsavo.events;

/**
 * 状态码
 */
public class CodeResult {
    public int code = 0;
    public CodeResult(int code) {
        this.code = code;
    }
}
