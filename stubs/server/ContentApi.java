/*
 * Answers the app's home, discover, rebate, favourite, history, push and message-center requests
 * from fixed JSON files that Store reads on each call, joined with per-user maps that Store holds
 * in memory, so likes, hidden and collected articles, favourites, read marks, push tokens and
 * delivered pushes last only while the server runs. Handlers that touch those maps do so inside
 * synchronized (store). Lists are cut with Req.page, and "${host}" in stored urls becomes the
 * request's base through Store.expand before the answer is written.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in shop server (see ShopServer): the home tab's banners, stores and lists
 * (data/home.json), the browser's third menu (data/thirdmenu.json), the discover articles
 * (data/news.json), rebate orders (data/rebates.json), favourites and history, push
 * (data/push.json) and the message center (data/messages.json). Per-user state (likes, hidden
 * and collected articles, favourites, read messages, push tokens) is kept in memory.
 */
final class ContentApi {

    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- menus and home

    /** GET api/thirdMenu: {thirdMenu:[{id, tabId, title, url, loginURL, normal_img, select_img}]}. */
    void thirdMenu(Req r) throws IOException {
        List<Object> out = new ArrayList<>();
        int id = 1;
        for (Object o : store.readList("thirdmenu.json")) {
            Map<String, Object> m = Json.map(o);
            out.add(Json.obj("id", id++, "tabId", Json.integer(m.get("tabId"), 0), "title", Json.str(m, "title"),
                    "url", Json.str(m, "url"), "loginURL", Json.str(m, "loginURL"),
                    "normal_img", Json.str(m, "normal_img"), "select_img", Json.str(m, "select_img")));
        }
        r.json(Store.expand(Json.obj("thirdMenu", out), r.base));
    }

