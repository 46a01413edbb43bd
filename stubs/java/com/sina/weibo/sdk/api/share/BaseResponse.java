/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no package registry serves.
 * Written from the app's callers only: Weibo's answer to a share.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    /** 0 = sent. */
    public int errCode;
    public String errMsg;
}
