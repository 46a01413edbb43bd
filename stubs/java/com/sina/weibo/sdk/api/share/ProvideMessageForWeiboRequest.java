/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no package registry serves.
 * Written from the app's callers only: Weibo asking the app for a message (the
 * stand-in never sends one).
 */
package com.sina.weibo.sdk.api.share;

public class ProvideMessageForWeiboRequest extends BaseRequest {

    @Override
    public int getType() {
        return 2;
    }
}
