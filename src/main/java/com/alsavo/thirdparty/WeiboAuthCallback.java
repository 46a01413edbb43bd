/*
 * Receives web authorization results for WeiboShare when the Weibo app is absent. On completion
 * the bundle is parsed into an access token and saved through AccessTokenKeeper, where the next
 * share reads it. Cancel and errors are ignored.
 */
package com.alsavo.thirdparty;

import android.os.Bundle;

import com.alsavo.activity.B5MApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboShare owner;

    WeiboAuthCallback(WeiboShare weiboShare) {
        owner = weiboShare;
    }

    public void onCancel() {
    }

    public void onComplete(Bundle bundle) {
        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
        AccessTokenKeeper.writeAccessToken(B5MApplication.getContext(), newToken);
    }

    public void onWeiboException(WeiboException weiboException) {
    }
}
