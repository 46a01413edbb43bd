/*
 * Serves HTML built from files under data. Item paths are tried first, then news paths, then page/
 * or the path map, and false is returned for anything unmatched. Every served page then passes
 * through fill, which finds the visitor from the token cookie or else the uid or userId parameter.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): the web pages the app's web views and tabs
 * open. data/pages.json maps a path to a page file of data/pages; /page/{name} serves
 * data/pages/{name}.html; /item/{docid}.html and /news/{id}.html fill data/pages/item.html and
 * data/pages/news.html from the catalogue and the articles (koreaitem.html?tid= and the
 * redirect target api/detail?url= opened in a web view give the same item page). In a page, ${host} is this server,
 * ${nickName} / ${userId} / ${loginState} are the visitor's (from the token cookie the app sets
 * at login, or uid=), and ${cartRows}, ${favRows}, ${orderRows}, ${historyRows} list the
 * visitor's cart, favourites, rebate orders and viewed goods. A part between <!--signedIn--> and
 * <!--/signedIn--> is left out for a visitor signed out, one between <!--signedOut--> and
 * <!--/signedOut--> for a visitor signed in.
 */
final class Pages {

    private Pages() {
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Serves the page of the request's path; false when the path is no page. */
    static boolean serve(ShopServer shop, Req r) throws IOException {
        Store store = shop.store;
        String p = r.path;
        String docid = null;
        if (p.startsWith("item/") && p.endsWith(".html")) {
            docid = p.substring(5, p.length() - 5);
        } else if (p.equals("koreaitem.html")) {
            docid = r.param("tid");
        } else if (p.equals("api/detail")) {
            Map<String, Object> product = store.productForUrl(r.param("url"));
            docid = product == null ? null : Json.str(product, "docid");
        }
        if (docid != null) {
            Map<String, Object> product = store.product(docid);
            if (product == null) {
                return false;
            }
            shop.goods.noteView(r, product);
            String page = store.readText("pages/item.html");
            if (page == null) {
                return false;
            }
            page = fillProduct(page, product, r);
            r.html(200, fill(page, store, r));
            return true;
        }
        if (p.startsWith("news/") && p.endsWith(".html")) {
            String id = p.substring(5, p.length() - 5);
            for (Object o : Json.list(store.readMap("news.json").get("articles"))) {
                Map<String, Object> a = Json.map(o);
                if (Json.str(a, "id").equals(id)) {
                    String page = store.readText("pages/news.html");
                    if (page == null) {
                        return false;
                    }
                    page = page.replace("${title}", escape(Json.str(a, "title")))
                            .replace("${summary}", escape(Json.str(a, "summary")))
                            .replace("${content}", escape(Json.str(a, "content")).replace("\n", "<br>"))
                            .replace("${writer}", escape(Json.str(a, "writer")))
                            .replace("${published_at}", escape(Json.str(a, "published_at")))
                            .replace("${id}", escape(id));
                    r.html(200, fill(page, store, r));
                    return true;
                }
            }
            return false;
        }
        String file = null;
        if (p.startsWith("page/")) {
            file = p.substring(5);
        } else {
            Map<String, Object> routes = store.readMap("pages.json");
            Object f = routes.get("/" + p);
            if (f != null) {
                file = Json.str(f);
            }
        }
        if (file == null || file.contains("..")) {
            return false;
        }
        if (!file.endsWith(".html")) {
            file = file + ".html";
        }
        String page = store.readText("pages/" + file);
        if (page == null) {
            return false;
        }
        r.html(200, fill(page, store, r));
        return true;
    }

    private static String fillProduct(String page, Map<String, Object> p, Req r) {
        StringBuilder attrs = new StringBuilder();
        for (Map.Entry<String, Object> a : Json.map(p.get("attrs")).entrySet()) {
            attrs.append("<li>").append(escape(a.getKey())).append("\uff1a").append(escape(Json.str(a.getValue()))).append("</li>");
        }
        StringBuilder skus = new StringBuilder();
        for (Object o : Json.list(p.get("skus"))) {
            Map<String, Object> s = Json.map(o);
            skus.append("<li>").append(escape(Json.str(s, "name"))).append("\uff08\u5e93\u5b58 ").append(Json.integer(s.get("stock"), 0))
                    .append("\uff09</li>");
        }
        String part = r.param("part");
        return page.replace("${docid}", escape(Json.str(p, "docid")))
                .replace("${title}", escape(Json.str(p, "title")))
                .replace("${price}", String.format("%.2f", Json.num(p.get("price"), 0)))
                .replace("${oldPrice}", String.format("%.2f", Json.num(p.get("oldPrice"), Json.num(p.get("price"), 0))))
                .replace("${source}", escape(Json.str(p, "source")))
                .replace("${brand}", escape(Json.str(p, "brand")))
                .replace("${category}", escape(Json.str(p, "subCategory")))
                .replace("${picture}", Store.picture(r.base, p) + "?w=300")
                .replace("${attrs}", attrs.toString())
                .replace("${skus}", skus.toString())
                .replace("${part}", escape(part.isEmpty() ? "all" : part));
    }

    /** Fills the host and the visitor's values into a page. */
    static String fill(String page, Store store, Req r) {
        String userId = r.cookies.getOrDefault("token", "");
        if (userId.isEmpty()) {
            userId = r.param("uid", "userId");
        }
        Map<String, Object> u = store.user(userId);
        String out = page.replace("${host}", r.base);
        out = out.replace("${nickName}", u == null ? "\u672a\u767b\u5f55" : escape(Json.str(u, "nickName")))
                .replace("${userId}", u == null ? "" : escape(userId))
                .replace("${loginState}", u == null ? "false" : "true");
        String hidden = u == null ? "signedIn" : "signedOut";
        out = out.replaceAll("(?s)<!--" + hidden + "-->.*?<!--/" + hidden + "-->", "");
        if (out.contains("${cartRows}") || out.contains("${favRows}") || out.contains("${historyRows}") || out.contains("${orderRows}")) {
            List<String> cart = new ArrayList<>();
            List<String> fav = new ArrayList<>();
            List<String> hist = new ArrayList<>();
            List<String> orders = new ArrayList<>();
            synchronized (store) {
                if (u != null) {
                    for (Map<String, Object> l : store.carts.getOrDefault(userId, new ArrayList<>())) {
                        cart.add("<li class=\"cart\">" + escape(Json.str(l, "title")) + " " + escape(Json.str(l, "sku")) + " \u00d7 "
                                + Json.integer(l.get("count"), 0) + "</li>");
                    }
                    for (Map<String, Object> f : store.favourites.getOrDefault(userId, new ArrayList<>())) {
                        fav.add("<li class=\"fav\"><a href=\"" + escape((String) Store.expand(Json.str(f, "goodsUrl"), r.base)) + "\">"
                                + escape(Json.str(f, "title")) + "</a></li>");
                    }
                    for (Map<String, Object> h : store.history.getOrDefault(userId, new ArrayList<>())) {
                        hist.add("<li class=\"history\">" + escape(Json.str(h, "cf_product_name")) + "</li>");
                    }
                }
            }
            if (u != null) {
                try {
                    for (Object o : store.readList("rebates.json")) {
                        Map<String, Object> m = Json.map(o);
                        if (Json.str(m, "userId").equals(userId)) {
                            orders.add("<li class=\"order\">" + escape(Json.str(m, "orderNum")) + " " + escape(Json.str(m, "productName"))
                                    + " " + escape(Json.str(m, "rebateStatusName")) + "</li>");
                        }
                    }
                } catch (IOException e) {
                    // no orders
                }
            }
            out = out.replace("${cartRows}", rows(cart, u == null ? "\u8bf7\u5148\u767b\u5f55" : "\u8d2d\u7269\u8f66\u662f\u7a7a\u7684"))
                    .replace("${favRows}", rows(fav, u == null ? "\u8bf7\u5148\u767b\u5f55" : "\u8fd8\u6ca1\u6709\u6536\u85cf"))
                    .replace("${historyRows}", rows(hist, u == null ? "\u8bf7\u5148\u767b\u5f55" : "\u8fd8\u6ca1\u6709\u6d4f\u89c8\u8bb0\u5f55"))
                    .replace("${orderRows}", rows(orders, u == null ? "\u8bf7\u5148\u767b\u5f55" : "\u8fd8\u6ca1\u6709\u8ba2\u5355"));
        }
        return out;
    }

    private static String rows(List<String> rows, String empty) {
        return rows.isEmpty() ? "<li class=\"empty\">" + empty + "</li>" : String.join("", rows);
    }
}
