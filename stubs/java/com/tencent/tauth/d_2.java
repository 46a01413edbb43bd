/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth / connect / open), which no package registry
 * serves. Written from the app's callers only: the error handed to b_2.onError.
 */
package com.tencent.tauth;

public class d_2 {

    /** Message. */
    public String eb;

    /** Detail. */
    public String ec;

    public d_2(String message, String detail) {
        eb = message;
        ec = detail;
    }
}
