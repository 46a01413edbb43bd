/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no package registry serves.
 * Written from the app's callers only: a request between the app and Weibo.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;

    public abstract int getType();
}
