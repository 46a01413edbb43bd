/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no package registry serves.
 * Written from the app's callers only: what the app's Weibo entry activity implements.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
