/*
 * Static holder for third-party app ids and keys; useTestConfig picks between the test and normal
 * WeChat app id.
 */
package com.alsavo.wxapi;

public class WeChatConfig {

    private static boolean useTestConfig = false;
//  开发环境
    private static String testAppId = "";
    private static String appId = "YOUR_WECHAT_APP_ID";
    public static String appSecret = "YOUR_WECHAT_APP_SECRET";
    public static String apiBaseUrl = "https://api.weixin.qq.com/sns/";


    // QQ配置
    public static String qqAppId = "YOUR_QQ_APP_ID";
    private static String weiboAppId = "YOUR_WEIBO_APP_ID";

    private static String qqAppKey = "YOUR_QQ_APP_KEY";
    private static String weiboAppKey = "YOUR_WEIBO_APP_KEY";
    private static String weiboAppSecret = "YOUR_WEIBO_APP_SECRET";


    public static String getAppId() {
        return useTestConfig ? testAppId : appId;
    }
    public static String getWeiboAppKey(){
        // With useTestConfig false this returns weiboAppId rather than weiboAppKey; only the test
        // setting yields weiboAppKey.
        return useTestConfig? weiboAppKey:weiboAppId;
    }

}
