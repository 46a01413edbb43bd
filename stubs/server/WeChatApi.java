import java.io.IOException;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): WeChat's sign-in api, which cannot be had.
 * The app asks it under its host setting (the path of WeChatConfig.apiBaseUrl, "sns/"):
 * GET sns/oauth2/access_token turns an authorization code into an access token and open id,
 * GET sns/userinfo gives the profile of that open id. The WeChat users and the codes they grant
 * are the entries of data/wechat.json; the token of a user is "wxat-" + its openid. An unknown
 * code or token answers WeChat's way, with errcode and errmsg.
 */
final class WeChatApi {

    private final Store store;

    WeChatApi(Store store) {
        this.store = store;
    }

    private Map<String, Object> user(String field, String value) throws IOException {
        for (Object o : store.readList("wechat.json")) {
            Map<String, Object> u = Json.map(o);
            if (!value.isEmpty() && value.equals(Json.str(u, field))) {
                return u;
            }
        }
        return null;
    }

    /** GET sns/oauth2/access_token?appid=&secret=&code=&grant_type=authorization_code */
    void accessToken(Req r) throws IOException {
        Map<String, Object> u = user("code", r.param("code"));
        if (u == null || !"authorization_code".equals(r.param("grant_type"))) {
            r.json(Json.obj("errcode", 40029, "errmsg", "invalid code"));
            return;
        }
        String openId = Json.str(u, "openid");
        r.json(Json.obj("access_token", "wxat-" + openId, "expires_in", 7200, "openid", openId,
                "scope", "snsapi_userinfo", "unionid", Json.str(u, "unionid")));
    }

    /** GET sns/userinfo?access_token=&openid= */
    void userInfo(Req r) throws IOException {
        Map<String, Object> u = user("openid", r.param("openid"));
        if (u == null || !("wxat-" + Json.str(u, "openid")).equals(r.param("access_token"))) {
            r.json(Json.obj("errcode", 40001, "errmsg", "invalid credential"));
            return;
        }
        r.json(Store.expand(Json.obj("openid", Json.str(u, "openid"), "nickname", Json.str(u, "nickname"),
                "sex", Json.integer(u.get("sex"), 0), "city", Json.str(u, "city"),
                "headimgurl", Json.str(u, "headimgurl"), "unionid", Json.str(u, "unionid")), r.base));
    }
}
