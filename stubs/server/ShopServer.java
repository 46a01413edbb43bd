import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's own web server (the app's "host" and the other service hosts it names:
 * the store API, the user center, the search, the push host "cis", the stats pixel host, the web
 * pages, images and hybrid-unit zips). That server cannot be had, so this small one answers the
 * endpoints the app's jobs call, with the paths, methods, request fields and response fields the
 * app's code uses, and computes each answer from the request and its data files (data/*.json,
 * data/pages, data/js, data/units): search filters the catalogue by keyword, filters and sort and
 * pages it, login checks the accounts, favourites, likes, collections and carts are kept in memory.
 *
 * Plain JDK (com.sun.net.httpserver), no libraries. It listens on 127.0.0.1 only.
 *
 *   javac -d /tmp/shopserver stubs/server/*.java
 *   java -cp /tmp/shopserver ShopServer [port, default 18080] [data folder, default stubs/server/data]
 *
 * Rules kept for the app's request builder: a success body never has an "errorcode" key (any
 * errorcode is taken as an error), every JSON answer is sent as "application/json; charset=utf-8",
 * and no 200 answer is empty. Every url handed out is built from the request's Host header, so the
 * app is never sent to an outside address.
 *
 * For tests it also answers GET /_stub/outbox (codes "sent" to phones), /_stub/events (stats
 * events received) and /_stub/requests (the requests seen), POST /_stub/push (queues a push
 * message) and GET /_stub/fail?path=&action= (the next request to that path and action fails with
 * 503), GET /_stub/orders?userId=[&clear=1] (a user's buy-now orders and cart lines; clear=1
 * empties them). These are not shop endpoints.
 */
public final class ShopServer {

    final Store store;
    final AccountApi account;
    final GoodsApi goods;
    final ContentApi content;
    final CommentApi comment;
    final OrderApi order;
    final WeChatApi weChat;
    /** path?action of requests that fail once (_stub/fail). */
    final java.util.Set<String> failNext = java.util.concurrent.ConcurrentHashMap.newKeySet();

    ShopServer(Store store) {
        this.store = store;
        this.account = new AccountApi(store);
        this.goods = new GoodsApi(store);
        this.content = new ContentApi(store);
        this.comment = new CommentApi(store);
        this.order = new OrderApi(store);
        this.weChat = new WeChatApi(store);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        if (!data.isDirectory()) {
            File beside = new File("data");
            if (args.length <= 1 && beside.isDirectory()) {
                data = beside;
            } else {
                System.err.println("[ShopServer] no data folder: " + data.getAbsolutePath());
                System.exit(2);
            }
        }
        ShopServer shop = new ShopServer(new Store(data));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 64);
        server.createContext("/", shop::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("[ShopServer] listening on http://127.0.0.1:" + port + " with data " + data.getAbsolutePath());
    }

