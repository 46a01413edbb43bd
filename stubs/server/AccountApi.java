import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): accounts. Login checks data/users.json plus
 * the accounts registered while it runs; codes for registering and binding are "sent" to the
 * outbox (GET /_stub/outbox?mobile=) and must be given back; profile changes, avatars and
 * preferences are kept in memory.
 *
 * Answers follow the app's readers: "ok" (JsonResponseHandler and the login handler), "data"
 * with the UserInfo fields, "code" "2000" for the password change and the retrofit models,
 * "code" 1 for the avatar upload.
 */
final class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    private static Map<String, Object> fail(String msg) {
        return Json.obj("ok", false, "code", "4001", "msg", msg);
    }

    /** The plain password in what the app sent: signed with "acme" (login/register), "b5m", or plain. */
    private static String plainPassword(String sent) {
        String p = Store.unsign(sent, "acme");
        if (p == null) {
            p = Store.unsign(sent, "b5m");
        }
        return p != null ? p : sent;
    }

    private static boolean passwordMatches(Map<String, Object> u, String sent, String prefix) {
        String stored = Json.str(u, "password");
        if (stored.isEmpty() || sent == null || sent.isEmpty()) {
            return false;
        }
        String plain = Store.unsign(sent, prefix);
        return stored.equals(plain) || Store.sign(stored, prefix).equals(sent.replaceAll("\\s", ""));
    }

    private Map<String, Object> loggedIn(Req r, Map<String, Object> u, String msg) {
        Map<String, Object> data = Store.publicUser(u, r.base);
        return Json.obj("ok", true, "code", "2000", "msg", msg, "data", data);
    }

    // ---------------------------------------------------------------- login and register

    /**
     * POST userInfo/login {username, password = Base64("acme" + password), usertype, type}: the
     * account whose mobile, user name or email is the username and whose password matches.
     */
    void login(Req r) throws IOException {
        String name = r.param("username", "mobile");
        Map<String, Object> u;
        synchronized (store) {
            u = store.userByLogin(name);
        }
        if (u == null) {
            r.json(fail("\u7528\u6237\u4e0d\u5b58\u5728"));
            return;
        }
        if (!passwordMatches(u, r.param("password"), "acme")) {
            r.json(fail("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef"));
            return;
        }
        r.json(loggedIn(r, u, "\u767b\u5f55\u6210\u529f"));
    }

    /**
     * POST userInfo/send {mobile} (register: the mobile must be new), userInfo/sendRe and
     * user/getMobileCode {mobile}: a new code to that mobile.
     */
    void sendCode(Req r, boolean forNewAccount) throws IOException {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            r.json(fail("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7"));
            return;
        }
        synchronized (store) {
            if (forNewAccount && store.userByLogin(mobile) != null) {
                r.json(fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c"));
                return;
            }
            store.sendCode(mobile, "sms");
        }
        r.json(Json.obj("ok", true, "code", "2000", "msg", "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001"));
    }

    /**
     * POST api/ucenter?action=sendVoiceCode {mobile, appType, encryCode}: encryCode must be the
     * md5 of the mobile (RegisterView) or of "b5m4" + mobile (FindPasswordFragment); then a voice
     * code goes to the outbox. data is a string, as the app's model holds it.
     */
    void sendVoiceCode(Req r) throws IOException {
        String mobile = r.param("mobile");
        String sign = r.param("encryCode").trim();
        boolean signed = sign.equalsIgnoreCase(Store.md5(mobile)) || sign.equalsIgnoreCase(Store.md5("b5m4" + mobile))
                || sign.equals(Store.sign(mobile, "b5m4"));
        if (!mobile.matches("1\\d{10}")) {
            r.json(Json.obj("ok", false, "code", "4001", "msg", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", "data", ""));
            return;
        }
        if (!signed) {
            r.json(Json.obj("ok", false, "code", "4003", "msg", "\u6821\u9a8c\u5931\u8d25", "data", ""));
            return;
        }
        store.sendCode(mobile, "voice");
        r.json(Json.obj("ok", true, "code", "2000", "msg", "\u8bf7\u6ce8\u610f\u63a5\u542c\u6765\u7535", "data", ""));
    }

    /**
     * POST userInfo/register {mobile, password = Base64("acme" + password), code, usertype, type}:
     * a new account when the code is the one sent to the mobile and the mobile is new.
     */
    void register(Req r) throws IOException {
        String mobile = r.param("mobile");
        String pass = Store.unsign(r.param("password"), "acme");
        if (pass == null || pass.isEmpty()) {
            r.json(fail("\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e"));
            return;
        }
        Map<String, Object> u;
        synchronized (store) {
            if (store.userByLogin(mobile) != null) {
                r.json(fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c"));
                return;
            }
            if (!store.takeCode(mobile, r.param("code"))) {
                r.json(fail("\u9a8c\u8bc1\u7801\u9519\u8bef"));
                return;
            }
            u = store.newUser();
            u.put("mobile", mobile);
            u.put("userName", mobile);
            u.put("password", pass);
        }
        r.json(loggedIn(r, u, "\u6ce8\u518c\u6210\u529f"));
    }

    /**
     * POST user/findpassword {mobile, code, newPassword, confirmPassword}: a new password for the
     * account of that mobile when the code matches.
     */
    void findPassword(Req r) throws IOException {
        String mobile = r.param("mobile");
        String pass = plainPassword(r.param("newPassword"));
        synchronized (store) {
            Map<String, Object> u = store.userByLogin(mobile);
            if (u == null) {
                r.json(fail("\u7528\u6237\u4e0d\u5b58\u5728"));
                return;
            }
            if (!pass.equals(plainPassword(r.param("confirmPassword", "newPassword")))) {
                r.json(fail("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4"));
                return;
            }
            if (!store.takeCode(mobile, r.param("code"))) {
                r.json(fail("\u9a8c\u8bc1\u7801\u9519\u8bef"));
                return;
            }
            u.put("password", pass);
        }
        r.json(Json.obj("ok", true, "code", "2000", "msg", "\u5bc6\u7801\u5df2\u91cd\u7f6e"));
    }

    // ---------------------------------------------------------------- third-party accounts

    /**
     * POST userInfo/thirdLogin {loginType, openid, unionid, accesstoken, nickname, gender, city,
     * avatar}: the account that third-party id belongs to, made on first use. isBind is 0 on that
     * first use (the app offers to join an existing account) and 1 after; a returning account with
     * no mobile is then asked for one (thirdBinding), one with a mobile logs in.
     */
    void thirdLogin(Req r) throws IOException {
        String type = r.param("loginType");
        String id = r.param("unionid", "openid");
        if (id.isEmpty()) {
            r.json(fail("\u6388\u6743\u5931\u8d25"));
            return;
        }
        Map<String, Object> u;
        boolean returning;
        synchronized (store) {
            String key = type + ":" + id;
            String userId = store.thirdAccounts.get(key);
            u = userId == null ? null : store.user(userId);
            returning = u != null;
            if (u == null) {
                u = store.newUser();
                if (!r.param("nickname").isEmpty()) {
                    u.put("nickName", r.param("nickname"));
                }
                if (!r.param("avatar").isEmpty()) {
                    u.put("headImage", r.param("avatar"));
                }
                u.put("gender", "1".equals(r.param("gender")) ? "male" : "female");
                store.thirdAccounts.put(key, Json.str(u, "userId"));
            }
        }
        Map<String, Object> answer = loggedIn(r, u, "\u767b\u5f55\u6210\u529f");
        Map<String, Object> data = Json.map(answer.get("data"));
        data.put("isBind", returning ? 1 : 0);
        data.put("loginType", type);
        r.json(answer);
    }

    /**
     * POST userInfo/thirdLoginBind {mobile, password = Base64("b5m" + password), userid}: joins
     * the third-party account (userid) to the existing account of that mobile and password.
     */
    void thirdLoginBind(Req r) throws IOException {
        Map<String, Object> target;
        synchronized (store) {
            target = store.userByLogin(r.param("mobile"));
            if (target == null || !passwordMatches(target, r.param("password"), "b5m")) {
                r.json(fail("\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef"));
                return;
            }
            String thirdId = r.param("userid");
            for (Map.Entry<String, String> e : store.thirdAccounts.entrySet()) {
                if (e.getValue().equals(thirdId)) {
                    e.setValue(Json.str(target, "userId"));
                }
            }
            if (!thirdId.equals(Json.str(target, "userId"))) {
                Map<String, Object> third = store.user(thirdId);
                if (third != null && Json.str(third, "mobile").isEmpty()) {
                    store.users.remove(thirdId);
                }
            }
        }
        r.json(loggedIn(r, target, "\u7ed1\u5b9a\u6210\u529f"));
    }

    /**
     * POST userInfo/thirdBinding {mobile, code, password, userid}: gives the third-party account
     * (userid) the new mobile and password when the code matches.
     */
    void thirdBinding(Req r) throws IOException {
        String mobile = r.param("mobile");
        Map<String, Object> u;
        synchronized (store) {
            u = store.user(r.param("userid"));
            if (u == null) {
                r.json(fail("\u7528\u6237\u4e0d\u5b58\u5728"));
                return;
            }
            if (store.userByLogin(mobile) != null) {
                r.json(fail("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c"));
                return;
            }
            if (!store.takeCode(mobile, r.param("code"))) {
                r.json(fail("\u9a8c\u8bc1\u7801\u9519\u8bef"));
                return;
            }
            u.put("mobile", mobile);
            String b64 = r.param("password");
            String pass = null;
            try {
                pass = new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // not Base64
            }
            if (pass != null && !pass.isEmpty()) {
                u.put("password", plainPassword(pass));
            }
        }
        r.json(loggedIn(r, u, "\u7ed1\u5b9a\u6210\u529f"));
    }

    // ---------------------------------------------------------------- profile

    /**
     * POST userInfo/updatePassword {password, newPassword} (both "b5m" + password, encrypted by
     * the app) for the user of the request's appUserId header: code "2000" when the old one
     * matches.
     */
    void updatePassword(Req r) throws IOException {
        synchronized (store) {
            Map<String, Object> u = store.user(store.userIdOf(r));
            if (u == null) {
                r.json(Json.obj("code", "-1000", "ok", false, "msg", "\u8bf7\u5148\u767b\u5f55"));
                return;
            }
            String old = Store.unsign(r.param("password"), "b5m");
            String neu = Store.unsign(r.param("newPassword"), "b5m");
            if (old == null || !old.equals(Json.str(u, "password"))) {
                r.json(Json.obj("code", "4001", "ok", false, "msg", "\u539f\u5bc6\u7801\u9519\u8bef"));
                return;
            }
            if (neu == null || neu.length() < 6) {
                r.json(Json.obj("code", "4002", "ok", false, "msg", "\u65b0\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e"));
                return;
            }
            u.put("password", neu);
        }
        r.json(Json.obj("code", "2000", "ok", true, "msg", "\u5bc6\u7801\u4fee\u6539\u6210\u529f"));
    }

    /**
     * POST userInfo/getUserInfo {userid} (Volley and retrofit): the account's fields, with
     * isSetPayPassword also at the top as the retrofit model reads it.
     */
    void getUserInfo(Req r) throws IOException {
        Map<String, Object> u = store.user(store.userIdOf(r));
        if (u == null) {
            r.json(Json.obj("ok", false, "code", "4004", "msg", "\u7528\u6237\u4e0d\u5b58\u5728"));
            return;
        }
        Map<String, Object> data;
        synchronized (store) {
            data = Store.publicUser(u, r.base);
        }
        r.json(Json.obj("ok", true, "code", "2000", "msg", "", "isSetPayPassword", Json.str(data.get("isSetPayPassword")),
                "data", data));
    }

    /** POST userInfo/info {userId, params:"email,mobile"}: just the fields asked for. */
    void info(Req r) throws IOException {
        Map<String, Object> u = store.user(store.userIdOf(r));
        if (u == null) {
            r.json(Json.obj("ok", false, "msg", "\u7528\u6237\u4e0d\u5b58\u5728"));
            return;
        }
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        synchronized (store) {
            Map<String, Object> pub = Store.publicUser(u, r.base);
            for (String f : r.param("params").split(",")) {
                if (!f.trim().isEmpty()) {
                    data.put(f.trim(), pub.get(f.trim()));
                }
            }
        }
        r.json(Json.obj("ok", true, "data", data));
    }

    /**
     * POST userInfo/upload {image, userid, isupload}: isupload "1" sends a Base64 PNG, which
     * becomes the user's avatar at /avatar/{userId}.png; "0" sends the Base64 of a picture url
     * (a default avatar), which becomes headImage as it is. code 1 = done.
     */
    void upload(Req r) throws IOException {
        String userId = store.userIdOf(r);
        Map<String, Object> u = store.user(userId);
        if (u == null) {
            r.json(Json.obj("code", 0, "msg", "\u8bf7\u5148\u767b\u5f55"));
            return;
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(r.param("image"));
        } catch (IllegalArgumentException e) {
            r.json(Json.obj("code", 0, "msg", "\u56fe\u7247\u683c\u5f0f\u4e0d\u6b63\u786e"));
            return;
        }
        String head;
        synchronized (store) {
            if ("1".equals(r.param("isupload"))) {
                if (data.length < 8 || (data[0] & 0xff) != 0x89 || data[1] != 'P') {
                    r.json(Json.obj("code", 0, "msg", "\u56fe\u7247\u683c\u5f0f\u4e0d\u6b63\u786e"));
                    return;
                }
                store.avatars.put(userId, data);
                head = "${host}/avatar/" + userId + ".png?v=" + System.currentTimeMillis();
            } else {
                head = new String(data, StandardCharsets.UTF_8);
                if (head.isEmpty()) {
                    r.json(Json.obj("code", 0, "msg", "\u56fe\u7247\u5730\u5740\u4e3a\u7a7a"));
                    return;
                }
            }
            u.put("headImage", head);
        }
        r.json(Json.obj("code", 1, "msg", "\u4e0a\u4f20\u6210\u529f", "data", Json.obj("headImage", Store.expand(head, r.base))));
    }

    /**
     * POST userInfo/updateBaseInfo {userid, gender, nickname, email, mobile, city, realName,
     * hometown, currentResidence, birthdayStr, constellation}: non-empty fields replace the
     * account's; answers the account.
     */
    void updateBaseInfo(Req r) throws IOException {
        Map<String, Object> u = store.user(store.userIdOf(r));
        if (u == null) {
            r.json(fail("\u8bf7\u5148\u767b\u5f55"));
            return;
        }
        String[][] fields = {{"gender", "gender"}, {"nickname", "nickName"}, {"email", "email"}, {"city", "city"},
                {"realName", "realName"}, {"hometown", "hometown"}, {"currentResidence", "currentResidence"},
                {"birthdayStr", "birthdayStr"}, {"constellation", "constellation"}};
        synchronized (store) {
            String nick = r.param("nickname");
            if (nick.length() > 20) {
                r.json(fail("\u6635\u79f0\u8fc7\u957f"));
                return;
            }
            String birthday = r.param("birthdayStr");
            if (!birthday.isEmpty() && Dates.parse(birthday) < 0) {
                r.json(fail("\u751f\u65e5\u683c\u5f0f\u4e0d\u6b63\u786e"));
                return;
            }
            for (String[] f : fields) {
                String v = r.param(f[0]);
                if (!v.isEmpty()) {
                    u.put(f[1], v);
                }
            }
            String mobile = r.param("mobile");
            if (!mobile.isEmpty() && Json.str(u, "mobile").isEmpty()) {
                u.put("mobile", mobile);
            }
        }
        r.json(loggedIn(r, u, "\u4fdd\u5b58\u6210\u529f"));
    }

    /** POST /userInfo/updatelikecate {userid, category:[int]}: the user's preferred categories (0..7). */
    void updateLikeCategory(Req r) throws IOException {
        Map<String, Object> u = store.user(store.userIdOf(r));
        if (u == null) {
            r.json(Json.obj("code", "-1000", "ok", false, "msg", "\u8bf7\u5148\u767b\u5f55"));
            return;
        }
        List<Object> cats = new ArrayList<>();
        for (Object o : Json.list(r.raw("category"))) {
            int c = Json.integer(o, -1);
            if (c >= 0 && c <= 7 && !cats.contains((long) c)) {
                cats.add((long) c);
            }
        }
        synchronized (store) {
            u.put("likeCategory", cats);
        }
        r.json(Json.obj("code", "2000", "ok", true, "msg", "\u4fdd\u5b58\u6210\u529f"));
    }

    /** POST api/setUserInfo {user_id, app_id, app_type}: binds the device to the user (for push). */
    void setUserInfo(Req r) throws IOException {
        String userId = r.param("user_id");
        if (store.user(userId) == null) {
            r.json(Json.obj("ok", false, "msg", "\u7528\u6237\u4e0d\u5b58\u5728"));
            return;
        }
        synchronized (store) {
            store.devices.put(userId, r.param("app_id"));
        }
        r.json(Json.obj("ok", true, "msg", "\u540c\u6b65\u6210\u529f"));
    }
}