    /**
     * POST /apiDispense (header appuserid) {Home_BannerList:{version, isIndex}, Home_HTFLMall:{...}}:
     * the banners on now and the six rebate stores; a VIP user sees the VIP rebates. Only the
     * parts asked for are answered.
     */
    void dispense(Req r) throws IOException {
        Map<String, Object> home = store.readMap("home.json");
        Map<String, Object> user = store.user(store.userIdOf(r));
        boolean vip = user != null && Json.bool(user.get("isVip"));
        Map<String, Object> data = new LinkedHashMap<>();
        if (r.params.containsKey("Home_BannerList") || r.params.isEmpty()) {
            List<Object> items = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Object o : Json.list(home.get("banners"))) {
                Map<String, Object> b = Json.map(o);
                if (!Dates.within(Json.str(b, "start"), Json.str(b, "end"), now)) {
                    continue;
                }
                items.add(Json.obj("adID", Json.str(b, "adID"), "adScore", Json.str(b, "adScore"), "adUrl", b.get("url"),
                        "imgName", Json.str(b, "title"), "imgSize", "750x300", "imgUrl", b.get("img"),
                        "itemPrice", Json.str(b, "itemPrice"), "showCode", Json.str(b, "adID"), "showUrl", b.get("url"),
                        "textName", Json.str(b, "title"), "img", b.get("img"), "title", Json.str(b, "title"), "url", b.get("url")));
            }
            data.put("Home_BannerList", Json.obj("code", "1", "items", items));
        }
        if (r.params.containsKey("Home_HTFLMall") || r.params.isEmpty()) {
            List<Object> items = new ArrayList<>();
            for (Object o : Json.list(home.get("malls"))) {
                Map<String, Object> m = Json.map(o);
                if (!Json.bool(m.getOrDefault("home", true))) {
                    continue;
                }
                String rebate = vip && !Json.str(m, "vipRebate").isEmpty() ? Json.str(m, "vipRebate") : Json.str(m, "browserRebate");
                String kind = Json.str(m, "browserRebateType");
                String title = rebate.isEmpty() ? "" : ("percent".equals(kind) ? "\u6700\u9ad8\u8fd4" + rebate + "%" : "\u8fd4" + rebate + "\u5143");
                items.add(Json.obj("browserName", Json.str(m, "browserName"), "browserUrl", m.get("browserUrl"),
                        "browserImg", m.get("browserImg"), "browserRebate", rebate, "browserRebateType", kind,
                        "browserImgUrl", m.get("browserImg"), "browserRebateTitle", title, "isvip", vip ? "1" : "0"));
            }
            data.put("Home_HTFLMall", Json.obj("code", "1", "items", items));
        }
        r.json(Store.expand(Json.obj("code", "1", "data", data), r.base));
    }

    /** POST /api/b5mindex/?action=getHtArticle {page, pagesize}: one page of the overseas stores. */
    void overseas(Req r) throws IOException {
        List<Object> all = Json.list(store.readMap("home.json").get("overseas"));
        int page = Math.max(1, r.intParam(1, "page"));
        int size = Math.max(1, r.intParam(10, "pagesize", "pageSize"));
        r.json(Store.expand(Json.obj("code", "1", "total", all.size(), "data", Req.page(all, page, size)), r.base));
    }

    /** GET /api/b5mindex/?action=ArticleBi&title=: counts a click on a store tile. */
    void articleStats(Req r) throws IOException {
        String title = r.param("title");
        store.log(store.events, Json.obj("click", title, "user", store.userIdOf(r), "time", Dates.now()));
        r.json(Json.obj("adID", "", "title", title, "url", "", "img", "", "textName", title));
    }

    /** GET /api/homepage?action=getMallList&str=jd,tb,...: the malls named in str, in that order. */
    void mallList(Req r) throws IOException {
        List<Object> items = new ArrayList<>();
        List<Object> malls = Json.list(store.readMap("home.json").get("malls"));
        for (String key : r.param("str").split(",")) {
            for (Object o : malls) {
                Map<String, Object> m = Json.map(o);
                if (Json.str(m, "key").equals(key.trim())) {
                    items.add(Json.obj("key", key.trim(), "title", Json.str(m, "browserName"), "icon", m.get("browserImg"),
                            "url", m.get("browserUrl")));
                }
            }
        }
        r.json(Store.expand(Json.obj("code", "1", "items", items), r.base));
    }

    /** GET /api/homepage?action=getAdverList: the home adverts on now. */
    void adverList(Req r) throws IOException {
        List<Object> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Object o : Json.list(store.readMap("home.json").get("adverts"))) {
            Map<String, Object> a = Json.map(o);
            if (Dates.within(Json.str(a, "start"), Json.str(a, "end"), now)) {
                items.add(Json.obj("title", Json.str(a, "title"), "url", a.get("url"), "img", a.get("img")));
            }
        }
        r.json(Store.expand(Json.obj("code", "1", "items", items), r.base));
    }

    // ---------------------------------------------------------------- discover (dayShow)

    /**
     * api/dayShow?action=...: menu (GET, the channels), data {"" = channel id, page} (the
     * channel's articles less those the user hid), collectionList {page}, delete {"" = id} (hide),
     * like {"" = id, isLike = the state the app shows: "1" unlikes, else likes} and collection
     * {"" = id, isCollection: 0 collects, 1 removes}. The id travels under the empty key, as the
     * app sends it. Answers hold their rows under "val", 10 a page.
     */
    void dayShow(Req r) throws IOException {
        Map<String, Object> news = store.readMap("news.json");
        String userId = store.userIdOf(r);
        String id = r.param("", "id");
        switch (r.action()) {
            case "menu": {
                List<Object> val = new ArrayList<>();
                boolean first = true;
                for (Object o : Json.list(news.get("channels"))) {
                    Map<String, Object> c = Json.map(o);
                    val.add(Json.obj("id", Json.str(c, "id"), "title", Json.str(c, "title"), "checked", first));
                    first = false;
                }
                r.json(Json.obj("ok", true, "val", val));
                return;
            }
            case "data": {
                List<Object> val = new ArrayList<>();
                synchronized (store) {
                    Set<String> hid = Store.setOf(store.hidden, userId);
                    for (Object o : Json.list(news.get("articles"))) {
                        Map<String, Object> a = Json.map(o);
                        if (!id.isEmpty() && !id.equals(Json.str(a, "category_id"))) {
                            continue;
                        }
                        if (hid.contains(Json.str(a, "id"))) {
                            continue;
                        }
                        val.add(article(a, userId, r.base));
                    }
                }
                r.json(Json.obj("ok", true, "val", Req.page(val, Math.max(1, r.intParam(1, "page")), 10)));
                return;
            }
            case "collectionList": {
                if (store.user(userId) == null) {
                    r.json(Json.obj("ok", false, "msg", "\u8bf7\u5148\u767b\u5f55", "val", new ArrayList<>()));
                    return;
                }
                List<Object> val = new ArrayList<>();
                synchronized (store) {
                    Map<String, Long> mine = store.collections.computeIfAbsent(userId, k -> new LinkedHashMap<>());
                    List<String> ids = new ArrayList<>(mine.keySet());
                    java.util.Collections.reverse(ids);
                    for (String cid : ids) {
                        for (Object o : Json.list(news.get("articles"))) {
                            Map<String, Object> a = Json.map(o);
                            if (Json.str(a, "id").equals(cid)) {
                                Map<String, Object> item = article(a, userId, r.base);
                                item.put("is_collection", "1");
                                item.put("collection_time", Dates.format(mine.get(cid), "yyyy-MM-dd HH:mm:ss"));
                                item.put("essay_id", cid);
                                val.add(item);
                            }
                        }
                    }
                }
                r.json(Json.obj("ok", true, "val", Req.page(val, Math.max(1, r.intParam(1, "page")), 10)));
                return;
            }
            default:
                break;
        }
        Map<String, Object> a = null;
        for (Object o : Json.list(news.get("articles"))) {
            if (Json.str(Json.map(o), "id").equals(id)) {
                a = Json.map(o);
            }
        }
        if (a == null) {
            r.json(Json.obj("ok", false, "msg", "\u6587\u7ae0\u4e0d\u5b58\u5728"));
            return;
        }
        if (store.user(userId) == null && !r.action().equals("delete")) {
            r.json(Json.obj("ok", false, "msg", "\u8bf7\u5148\u767b\u5f55"));
            return;
        }
        synchronized (store) {
            switch (r.action()) {
                case "delete":
                    Store.setOf(store.hidden, userId).add(id);
                    r.json(Json.obj("ok", true, "msg", "\u5df2\u5220\u9664", "id", id));
                    return;
                case "like": {
                    Set<String> liked = Store.setOf(store.likes, userId);
                    if ("1".equals(r.param("isLike"))) {
                        liked.remove(id);
                    } else {
                        liked.add(id);
                    }
                    r.json(Json.obj("ok", true, "msg", liked.contains(id) ? "\u5df2\u70b9\u8d5e" : "\u5df2\u53d6\u6d88", "id", id,
                            "is_like", liked.contains(id) ? "1" : "0", "likes", String.valueOf(likeCount(a))));
                    return;
                }
                case "collection": {
                    Map<String, Long> mine = store.collections.computeIfAbsent(userId, k -> new LinkedHashMap<>());
                    if ("1".equals(r.param("isCollection"))) {
                        mine.remove(id);
                    } else {
                        mine.put(id, System.currentTimeMillis());
                    }
                    r.json(Json.obj("ok", true, "msg", mine.containsKey(id) ? "\u5df2\u6536\u85cf" : "\u5df2\u53d6\u6d88\u6536\u85cf", "id", id,
                            "is_collection", mine.containsKey(id) ? "1" : "0"));
                    return;
                }
                default:
                    ShopServer.unknown(r);
            }
        }
    }

    private int likeCount(Map<String, Object> a) {
        int n = Json.integer(a.get("likes"), 0);
        for (Set<String> s : store.likes.values()) {
            if (s.contains(Json.str(a, "id"))) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> article(Map<String, Object> a, String userId, String base) {
        Map<String, Object> m = Json.map(Store.expand(Json.copy(a), base));
        String id = Json.str(a, "id");
        if (Json.str(m, "url").isEmpty()) {
            m.put("url", base + "/news/" + id + ".html");
        }
        if (Json.str(m, "thumbnail").isEmpty()) {
            m.put("thumbnail", base + "/img/news-" + id + ".png");
        }
        if (Json.str(m, "seo_description").isEmpty()) {
            m.put("seo_description", Json.str(a, "summary"));
        }
        m.put("likes", String.valueOf(likeCount(a)));
        m.put("is_like", Store.setOf(store.likes, userId).contains(id) ? "1" : "0");
        m.put("is_collection", store.collections.getOrDefault(userId, new LinkedHashMap<>()).containsKey(id) ? "1" : "0");
        m.put("viewnum", Json.str(a, "views"));
        return m;
    }

    // ---------------------------------------------------------------- rebates

    private List<Map<String, Object>> ordersOf(String userId) throws IOException {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : store.readList("rebates.json")) {
            Map<String, Object> m = Json.map(o);
            if (Json.str(m, "userId").equals(userId)) {
                l.add(m);
            }
        }
        l.sort((x, y) -> Json.str(y, "orderCreateDate").compareTo(Json.str(x, "orderCreateDate")));
        return l;
    }

    static Map<String, Object> orderFor(Store store, String orderNumOrUrl) throws IOException {
        String key = Req.decode(orderNumOrUrl == null ? "" : orderNumOrUrl);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("orderNum=([A-Za-z0-9_-]+)").matcher(key);
        if (m.find()) {
            key = m.group(1);
        }
        for (Object o : store.readList("rebates.json")) {
            Map<String, Object> order = Json.map(o);
            if (Json.str(order, "orderNum").equals(key)) {
                return order;
            }
        }
        return null;
    }

    private static Map<String, Object> orderRow(Map<String, Object> o) {
        return Json.obj("orderCreateDate", Json.str(o, "orderCreateDate"), "orderNum", Json.str(o, "orderNum"),
                "platformName", Json.str(o, "platformName"), "productName", Json.str(o, "productName"),
                "rebateStatusName", Json.str(o, "rebateStatusName"), "rebateSuperBZ", Json.str(o, "rebateSuperBZ"));
    }

    /**
     * POST user/orderListRebateOrigin {userId, sourceType, page}: the user's rebate orders, newest
     * first, 10 a page: {data:{lastPage, orderList:[...]}}; data is "" when there are none.
     */
    void rebateOrders(Req r) throws IOException {
        String userId = r.param("userId");
        if (userId.isEmpty()) {
            userId = store.userIdOf(r);
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(userId)) {
            String type = r.param("sourceType");
            if (!type.isEmpty() && !Json.str(o, "sourceType").isEmpty() && !type.equals(Json.str(o, "sourceType"))) {
                continue;
            }
            rows.add(orderRow(o));
        }
        int page = Math.max(1, r.intParam(1, "page"));
        List<Object> list = Req.page(rows, page, 10);
        if (list.isEmpty()) {
            r.json(Json.obj("ok", true, "msg", "", "data", ""));
            return;
        }
        r.json(Json.obj("ok", true, "msg", "", "data", Json.obj("lastPage", page * 10 >= rows.size(), "orderList", list,
                "total", rows.size())));
    }

    /** POST user/orderRebateOrigin {orderNum}: {data:{ordeDetail:"<JSON text of the order>"}} (key as the app spells it). */
    void rebateOrder(Req r) throws IOException {
        Map<String, Object> o = orderFor(store, r.param("orderNum"));
        if (o == null) {
            r.json(Json.obj("ok", false, "msg", "\u8ba2\u5355\u4e0d\u5b58\u5728", "data", Json.obj("ordeDetail", "")));
            return;
        }
        Map<String, Object> d = orderRow(o);
        d.put("rebateDone", Json.bool(o.get("rebateDone")));
        d.put("buyWay", Json.str(o, "buyWay"));
        d.put("platformOrderNum", Json.str(o, "platformOrderNum"));
        d.put("platformUrl", Store.expand(Json.str(o, "platformUrl"), r.base));
        r.json(Json.obj("ok", true, "msg", "", "data", Json.obj("ordeDetail", Json.write(d))));
    }

    /**
     * POST rebate/list {pageSize, pageNum, ck1}: code -1000 without a logged-in user (the app
     * then asks to log in), else {code:0, data:{content:[orders]}}.
     */
    void rebateList(Req r) throws IOException {
        String userId = store.userIdOf(r);
        if (store.user(userId) == null) {
            r.json(Json.obj("code", -1000, "msg", "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"));
            return;
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(userId)) {
            Map<String, Object> row = orderRow(o);
            row.put("rebate", Json.str(o, "rebate"));
            rows.add(row);
        }
        int page = Math.max(1, r.intParam(1, "pageNum"));
        int size = Math.max(1, r.intParam(5, "pageSize"));
        r.json(Json.obj("code", 0, "msg", "", "data", Json.obj("content", Req.page(rows, page, size), "totalElements", rows.size(),
                "totalPages", (rows.size() + size - 1) / size, "number", page)));
    }

    // ---------------------------------------------------------------- favourites and history

    /** GET /user/appfavourite?pageNum=&pageSize= (user from the appUserId header): the user's favourites, newest first. */
    void favourites(Req r) throws IOException {
        String userId = store.userIdOf(r);
        if (store.user(userId) == null) {
            r.json(Json.obj("code", "-1000", "ok", false, "message", "\u8bf7\u5148\u767b\u5f55", "data", Json.obj("list", new ArrayList<>())));
            return;
        }
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> f : store.favourites.getOrDefault(userId, new ArrayList<>())) {
                all.add(Json.copy(f));
            }
        }
        java.util.Collections.reverse(all);
        int page = Math.max(1, r.intParam(1, "pageNum"));
        int size = Math.max(1, r.intParam(20, "pageSize"));
        r.json(Store.expand(Json.obj("code", "2000", "ok", true, "message", "", "data", Json.obj("total", all.size(),
                "pageNum", page, "pageSize", size, "list", Req.page(all, page, size))), r.base));
    }

    /** POST /user/appdelfavourite {ugcId, goodsUrl}: code "2000" when that favourite was removed. */
    void deleteFavourite(Req r) throws IOException {
        String userId = store.userIdOf(r);
        boolean removed = false;
        synchronized (store) {
            List<Map<String, Object>> mine = store.favourites.get(userId);
            if (mine != null) {
                String ugc = r.param("ugcId");
                String url = r.param("goodsUrl");
                removed = mine.removeIf(f -> (!ugc.isEmpty() && ugc.equals(Json.str(f, "ugcId")))
                        || (ugc.isEmpty() && !url.isEmpty() && url.equals(Store.expand(Json.str(f, "goodsUrl"), r.base))));
            }
        }
        r.json(Json.obj("code", removed ? "2000" : "4004", "ok", removed, "message", removed ? "\u5220\u9664\u6210\u529f" : "\u6536\u85cf\u4e0d\u5b58\u5728"));
    }

    /**
     * POST /user/appaddfavourite {docid or goodsUrl}: adds the product to the user's favourites
     * (the collect button of the store browser's page script calls it).
     */
    void addFavourite(Req r) throws IOException {
        String userId = store.userIdOf(r);
        Map<String, Object> p = store.productForUrl(r.param("docid", "goodsUrl", "url"));
        if (store.user(userId) == null || p == null) {
            r.json(Json.obj("code", store.user(userId) == null ? "-1000" : "4004", "ok", false,
                    "message", store.user(userId) == null ? "\u8bf7\u5148\u767b\u5f55" : "\u5546\u54c1\u4e0d\u5b58\u5728"));
            return;
        }
        synchronized (store) {
            List<Map<String, Object>> mine = store.favourites.computeIfAbsent(userId, k -> new ArrayList<>());
            for (Map<String, Object> f : mine) {
                if (Json.str(f, "docid").equals(Json.str(p, "docid"))) {
                    r.json(Json.obj("code", "2000", "ok", true, "message", "\u5df2\u6536\u85cf", "ugcId", Json.str(f, "ugcId")));
                    return;
                }
            }
            String ugc = "ugc" + store.token().substring(0, 8);
            mine.add(Json.obj("ugcId", ugc, "docid", Json.str(p, "docid"), "userId", userId, "goodsUrl",
                    "${host}/item/" + Json.str(p, "docid") + ".html", "picUrl", "${host}/img/goods-" + Json.str(p, "docid") + ".png",
                    "title", Json.str(p, "title"), "webSite", Json.str(p, "source"), "goodsPrice", Json.str(p.get("price")),
                    "collectionPrice", Json.num(p.get("price"), 0), "createTime", Dates.now(), "status", "1",
                    "email", "", "mobile", "", "count", "1", "isClickTime", ""));
            r.json(Json.obj("code", "2000", "ok", true, "message", "\u6536\u85cf\u6210\u529f", "ugcId", ugc));
        }
    }

    /** GET /histrack.do?uid=&sid=&pno=&psize=: the user's viewed products, newest first. */
    void history(Req r) throws IOException {
        String userId = store.userIdOf(r);
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> h : store.history.getOrDefault(userId, new ArrayList<>())) {
                all.add(Json.copy(h));
            }
        }
        int page = Math.max(1, r.intParam(1, "pno"));
        int size = Math.max(1, r.intParam(20, "psize"));
        List<Object> rows = Req.page(all, page, size);
        int row = (page - 1) * size;
        for (Object o : rows) {
            Json.map(o).put("row", String.valueOf(++row));
        }
        r.json(Store.expand(Json.obj("isSuccess", store.user(userId) != null, "total", all.size(), "historyTracks", rows), r.base));
    }

    // ---------------------------------------------------------------- push

    private static String unb64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * POST client/auth?source=app, body "01%md5%b64(appKey)%b64(device)%b64(userId)": a token for
     * that app key, device and user (empty when nobody is logged in), {code:"2000", token}. When
     * data/push.json names the secret, md5 must be md5(secret + "01" + appKey + device + userId).
     */
    void pushAuth(Req r) throws IOException {
        String[] f = r.text.trim().split("%", -1);
        if (f.length < 5 || !"01".equals(f[0])) {
            r.json(Json.obj("code", "40000001", "msg", "bad request"));
            return;
        }
        String key = unb64(f[2]);
        String device = unb64(f[3]);
        String user = unb64(f[4]);
        if (key == null || device == null || user == null) {
            r.json(Json.obj("code", "40000001", "msg", "bad request"));
            return;
        }
        Map<String, Object> cfg = store.readMap("push.json");
        String secret = Json.str(cfg, "secret");
        if (!secret.isEmpty() && !Store.md5(secret + "01" + key + device + user).equalsIgnoreCase(f[1])) {
            r.json(Json.obj("code", "40000002", "msg", "sign error"));
            return;
        }
        String appKey = Json.str(cfg, "appKey");
        if (!appKey.isEmpty() && !appKey.equals(key)) {
            r.json(Json.obj("code", "40000003", "msg", "unknown app"));
            return;
        }
        String token = store.token();
        synchronized (store) {
            store.pushTokens.put(token, Json.obj("userId", user, "appKey", key, "device", device));
        }
        r.json(Json.obj("code", "2000", "token", token));
    }

    /**
     * POST msg/get?source=app-query, body "01%md5%b64(userId)%b64(token)": the oldest message of
     * data/push.json (then those queued by POST /_stub/push) for that user not yet delivered to
     * that token, one a poll as the app shows only data[0],
     * {code:"2000", data:[{id, msg, url, title, text, ticker, userIdList}]} (data [] when none); code
     * "40000009" for an unknown token (the app then asks for a new one).
     */
    void pushPoll(Req r) throws IOException {
        String[] f = r.text.trim().split("%", -1);
        String user = f.length >= 4 ? unb64(f[2]) : null;
        String token = f.length >= 4 ? unb64(f[3]) : null;
        Map<String, Object> cfg = store.readMap("push.json");
        String secret = Json.str(cfg, "secret");
        synchronized (store) {
            Map<String, Object> t = token == null ? null : store.pushTokens.get(token);
            if (t == null || !Json.str(t, "userId").equals(user)) {
                r.json(Json.obj("code", "40000009", "msg", "token invalid"));
                return;
            }
            if (!secret.isEmpty() && !Store.md5(secret + "01" + user + token).equalsIgnoreCase(f[1])) {
                r.json(Json.obj("code", "40000002", "msg", "sign error"));
                return;
            }
            Set<String> done = Store.setOf(store.delivered, token);
            List<Object> data = new ArrayList<>();
            List<Object> all = new ArrayList<>(Json.list(cfg.get("messages")));
            all.addAll(store.queuedPush);
            long now = System.currentTimeMillis();
            for (Object o : all) {
                Map<String, Object> m = Json.map(o);
                String id = Json.str(m, "id");
                List<Object> to = Json.list(m.get("userIdList"));
                boolean forUser = to.isEmpty() || to.contains(user) || to.contains("*");
                if (!forUser || done.contains(id) || !Dates.within(Json.str(m, "start"), Json.str(m, "end"), now)) {
                    continue;
                }
                if (!data.isEmpty()) {
                    // the app shows only data[0]; the next poll brings the next one
                    break;
                }
                done.add(id);
                data.add(Store.expand(Json.obj("id", id, "msg", Json.str(m, "msg"), "url", Json.str(m, "url"),
                        "title", Json.str(m, "title"), "text", Json.str(m, "text"), "ticker", Json.str(m, "ticker"),
                        "userIdList", to), r.base));
            }
            r.json(Json.obj("code", "2000", "data", data));
        }
    }

    /** POST /_stub/push {id, title, text, msg, url, userIdList}: queues a push message (for tests). */
    void queuePush(Req r) throws IOException {
        Map<String, Object> m = new LinkedHashMap<>(r.params);
        synchronized (store) {
            if (Json.str(m, "id").isEmpty()) {
                m.put("id", "q" + (store.queuedPush.size() + 1));
            }
            store.queuedPush.add(m);
        }
        r.json(Json.obj("ok", true, "id", m.get("id")));
    }

    // ---------------------------------------------------------------- message center

    private List<Map<String, Object>> messagesFor(String userId, String type) throws IOException {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : store.readList("messages.json")) {
            Map<String, Object> m = Json.map(o);
            String to = Json.str(m, "userId");
            if ((to.isEmpty() || to.equals(userId)) && (type.isEmpty() || type.equals(Json.str(m, "type")))) {
                l.add(m);
            }
        }
        l.sort((x, y) -> Json.str(y, "time").compareTo(Json.str(x, "time")));
        return l;
    }

    private Map<String, Object> messageRow(Map<String, Object> m, Set<String> read, String base) {
        Map<String, Object> row = Json.map(Store.expand(Json.copy(m), base));
        row.remove("userId");
        row.put("status", read.contains(Json.str(m, "id")) ? "2" : "1");
        row.putIfAbsent("createTime", Json.str(m, "time"));
        row.putIfAbsent("updateTime", Json.str(m, "time"));
        row.putIfAbsent("logo", base + "/img/msg-" + Json.str(m, "type") + ".png");
        return row;
    }

    /**
     * message/center (params encryCode, identifier = userId): the newest messages of each kind
     * (type 1 account, 4 order, 3 system, as the app's list screens ask for them) and the unread count of each.
     */
    void messageCenter(Req r) throws IOException {
        String userId = store.userIdOf(r);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Object> totals = new ArrayList<>();
        synchronized (store) {
            Set<String> read = Store.setOf(store.readMessages, userId);
            String[][] kinds = {{"1", "accountMessage"}, {"4", "orderMessage"}, {"3", "systemMessage"}};
            for (String[] k : kinds) {
                List<Object> rows = new ArrayList<>();
                int unread = 0;
                for (Map<String, Object> m : messagesFor(userId, k[0])) {
                    if (!read.contains(Json.str(m, "id"))) {
                        unread++;
                    }
                    if (rows.size() < 3) {
                        rows.add(messageRow(m, read, r.base));
                    }
                }
                data.put(k[1], rows);
                totals.add(Json.obj("type", k[0], "count", String.valueOf(unread)));
            }
        }
        data.put("msgTotalList", totals);
        r.json(Json.obj("code", "2000", "msg", "", "data", data));
    }

    /**
     * message/list (params currentPage, pageSize, status, type, identifier): one page of the
     * user's messages of that type, newest first, each with its read state (status 1 unread, 2 read).
     */
    void messageList(Req r) throws IOException {
        String userId = store.userIdOf(r);
        List<Object> rows = new ArrayList<>();
        synchronized (store) {
            Set<String> read = Store.setOf(store.readMessages, userId);
            for (Map<String, Object> m : messagesFor(userId, r.param("type"))) {
                rows.add(messageRow(m, read, r.base));
            }
        }
        int page = Math.max(1, r.intParam(1, "currentPage", "page"));
        int size = Math.max(1, r.intParam(10, "pageSize"));
        r.json(Json.obj("code", "2000", "msg", "", "data", Json.obj("records", Req.page(rows, page, size),
                "currentPage", page, "pageSize", size, "totalRecord", rows.size())));
    }

    /** message/updateStatus (params identifier, [type], [id]): marks the user's messages (of that type, or that one) read. */
    void messageStatus(Req r) throws IOException {
        String userId = store.userIdOf(r);
        int n = 0;
        synchronized (store) {
            Set<String> read = Store.setOf(store.readMessages, userId);
            String id = r.param("id");
            for (Map<String, Object> m : messagesFor(userId, r.param("type"))) {
                if ((id.isEmpty() || id.equals(Json.str(m, "id"))) && read.add(Json.str(m, "id"))) {
                    n++;
                }
            }
        }
        r.json(Json.obj("code", "2000", "msg", "\u5df2\u8bfb" + n + "\u6761"));
    }

    // ---------------------------------------------------------------- user center (api/ucenter)

    /** GET api/ucenter?action=getUserPageData: the user center's menu rows and service contacts (data/ucenter.json). */
    void userPageData(Req r) throws IOException {
        Map<String, Object> uc = store.readMap("ucenter.json");
        r.json(Store.expand(Json.obj("code", "2000", "data", Json.obj("nav", Json.list(uc.get("nav")),
                "info", Json.list(uc.get("info")))), r.base));
    }

    /**
     * GET api/ucenter?action=getOrderCount: the user's name and avatar and the five order rows
     * (all, to pay, to send, to receive, to comment) counted from the user's rebate orders.
     */
    void orderCount(Req r) throws IOException {
        Map<String, Object> u = store.user(store.userIdOf(r));
        if (u == null) {
            r.json(Json.obj("code", "-1000", "msg", "\u8bf7\u5148\u767b\u5f55"));
            return;
        }
        int[] counts = new int[5];
        for (Map<String, Object> o : ordersOf(Json.str(u, "userId"))) {
            counts[0]++;
            int stage = Json.integer(o.get("stage"), 0);
            if (stage >= 1 && stage <= 4) {
                counts[stage]++;
            }
        }
        String[] names = {"all", "pay", "send", "receive", "comment"};
        List<Object> order = new ArrayList<>();
        for (int k = 0; k < 5; k++) {
            order.add(Json.obj("url", r.base + "/user/orderList?state=" + names[k], "count", counts[k]));
        }
        r.json(Json.obj("code", "2000", "data", Json.obj("userInfo", Json.obj("nicName", Json.str(u, "nickName"),
                "avatar", Store.expand(Json.str(u, "headImage"), r.base), "headImage", Store.expand(Json.str(u, "headImage"), r.base)),
                "order", order)));
    }

    /**
     * GET api/ucenter?action=getUserProducts&page=&pageSize=: the user's ordered goods, cart lines
     * and favourites, code 2000 and msg "success".
     */
    void userProducts(Req r) throws IOException {
        String userId = store.userIdOf(r);
        if (store.user(userId) == null) {
            r.json(Json.obj("code", -1000, "msg", "\u8bf7\u5148\u767b\u5f55"));
            return;
        }
        List<Object> ordered = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(userId)) {
            Map<String, Object> p = store.product(Json.str(o, "docid"));
            if (p != null) {
                ordered.add(goodsRow(p, Json.str(o, "platformName"), r.base));
            }
        }
        List<Object> cart = new ArrayList<>();
        List<Object> fav = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> l : store.carts.getOrDefault(userId, new ArrayList<>())) {
                Map<String, Object> p = store.product(Json.str(l, "docid"));
                if (p != null) {
                    cart.add(goodsRow(p, Json.str(p, "source"), r.base));
                }
            }
            for (Map<String, Object> f : store.favourites.getOrDefault(userId, new ArrayList<>())) {
                Map<String, Object> p = store.product(Json.str(f, "docid"));
                if (p != null) {
                    fav.add(goodsRow(p, Json.str(p, "source"), r.base));
                }
            }
        }
        r.json(Json.obj("code", 2000, "msg", "success", "data", Json.obj("orderProducts", Json.obj("list", ordered),
                "cartProducts", Json.obj("list", cart), "favProducts", Json.obj("list", fav))));
    }

    private static Map<String, Object> goodsRow(Map<String, Object> p, String platform, String base) {
        return Json.obj("goodsName", Json.str(p, "title"), "goodsId", Json.str(p, "docid"), "goodsImg", Store.picture(base, p),
                "goodsUrl", Store.itemUrl(base, p), "skuId", Json.str(p, "docid"), "platformId", platform);
    }
}
