/*
 * Stand-in for the Tencent QQ SDK (com.tencent.tauth / connect / open), which no package registry
 * serves. Written from the app's callers only, under the obfuscated names they use: the listener
 * for a QQ login, share or user-info call.
 */
package com.tencent.tauth;

public interface b_2 {

    void onComplete(Object response);

    void onError(d_2 error);

    void onCancel();
}