    void handle(HttpExchange ex) throws IOException {
        Req r;
        try {
            r = new Req(ex);
        } catch (Exception e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        try {
            if (!r.path.startsWith("_stub")) {
                String q = ex.getRequestURI().getRawQuery();
                store.log(store.requests, r.method + " /" + r.path + (q == null ? "" : "?" + q));
            }
            if (failNext.remove(r.path + "?" + r.action())) {
                r.json(503, Json.obj("errorcode", 503, "msg", "unavailable"));
                return;
            }
            route(r);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                r.json(500, Json.obj("errorcode", 500, "msg", "server error: " + e));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private void route(Req r) throws IOException {
        String p = r.path;
        String a = r.action();
        switch (p) {
            // start and main screen
            case "api/startPage": startPage(r); return;
            case "api/appconfig": appConfig(r); return;
            case "api/appversion": appVersion(r); return;
            case "api/package": packages(r); return;
            case "app/__utm.gif": pixel(r); return;
            // account
            case "userInfo/login": account.login(r); return;
            case "userInfo/register": account.register(r); return;
            case "userInfo/send": account.sendCode(r, true); return;
            case "userInfo/sendRe": account.sendCode(r, false); return;
            case "user/getMobileCode": account.sendCode(r, false); return;
            case "user/findpassword":
                if (r.method.equals("GET")) {
                    break; // the page (data/pages.json), opened by the login screen
                }
                account.findPassword(r);
                return;
            case "userInfo/thirdLogin": account.thirdLogin(r); return;
            case "userInfo/thirdLoginBind": account.thirdLoginBind(r); return;
            case "userInfo/thirdBinding": account.thirdBinding(r); return;
            case "userInfo/updatePassword": account.updatePassword(r); return;
            case "userInfo/getUserInfo": account.getUserInfo(r); return;
            case "userInfo/info": account.info(r); return;
            case "userInfo/upload": account.upload(r); return;
            case "userInfo/updateBaseInfo": account.updateBaseInfo(r); return;
            case "userInfo/updatelikecate": account.updateLikeCategory(r); return;
            case "api/setUserInfo": account.setUserInfo(r); return;
            case "sns/oauth2/access_token": weChat.accessToken(r); return;
            case "sns/userinfo": weChat.userInfo(r); return;
            case "api/ucenter":
                if (a.equals("sendVoiceCode")) {
                    account.sendVoiceCode(r);
                } else if (a.equals("getUserPageData")) {
                    content.userPageData(r);
                } else if (a.equals("getOrderCount")) {
                    content.orderCount(r);
                } else if (a.equals("getUserProducts")) {
                    content.userProducts(r);
                } else {
                    unknown(r);
                }
                return;
            // goods
            case "api/search":
                switch (a) {
                    case "getSearch": goods.search(r); return;
                    case "getSearchFilter": goods.searchFilter(r); return;
                    case "getSpuSearch": goods.spuSearch(r); return;
                    case "getSpuGet": goods.spuGet(r); return;
                    default: unknown(r); return;
                }
            case "api/bsmsearch":
                switch (a) {
                    case "getDisplay": goods.display(r); return;
                    case "getSpuSearchFilter": goods.spuSearchFilter(r); return;
                    case "getGroupSpu": goods.groupSpu(r); return;
                    case "getBcode": goods.barcode(r); return;
                    default: unknown(r); return;
                }
            case "api/autofill": goods.autofill(r); return;
            case "api/home":
                if (a.equals("getCategory")) {
                    goods.categories(r);
                } else if (a.equals("getProductsNew")) {
                    goods.globalGoods(r);
                } else {
                    unknown(r);
                }
                return;
            case "api/detail": goods.detail(r, this); return;
            case "api/koreaitem": goods.koreaItem(r); return;
            case "api/cart": goods.cart(r); return;
            case "api/order":
                if (a.equals("buyNow")) {
                    order.buyNow(r);
                } else {
                    unknown(r);
                }
                return;
            case "api/comment":
                if (a.equals("upload")) {
                    comment.upload(r);
                } else {
                    goods.comments(r);
                }
                return;
            case "api/bwt_searches.json": goods.bwtHot(r); return;
            case "api/bwt_categories/all.json": goods.bwtCategories(r); return;
            // home, discover, user center
            case "api/thirdMenu": content.thirdMenu(r); return;
            case "apiDispense": content.dispense(r); return;
            case "api/b5mindex":
                if (a.equals("getHtArticle")) {
                    content.overseas(r);
                } else if (a.equals("ArticleBi")) {
                    content.articleStats(r);
                } else {
                    unknown(r);
                }
                return;
            case "api/homepage":
                if (a.equals("getMallList")) {
                    content.mallList(r);
                } else if (a.equals("getAdverList")) {
                    content.adverList(r);
                } else {
                    unknown(r);
                }
                return;
            case "api/index": IndexApi.index(store, r); return;
            case "api/dayShow": content.dayShow(r); return;
            case "rebate/list": content.rebateList(r); return;
            case "user/orderListRebateOrigin": content.rebateOrders(r); return;
            case "user/orderRebateOrigin": content.rebateOrder(r); return;
            case "user/appfavourite": content.favourites(r); return;
            case "user/appdelfavourite": content.deleteFavourite(r); return;
            case "user/appaddfavourite": content.addFavourite(r); return;
            case "histrack.do": content.history(r); return;
            case "client/auth": content.pushAuth(r); return;
            case "msg/get": content.pushPoll(r); return;
            case "message/center": content.messageCenter(r); return;
            case "message/list": content.messageList(r); return;
            case "message/updateStatus": content.messageStatus(r); return;
            // for tests
            case "_stub/outbox": stubOutbox(r); return;
            case "_stub/events": synchronized (store) { r.json(Json.obj("events", new ArrayList<>(store.events))); } return;
            case "_stub/requests": synchronized (store) { r.json(Json.obj("requests", new ArrayList<>(store.requests))); } return;
            case "_stub/push": content.queuePush(r); return;
            case "_stub/orders": order.stubOrders(r); return;
            case "_stub/fail": failNext.add(r.param("path") + "?" + r.param("action")); r.json(Json.obj("ok", true)); return;
            default:
                break;
        }
        if (p.startsWith("api/bwt_categories/") && p.endsWith("/products.json")) {
            goods.bwtProducts(r, p.substring("api/bwt_categories/".length(), p.length() - "/products.json".length()));
            return;
        }
        if (p.startsWith("img/")) {
            image(r, p.substring(4));
            return;
        }
        if (p.startsWith("commentimg/")) {
            comment.image(r, p.substring(11));
            return;
        }
        if (p.startsWith("avatar/")) {
            avatar(r, p.substring(7));
            return;
        }
        if (p.startsWith("units/") && p.endsWith(".zip")) {
            unitZip(r, p.substring(6, p.length() - 4));
            return;
        }
        if (p.startsWith("js/")) {
            script(r, p.substring(3));
            return;
        }
        if (p.startsWith("download/")) {
            download(r, p.substring(9));
            return;
        }
        if (Pages.serve(this, r)) {
            return;
        }
        unknown(r);
    }

    static void unknown(Req r) throws IOException {
        if (r.path.startsWith("api/") || r.path.startsWith("userInfo/") || r.path.startsWith("user/")) {
            r.json(404, Json.obj("errorcode", 404, "msg", "no such endpoint: /" + r.path
                    + (r.action().isEmpty() ? "" : "?action=" + r.action())));
        } else {
            r.html(404, "<html><head><meta charset=\"utf-8\"><title>404</title></head><body><h1>404</h1><p>/"
                    + Pages.escape(r.path) + "</p></body></html>");
        }
    }

    // ---------------------------------------------------------------- start: adverts

    /**
     * POST api/startPage {isVIP}: a JSON array of the adverts that are on now (status "1", inside
     * their start/end dates, for this channel or all), leaving out VIP-only ones unless isVIP.
     */
    private void startPage(Req r) throws IOException {
        boolean vip = Json.bool(r.raw("isVIP"));
        String channel = r.header("appChannel");
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Object o : store.readList("adverts.json")) {
            Map<String, Object> ad = Json.map(o);
            if (!"1".equals(Json.str(ad, "status"))) {
                continue;
            }
            if (Json.bool(ad.get("vipOnly")) && !vip) {
                continue;
            }
            String ch = Json.str(ad, "app_channel");
            if (!ch.isEmpty() && !ch.equals("all") && channel != null && !channel.isEmpty() && !ch.equals(channel)) {
                continue;
            }
            if (!Dates.within(Json.str(ad, "start"), Json.str(ad, "end"), now)) {
                continue;
            }
            Map<String, Object> item = Json.obj("id", Json.str(ad, "id"), "app_channel", ch, "app_type", "android",
                    "app_version", Json.str(ad, "app_version"), "show_type", Json.str(ad, "show_type"),
                    "pic", ad.get("pic"), "link", ad.get("link"), "status", "1", "updatetime", Json.str(ad, "updatetime"));
            out.add(Store.expand(item, r.base));
        }
        r.json(out);
    }

    // ---------------------------------------------------------------- app config

    /**
     * GET api/appconfig: data/appconfig.json with the tabs numbered id 1..n in their order, the
     * b5t script keys and redirect hosts turned into md5(host) the way the app looks them up
     * (CacheUtils.md5 of Uri.getHost()), and every url pointing at this server.
     */
    private void appConfig(Req r) throws IOException {
        Map<String, Object> cfg = Json.map(Json.copy(store.read("appconfig.json")));
        List<Object> tabs = new ArrayList<>();
        int id = 1;
        for (Object o : Json.list(cfg.get("tabs"))) {
            Map<String, Object> t = Json.map(o);
            Map<String, Object> tab = Json.obj("id", id++, "tabId", Json.str(t, "tabId"), "title", Json.str(t, "title"),
                    "url", Json.str(t, "url"), "js", Json.str(t, "js"),
                    "normal_img", Json.str(t, "normal_img"), "select_img", Json.str(t, "select_img"));
            tabs.add(tab);
        }
        cfg.put("tabs", tabs);
        cfg.put("b5t", hashedHosts(Json.list(cfg.get("b5t")), "key", r));
        cfg.put("redirect", hashedHosts(Json.list(cfg.get("redirect")), "host", r));
        cfg.put("detailRegex", hashedHosts(Json.list(cfg.get("detailRegex")), "host", r));
        r.json(Store.expand(cfg, r.base));
    }

    /** Each entry's host field ("${host}" = this server's host name) replaced by its md5. */
    private static List<Object> hashedHosts(List<Object> entries, String field, Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : entries) {
            Map<String, Object> e = Json.map(o);
            String host = Json.str(e, field).replace("${hostname}", r.hostName());
            e.put(field, Store.md5(host));
            out.add(e);
        }
        return out;
    }

    // ---------------------------------------------------------------- update check

    /**
     * POST api/appversion {platform, ver = package name}: the latest version in data/appversion.json
     * under "version" only when it is for this platform and package and newer than the version
     * the app sends in its appVersion header. Otherwise an answer without the word the app looks
     * for (it takes any body containing "version" as an update).
     */
    private void appVersion(Req r) throws IOException {
        Map<String, Object> latest = Json.map(store.read("appversion.json"));
        String platform = r.param("platform");
        String pkg = r.param("ver");
        String installed = r.header("appVersion");
        boolean forUs = (platform.isEmpty() || platform.equalsIgnoreCase(Json.str(latest, "platform")))
                && (pkg.isEmpty() || pkg.equals(Json.str(latest, "name")));
        boolean newer = installed != null && !installed.isEmpty()
                && Dates.compareVersions(Json.str(latest, "verName"), installed) > 0;
        if (forUs && newer) {
            Map<String, Object> v = Json.obj("name", Json.str(latest, "name"), "verName", Json.str(latest, "verName"),
                    "verCode", Json.integer(latest.get("verCode"), 1), "url", latest.get("url"),
                    "ver", Json.str(latest, "verName"), "desc", Json.str(latest, "desc"));
            r.json(Json.obj("ok", true, "version", Store.expand(v, r.base)));
        } else {
            r.json(Json.obj("ok", true, "msg", "\u5df2\u662f\u6700\u65b0", "latest", false));
        }
    }

    // ---------------------------------------------------------------- hybrid units

    /**
     * POST api/package {packages:[{name, version, checksum}] or ["{}"]}: for every unit in
     * data/packages.json whose checksum differs from the one the app reports (or that the app
     * lacks), {packages:{name:{name, version, checksum, zipPath}}}; [] when all are current.
     */
    private void packages(Req r) throws IOException {
        Map<String, String> have = new java.util.HashMap<>();
        for (Object o : Json.list(r.raw("packages"))) {
            Map<String, Object> m = o instanceof String ? Json.map(Json.tryParse((String) o)) : Json.map(o);
            if (!Json.str(m, "name").isEmpty()) {
                have.put(Json.str(m, "name"), Json.str(m, "checksum"));
            }
        }
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        for (Object o : store.readList("packages.json")) {
            Map<String, Object> u = Json.map(o);
            String name = Json.str(u, "name");
            byte[] zip = store.unitZip(name, Json.str(u, "dir").isEmpty() ? name : Json.str(u, "dir"));
            if (zip == null) {
                continue;
            }
            String sum = Store.md5(zip);
            if (sum.equals(have.get(name))) {
                continue;
            }
            out.put(name, Json.obj("name", name, "version", Json.str(u, "version"), "checksum", sum,
                    "zipPath", r.base + "/units/" + name + ".zip", "size", zip.length));
        }
        if (out.isEmpty()) {
            r.json(new ArrayList<>());
        } else {
            r.json(Json.obj("packages", out));
        }
    }

    private void unitZip(Req r, String name) throws IOException {
        for (Object o : store.readList("packages.json")) {
            Map<String, Object> u = Json.map(o);
            if (Json.str(u, "name").equals(name)) {
                byte[] zip = store.unitZip(name, Json.str(u, "dir").isEmpty() ? name : Json.str(u, "dir"));
                if (zip != null) {
                    r.send(200, "application/zip", zip);
                    return;
                }
            }
        }
        unknown(r);
    }

    // ---------------------------------------------------------------- stats pixel

    /**
     * GET app/__utm.gif?{url-encoded JSON}: keeps the event (for /_stub/events) and answers the
     * 1 x 1 GIF.
     */
    private void pixel(Req r) throws IOException {
        String q = r.ex.getRequestURI().getRawQuery();
        Object event = null;
        if (q != null) {
            String decoded = Req.decode(q.replace("+", " "));
            event = Json.tryParse(decoded);
            if (event == null) {
                event = Json.obj("raw", decoded);
            }
        }
        if (event != null) {
            store.log(store.events, event);
        }
        r.send(200, "image/gif", Png.pixelGif());
    }

    // ---------------------------------------------------------------- images, scripts, files

    /**
     * GET img/{name}.png[?w=&h=]: a small PNG drawn from the name (see Png); a file of that name
     * in data/img is served as it is.
     */
    private void image(Req r, String name) throws IOException {
        File f = store.file("img/" + name);
        if (f.isFile() && !name.contains("..")) {
            r.send(200, name.endsWith(".gif") ? "image/gif" : name.endsWith(".jpg") ? "image/jpeg" : "image/png",
                    java.nio.file.Files.readAllBytes(f.toPath()));
            return;
        }
        int w = Math.max(1, Math.min(800, r.intParam(120, "w")));
        int h = Math.max(1, Math.min(800, r.intParam(w, "h")));
        r.send(200, "image/png", Png.draw(name, w, h));
    }

    /** GET avatar/{userId}.png: the picture the user uploaded, else a drawn one. */
    private void avatar(Req r, String name) throws IOException {
        String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        byte[] b;
        synchronized (store) {
            b = store.avatars.get(id);
        }
        r.send(200, "image/png", b != null ? b : Png.draw("avatar-" + id, 120, 120));
    }

    /** GET js/{name}: a script from data/js, with "${host}" filled in (the b5t page scripts). */
    private void script(Req r, String name) throws IOException {
        String js = name.contains("..") ? null : store.readText("js/" + name);
        if (js == null) {
            unknown(r);
            return;
        }
        r.send(200, "application/javascript; charset=utf-8",
                js.replace("${host}", r.base).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET download/{file}: a file from data/download; the update package that appversion.json's
     * url names, when that folder lacks it, is a short text saying it stands in for it (no real apk).
     */
    private void download(Req r, String name) throws IOException {
        File f = store.file("download/" + name);
        if (!name.contains("..") && f.isFile()) {
            r.send(200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(f.toPath()));
            return;
        }
        Map<String, Object> latest = Json.map(store.read("appversion.json"));
        if (name.isEmpty() || !Json.str(latest, "url").endsWith("/download/" + name)) {
            unknown(r);
            return;
        }
        String text = "Stand-in for the update package " + name + " (" + Json.str(latest, "name") + " "
                + Json.str(latest, "verName") + ") of the stand-in shop server: this text, not a real apk.\n";
        r.send(200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
    }

    private void stubOutbox(Req r) throws IOException {
        String mobile = r.param("mobile");
        List<Object> sent = new ArrayList<>();
        String last = "";
        synchronized (store) {
            for (Object o : store.outbox) {
                Map<String, Object> m = Json.map(o);
                if (mobile.isEmpty() || mobile.equals(Json.str(m, "mobile"))) {
                    sent.add(m);
                    last = Json.str(m, "code");
                }
            }
        }
        r.json(Json.obj("mobile", mobile, "code", last, "sent", sent));
    }
}
