/*
 * Fills the shared SharedBundle with a table from JavaScript-callable names to the fully qualified
 * class names of the JS package classes. Several names share one class, so each class serves more
 * than one key; most page utilities point to JSCommon and the navigation-bar names to JSNavigator.
 * Every entry goes through putIfAbsent except one putForKeys call near the end.
 */
package com.alsavo.utils;

import com.b5m.core.ui.SharedBundle;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.jspackage.JSADTracking;
import com.alsavo.jspackage.JSAction;
import com.alsavo.jspackage.JSBaiduPay;
import com.alsavo.jspackage.JSCommon;
import com.alsavo.jspackage.JSCookie;
import com.alsavo.jspackage.JSImages;
import com.alsavo.jspackage.JSLogin;
import com.alsavo.jspackage.JSNavigator;
import com.alsavo.jspackage.JSQQ;
import com.alsavo.jspackage.JSRequest;
import com.alsavo.jspackage.JSWeixin;
import com.alsavo.jspackage.JSZfbPay;

public class JsPackageRegistry {

    /**
     * Only class names are stored, as strings, not instances. Renaming a class updates its value
     * through getName, but the keys are plain literals that any lookup must match exactly.
     */
    public static void registerJsPackages() {

        /** 注册第三方支付相关页面 **/
        // 注册支付宝支付CallBack信息
        SharedBundle.getInstance().putIfAbsent("zfbPay", JSZfbPay.class.getName());
        // 注册baidu支付CallBack信息
        SharedBundle.getInstance().putIfAbsent("baiduPay", JSBaiduPay.class.getName());

        // navigator, rightButton, showSearchBar and needClose all resolve to JSNavigator.
        SharedBundle.getInstance().putIfAbsent("navigator", JSNavigator.class.getName());

        /** 注册微信支付和微信分享信息 **/
        // 注册微信分享CallBack信息
        SharedBundle.getInstance().putIfAbsent("weixinshare", JSWeixin.class.getName());
        // 注册微信支付CallBack信息
        SharedBundle.getInstance().putIfAbsent("weixinpay", JSWeixin.class.getName());
        SharedBundle.getInstance().putIfAbsent("rightButton", JSNavigator.class.getName());
        SharedBundle.getInstance().putIfAbsent("showSearchBar", JSNavigator.class.getName());

        // JSCommon JSRequest JSImages JSAction
        SharedBundle.getInstance().putIfAbsent("reload", JSCommon.class.getName());
        // loginNative, exitLogin, loginSuccess and checkIsLogined share JSLogin, while weixinLogin
        // and qqLogin go to JSWeixin and JSQQ instead.
        SharedBundle.getInstance().putIfAbsent("loginNative", JSLogin.class.getName());
        SharedBundle.getInstance().putIfAbsent("exitLogin", JSLogin.class.getName());
        SharedBundle.getInstance().putIfAbsent("shareAll", JSCommon.class.getName());

        // Cookie reads and writes both go to JSCookie.
        SharedBundle.getInstance().putIfAbsent("setCookieValue", JSCookie.class.getName());
        SharedBundle.getInstance().putIfAbsent("getCookieValue", JSCookie.class.getName());
        // ajax is the only key for JSRequest.
        SharedBundle.getInstance().putIfAbsent("ajax", JSRequest.class.getName());

        // All action keys, including browser, back, third-party bank, commonParams and gotoContact
        // further down, map to JSAction.
        SharedBundle.getInstance().putIfAbsent("actionOpen", JSAction.class.getName());
        SharedBundle.getInstance().putIfAbsent("actionClose", JSAction.class.getName());
        SharedBundle.getInstance().putIfAbsent("actionGetQuery", JSAction.class.getName());

        // startDownloadImage is the only key for JSImages.
        SharedBundle.getInstance().putIfAbsent("startDownloadImage", JSImages.class.getName());
        SharedBundle.getInstance().putIfAbsent("scrollToTop", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("showActivityIndicator", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("hideActivityIndicator", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("showLoading", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("hideLoading", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("getCurrentVersion", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("checkNewVersion", JSCommon.class.getName());
        // statisticEvent and its Begin and End variants all map to JSCommon.
        SharedBundle.getInstance().putIfAbsent("statisticEvent", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("statisticEventBegin", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("statisticEventEnd", JSCommon.class.getName());
        // actionClose is registered a second time with the same JSAction name, so the mapping is
        // identical whichever call takes effect.
        SharedBundle.getInstance().putIfAbsent("actionClose", JSAction.class.getName());
        // weixinLogin is the third key for JSWeixin, after weixinshare and weixinpay.
        SharedBundle.getInstance().putIfAbsent("weixinLogin", JSWeixin.class.getName());
        SharedBundle.getInstance().putIfAbsent("qqLogin", JSQQ.class.getName());
        SharedBundle.getInstance().putIfAbsent("loginSuccess", JSLogin.class.getName());
        SharedBundle.getInstance().putIfAbsent("setting", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("actionOpenBrowser", JSAction.class.getName());
        SharedBundle.getInstance().putIfAbsent("modifyUserInfo", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("showAlert", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("checkIsLogined", JSLogin.class.getName());
        SharedBundle.getInstance().putIfAbsent("actionBack", JSAction.class.getName());
        SharedBundle.getInstance().putIfAbsent("showNativeDialog", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("rightAboveButton", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("telCall", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("showAbovePage", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("setPageData", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("getPageData", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("hideAbovePage", JSCommon.class.getName());
        SharedBundle.getInstance().putIfAbsent("needClose", JSNavigator.class.getName());
        SharedBundle.getInstance().putIfAbsent("actionOpenThridBank", JSAction.class.getName());
        SharedBundle.getInstance().putIfAbsent("commonParams", JSAction.class.getName());
        // eventEntry is the only key for JSADTracking.
        SharedBundle.getInstance().putIfAbsent("eventEntry", JSADTracking.class.getName());
        SharedBundle.getInstance().putIfAbsent("showPullRefresh", JSCommon.class.getName());
        // Unlike the calls around it, putForKeys takes the class name first and then the two keys
        // showCollectBtn and stopJSInject, tying the nested B5TFragment.CollectBtn class to both.
        SharedBundle.getInstance().putForKeys(B5TFragment.CollectBtn.class.getName(),"showCollectBtn","stopJSInject");
        SharedBundle.getInstance().putIfAbsent("gotoContact", JSAction.class.getName());


    }
}
