/*
 * Stand-in for the Tencent WeChat SDK (com.tencent.mm.sdk), which no package registry serves.
 * Written from the app's callers only: a request the app hands to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
