/*
 * Answers the catalogue requests of the shop server: each handler takes the products from the
 * Store, keeps those that Store.matches finds for the keyword and that pass the request's other
 * filters, shapes them into response maps with Json.obj and writes the result through Req.json.
 * Search, filter lists, SPU groups (products sharing a pid), category counts, detail, the Korea
 * item, cart, comments and the price-drop rankings are all computed from the catalogue, with pages
 * given either as 1-based page numbers or as offset and limit. Per-user history and carts, and
 * comments added while running, live in maps on the Store, and this class reads and changes them
 * only inside synchronized (store) blocks. Viewing a product's detail or its Korea item puts it at
 * the top of the user's history, which keeps at most 100 entries. Adding to the cart checks stock
 * and the item's limit before it raises a line's count.
 */
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in shop server (see ShopServer): the catalogue (data/catalogue.json,
 * data/categories.json). Search, filters, SPU groups, categories, product detail, the Korea-store
 * item, cart and comments all compute from it.
 *
 * A product: {docid, pid (SPU id, optional), title, price, oldPrice, source, category,
 * subCategory, brand, sales, score, attrs {group: value}, global, korea, rebate, activityEnd,
 * limit, stock, skus [{name, price, stock}], comments [...]}.
 */
final class GoodsApi {

    private static final int PAGE_SIZE = 10;

    private final Store store;

    GoodsApi(Store store) {
        this.store = store;
    }

    private static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String p : s.split("[,;|]")) {
            if (!p.trim().isEmpty()) {
                l.add(p.trim());
            }
        }
        return l;
    }

    private static double price(Map<String, Object> p) {
        return Json.num(p.get("price"), 0);
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    // ---------------------------------------------------------------- search

    /**
     * The products matching the request: keyword (key / keyword), sources (the store scope tab;
     * "\u5168\u7f51\u2026" = all stores; or a site of data/sites.json), brands (attrs,
     * brandValue), attribute values (attributeValue), category (categoryValue, cat), price range
     * (sprice..eprice, priceFrom..priceTo; 0 or empty = open), sorted by sortField (SalesAmount,
     * Price, Score) and sortType ("desc" = high first, else low first).
     */
    private List<Map<String, Object>> find(Req r) throws IOException {
        String keyword = r.param("key", "keyword");
        List<String> sources = split(r.param("sources", "sourceValue"));
        // the all-stores scope tab ("\u5168\u7f51\u7535\u5546") filters nothing
        sources.removeIf(x -> x.startsWith("\u5168\u7f51") || x.equals("\u5168\u90e8"));
        // a store may be given by its site (one-source list: "jd.com"), data/sites.json names it
        Map<String, Object> sites = store.readMap("sites.json");
        sources.replaceAll(x -> sites.containsKey(x) ? Json.str(sites.get(x)) : x);
        List<String> brands = split(r.param("attrs", "brandValue"));
        List<String> attrValues = split(r.param("attributeValue"));
        List<String> cats = split(r.param("categoryValue", "cat"));
        double from = Json.num(r.param("sprice", "priceFrom"), 0);
        double to = Json.num(r.param("eprice", "priceTo"), 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : store.catalogue()) {
            if (!Store.matches(p, keyword)) {
                continue;
            }
            if (!sources.isEmpty() && !sources.contains(Json.str(p, "source"))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(Json.str(p, "brand"))) {
                continue;
            }
            if (!cats.isEmpty() && !cats.contains(Json.str(p, "category")) && !cats.contains(Json.str(p, "subCategory"))) {
                continue;
            }
            if (!attrValues.isEmpty()) {
                boolean all = true;
                Map<String, Object> attrs = Json.map(p.get("attrs"));
                for (String v : attrValues) {
                    String val = v.contains(":") ? v.substring(v.indexOf(':') + 1) : v;
                    if (!attrs.containsValue(val)) {
                        all = false;
                    }
                }
                if (!all) {
                    continue;
                }
            }
            double pr = price(p);
            if (from > 0 && pr < from) {
                continue;
            }
            if (to > 0 && pr > to) {
                continue;
            }
            out.add(p);
        }
        sort(out, r.param("sortField"), r.param("sortType"));
        return out;
    }

    private static void sort(List<Map<String, Object>> l, String field, String type) {
        Comparator<Map<String, Object>> c;
        switch (field) {
            case "Price":
                c = Comparator.comparingDouble(GoodsApi::price);
                break;
            case "SalesAmount":
                c = Comparator.comparingDouble(p -> Json.num(p.get("sales"), 0));
                break;
            case "Score":
                c = Comparator.comparingDouble(p -> Json.num(p.get("score"), 0));
                break;
            default:
                return;
        }
        l.sort("desc".equalsIgnoreCase(type) ? c.reversed() : c);
    }

    private Map<String, Object> record(Map<String, Object> p, String base) {
        Map<String, Object> attrs = Json.map(p.get("attrs"));
        StringBuilder attrText = new StringBuilder();
        if (Json.bool(p.get("korea"))) {
            for (Object v : attrs.values()) {
                attrText.append(attrText.length() == 0 ? "" : " ").append(Json.str(v));
            }
        }
        return Json.obj("OriginalUrl", Store.itemUrl(base, p), "DOCID", Json.str(p, "docid"),
                "Price", money(price(p)), "Picture", Store.picture(base, p), "Title", Json.str(p, "title"),
                "good_source_img", Store.sourceLogo(base, p), "Source", Json.str(p, "source"),
                "OriginalPicture", Store.picture(base, p) + "?w=400", "SalesAmount", Json.str(p.get("sales")),
                "korea_attribute_text", attrText.toString(), "show_url", Store.itemUrl(base, p),
                "type", Json.bool(p.get("korea")) ? 1 : 0);
    }

    /**
     * POST api/search?action=getSearch: one page (page, 10 a page) of the matching products,
     * {list:{totalPage, pageSize, currentPage, totalRecord, records:[{res:{...GoodsList}}]}}.
     */
    void search(Req r) throws IOException {
        List<Map<String, Object>> found = find(r);
        int page = Math.max(1, r.intParam(1, "page"));
        int size = Math.max(1, r.intParam(PAGE_SIZE, "pageSize"));
        List<Object> records = new ArrayList<>();
        int from = (page - 1) * size;
        for (int k = from; k < Math.min(found.size(), from + size); k++) {
            records.add(Json.obj("res", record(found.get(k), r.base)));
        }
        int total = found.size();
        r.json(Json.obj("keyword", r.param("key", "keyword"), "list", Json.obj("totalPage", (total + size - 1) / size,
                "pageSize", size, "currentPage", page, "totalRecord", total, "records", records)));
    }

    private static Map<String, Object> entry(String text, String parent, String base) {
        return Json.obj("text", text, "base64Text",
                java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                "url", base + "/api/search?action=getSearch&keyword=" + Req.encode(text), "parent", parent, "clicked", false);
    }

    /**
     * POST api/search?action=getSearchFilter {key}: the choices that exist among the products of
     * the keyword: sources, categories (with their sub categories), brands, attribute groups and
     * the price range.
     */
    void searchFilter(Req r) throws IOException {
        String key = r.param("key", "keyword");
        Set<String> sources = new LinkedHashSet<>();
        Set<String> brands = new LinkedHashSet<>();
        Map<String, Set<String>> cats = new LinkedHashMap<>();
        Map<String, Set<String>> attrs = new LinkedHashMap<>();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (Map<String, Object> p : store.catalogue()) {
            if (!Store.matches(p, key)) {
                continue;
            }
            sources.add(Json.str(p, "source"));
            if (!Json.str(p, "brand").isEmpty()) {
                brands.add(Json.str(p, "brand"));
            }
            cats.computeIfAbsent(Json.str(p, "category"), k -> new LinkedHashSet<>()).add(Json.str(p, "subCategory"));
            for (Map.Entry<String, Object> a : Json.map(p.get("attrs")).entrySet()) {
                attrs.computeIfAbsent(a.getKey(), k -> new LinkedHashSet<>()).add(Json.str(a.getValue()));
            }
            min = Math.min(min, price(p));
            max = Math.max(max, price(p));
        }
        List<Object> sourceTree = new ArrayList<>();
        for (String s : sources) {
            Map<String, Object> e = entry(s, "", r.base);
            e.put("souce_img", r.base + "/img/source-" + Req.encode(s) + ".png");
            sourceTree.add(e);
        }
        List<Object> categoryTree = new ArrayList<>();
        for (Map.Entry<String, Set<String>> c : cats.entrySet()) {
            List<Object> children = new ArrayList<>();
            for (String sub : c.getValue()) {
                if (!sub.isEmpty()) {
                    children.add(Json.obj("link", entry(sub, c.getKey(), r.base)));
                }
            }
            categoryTree.add(Json.obj("link", entry(c.getKey(), "", r.base), "linkTree", children));
        }
        List<Object> brandTree = new ArrayList<>();
        for (String b : brands) {
            brandTree.add(entry(b, "", r.base));
        }
        Map<String, Object> attributeTree = new LinkedHashMap<>();
        for (Map.Entry<String, Set<String>> a : attrs.entrySet()) {
            List<Object> l = new ArrayList<>();
            for (String v : a.getValue()) {
                l.add(entry(v, a.getKey(), r.base));
            }
            attributeTree.put(a.getKey(), l);
        }
        boolean any = max > 0;
        r.json(Json.obj("is_app", "1", "keyword", key, "priceFrom", any ? money(min) : "", "priceTo", any ? money(max) : "",
                "sourceTree", sourceTree, "categoryTree", categoryTree, "brandTree", brandTree,
                "attributeTree", attributeTree, "sourceValue", "", "categoryValue", "", "brandValue", ""));
    }

    /**
     * POST api/bsmsearch/?action=getDisplay {key}: which result screen fits the keyword.
     * display_mode 2 (one SPU, with its pid) when all matches are offers of one SPU, 1 (SPU list)
     * when they are offers of several SPUs, 0 (goods list) otherwise or when nothing matches.
     */
    void display(Req r) throws IOException {
        String key = r.param("key", "keyword");
        Set<Long> pids = new LinkedHashSet<>();
        int matches = 0;
        int withPid = 0;
        for (Map<String, Object> p : store.catalogue()) {
            if (!Store.matches(p, key)) {
                continue;
            }
            matches++;
            if (p.get("pid") != null) {
                withPid++;
                pids.add((long) Json.num(p.get("pid"), 0));
            }
        }
        int mode = 0;
        long pid = 0;
        if (matches > 0 && withPid == matches) {
            if (pids.size() == 1) {
                mode = 2;
                pid = pids.iterator().next();
            } else {
                mode = 1;
            }
        }
        r.json(Json.obj("display_mode", mode, "pid", pid, "keyword", key, "total", matches));
    }

    /** POST api/autofill {key}: up to 10 terms (titles, brands, categories) containing the text. */
    void autofill(Req r) throws IOException {
        String key = r.param("key").trim().toLowerCase();
        Map<String, Integer> terms = new LinkedHashMap<>();
        Map<String, String> catOf = new LinkedHashMap<>();
        if (!key.isEmpty()) {
            for (Map<String, Object> p : store.catalogue()) {
                for (String t : new String[]{Json.str(p, "brand"), Json.str(p, "subCategory"), Json.str(p, "category"),
                        Json.str(p, "title")}) {
                    if (!t.isEmpty() && t.toLowerCase().contains(key)) {
                        terms.merge(t, 1, Integer::sum);
                        catOf.putIfAbsent(t, Json.str(p, "category"));
                    }
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> t : terms.entrySet()) {
            if (out.size() >= 10) {
                break;
            }
            List<Object> attr = new ArrayList<>();
            List<Object> one = new ArrayList<>();
            one.add(catOf.get(t.getKey()));
            one.add(String.valueOf(t.getValue()));
            attr.add(one);
            out.add(Json.obj("term", t.getKey(), "attr", attr));
        }
        r.json(out);
    }

    // ---------------------------------------------------------------- SPU

    private Map<String, Object> spuModel(List<Map<String, Object>> offers, String base) {
        Map<String, Object> first = offers.get(0);
        double min = Double.MAX_VALUE;
        long sales = 0;
        for (Map<String, Object> o : offers) {
            min = Math.min(min, price(o));
            sales += (long) Json.num(o.get("sales"), 0);
        }
        String title = Json.str(first, "spuTitle").isEmpty() ? Json.str(first, "title") : Json.str(first, "spuTitle");
        return Json.obj("Category", Json.str(first, "subCategory"), "Picture", Store.picture(base, first),
                "pid", Json.str(first.get("pid")), "OriginalPicture", Store.picture(base, first) + "?w=400",
                "Title", title, "goodsType", "spu", "Price", money(min), "goodsBrand", Json.str(first, "brand"),
                "SourceLogo", Store.sourceLogo(base, first), "DOCID", Json.str(first, "docid"),
                "Url", Store.itemUrl(base, first), "count", String.valueOf(offers.size()), "SalesAmount", String.valueOf(sales));
    }

    private Map<String, Object> offerModel(Map<String, Object> p, String base) {
        return Json.obj("Category", Json.str(p, "subCategory"), "Picture", Store.picture(base, p),
                "pid", Json.str(p.get("pid")), "OriginalPicture", Store.picture(base, p) + "?w=400",
                "Title", Json.str(p, "title"), "goodsType", Json.str(p, "source"), "Price", money(price(p)),
                "goodsBrand", Json.str(p, "brand"), "SourceLogo", Store.sourceLogo(base, p), "DOCID", Json.str(p, "docid"),
                "Url", Store.itemUrl(base, p), "count", "1", "SalesAmount", Json.str(p.get("sales")));
    }

    /** The SPU groups (pid -> offers) of the products matching keyword, cat and brand. */
    private Map<Long, List<Map<String, Object>>> groups(String keyword, List<String> cats, List<String> brands) throws IOException {
        Map<Long, List<Map<String, Object>>> g = new LinkedHashMap<>();
        for (Map<String, Object> p : store.catalogue()) {
            if (p.get("pid") == null || !Store.matches(p, keyword)) {
                continue;
            }
            if (!cats.isEmpty() && !cats.contains(Json.str(p, "subCategory")) && !cats.contains(Json.str(p, "category"))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(Json.str(p, "brand"))) {
                continue;
            }
            g.computeIfAbsent((long) Json.num(p.get("pid"), 0), k -> new ArrayList<>()).add(p);
        }
        return g;
    }

    /**
     * POST /api/search?action=getSpuSearch {offset, limit, keyword, cat, brand, sortField,
     * sortType}: the SPUs of the keyword, offset/limit at a time, as resources[]; spu is the first.
     */
    void spuSearch(Req r) throws IOException {
        Map<Long, List<Map<String, Object>>> g = groups(r.param("keyword", "key"), split(r.param("cat")), split(r.param("brand")));
        List<Map<String, Object>> models = new ArrayList<>();
        for (List<Map<String, Object>> offers : g.values()) {
            models.add(spuModel(offers, r.base));
        }
        String field = r.param("sortField");
        Comparator<Map<String, Object>> c = null;
        if (field.equals("Price")) {
            c = Comparator.comparingDouble(m -> Json.num(m.get("Price"), 0));
        } else if (field.equals("SalesAmount")) {
            c = Comparator.comparingDouble(m -> Json.num(m.get("SalesAmount"), 0));
        }
        if (c != null) {
            models.sort("desc".equalsIgnoreCase(r.param("sortType")) ? c.reversed() : c);
        }
        answerSpu(r, models.isEmpty() ? null : models.get(0), new ArrayList<Object>(models), "1");
    }

    /** POST /api/search?action=getSpuGet {offset, limit, pid}: the SPU and its offers, cheapest first. */
    void spuGet(Req r) throws IOException {
        long pid = (long) Json.num(r.raw("pid"), -1);
        List<Map<String, Object>> offers = groups("", new ArrayList<>(), new ArrayList<>()).get(pid);
        if (offers == null) {
            answerSpu(r, null, new ArrayList<>(), "2");
            return;
        }
        offers.sort(Comparator.comparingDouble(GoodsApi::price));
        List<Object> models = new ArrayList<>();
        for (Map<String, Object> o : offers) {
            models.add(offerModel(o, r.base));
        }
        answerSpu(r, spuModel(offers, r.base), models, "2");
    }

    private void answerSpu(Req r, Map<String, Object> spu, List<Object> all, String mode) throws IOException {
        int offset = Math.max(0, r.intParam(0, "offset"));
        int limit = Math.max(1, r.intParam(10, "limit"));
        List<Object> page = new ArrayList<>();
        for (int k = offset; k < Math.min(all.size(), offset + limit); k++) {
            page.add(all.get(k));
        }
        r.json(Json.obj("spu", spu, "header", Json.obj("success", spu != null || !all.isEmpty()), "resources", page,
                "total_count", String.valueOf(all.size()), "display_mode", mode));
    }

    /** POST api/bsmsearch/?action=getSpuSearchFilter {key}: {data:{cat:[...], brand:[...]}} of the keyword's SPUs. */
    void spuSearchFilter(Req r) throws IOException {
        Set<String> cats = new LinkedHashSet<>();
        Set<String> brands = new LinkedHashSet<>();
        for (List<Map<String, Object>> offers : groups(r.param("key", "keyword"), new ArrayList<>(), new ArrayList<>()).values()) {
            for (Map<String, Object> p : offers) {
                cats.add(Json.str(p, "subCategory"));
                if (!Json.str(p, "brand").isEmpty()) {
                    brands.add(Json.str(p, "brand"));
                }
            }
        }
        r.json(Json.obj("data", Json.obj("cat", new ArrayList<>(cats), "brand", new ArrayList<>(brands))));
    }

    /** POST /api/bsmsearch/?action=getGroupSpu {pid or barcode}: the SPU group with its offers. */
    void groupSpu(Req r) throws IOException {
        Map<String, Object> p = findByCode(r);
        List<Object> group = new ArrayList<>();
        if (p != null && p.get("pid") != null) {
            List<Map<String, Object>> offers = groups("", new ArrayList<>(), new ArrayList<>()).get((long) Json.num(p.get("pid"), 0));
            Map<String, Object> g = spuModel(offers, r.base);
            List<Object> detail = new ArrayList<>();
            for (Map<String, Object> o : offers) {
                detail.add(offerModel(o, r.base));
            }
            g.put("goodsdetail", detail);
            g.put("time", Dates.format(System.currentTimeMillis(), "yyyy-MM-dd"));
            group.add(g);
        }
        r.json(Json.obj("code", group.isEmpty() ? "4004" : "2000", "group", group));
    }

    private Map<String, Object> findByCode(Req r) throws IOException {
        String code = r.param("barcode", "code", "bcode");
        long pid = (long) Json.num(r.raw("pid"), -1);
        for (Map<String, Object> p : store.catalogue()) {
            if ((!code.isEmpty() && code.equals(Json.str(p, "barcode"))) || (pid >= 0 && p.get("pid") != null
                    && (long) Json.num(p.get("pid"), 0) == pid)) {
                return p;
            }
        }
        return null;
    }

    /** GET /api/bsmsearch/?action=getBcode&barcode=: the product of a scanned barcode. */
    void barcode(Req r) throws IOException {
        Map<String, Object> p = findByCode(r);
        if (p == null) {
            r.json(Json.obj("code", "4004", "msg", "\u672a\u627e\u5230\u8be5\u5546\u54c1", "data", null));
            return;
        }
        r.json(Json.obj("code", "2000", "msg", "", "display_mode", p.get("pid") != null ? 2 : 0,
                "pid", p.get("pid") == null ? 0 : p.get("pid"), "data", offerModel(p, r.base)));
    }

    // ---------------------------------------------------------------- categories, home goods

    /**
     * GET api/home?action=getCategory: the category tree in the form both readers take:
     * [{id, parent_id, name, icon, link, description, count, data:[{same}]}], each link the
     * search of that category's name. Sub categories without products are left out.
     */
    void categories(Req r) throws IOException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> p : store.catalogue()) {
            counts.merge(Json.str(p, "subCategory"), 1, Integer::sum);
            counts.merge(Json.str(p, "category"), 1, Integer::sum);
        }
        String searchUrl = r.base + "/api/search?action=getSearch&keyword=";
        List<Object> out = new ArrayList<>();
        for (Object o : store.readList("categories.json")) {
            Map<String, Object> c = Json.map(o);
            List<Object> data = new ArrayList<>();
            for (Object x : Json.list(c.get("children"))) {
                Map<String, Object> s = Json.map(x);
                int n = counts.getOrDefault(Json.str(s, "name"), 0);
                if (n == 0) {
                    continue;
                }
                data.add(Json.obj("id", Json.str(s, "id"), "parent_id", Json.str(c, "id"), "name", Json.str(s, "name"),
                        "icon", r.base + "/img/cat-" + Json.str(s, "id") + ".png", "link", searchUrl + Req.encode(Json.str(s, "name")),
                        "description", Json.str(s, "description"), "count", n));
            }
            out.add(Json.obj("id", Json.str(c, "id"), "parent_id", "0", "name", Json.str(c, "name"),
                    "icon", r.base + "/img/cat-" + Json.str(c, "id") + ".png", "link", searchUrl + Req.encode(Json.str(c, "name")),
                    "description", Json.str(c, "description"), "count", counts.getOrDefault(Json.str(c, "name"), 0), "data", data));
        }
        r.json(out);
    }

    /**
     * POST /api/home?action=getProductsNew {page, pageSize}: the global-shopping products
     * (global: true), best selling first: {pageMax, list:{list:[{id, img, salePrice, title}]}}.
     */
    void globalGoods(Req r) throws IOException {
        List<Map<String, Object>> all = store.globalBySales();
        int page = Math.max(1, r.intParam(1, "page"));
        int size = Math.max(1, r.intParam(20, "pageSize", "pagesize"));
        List<Object> list = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
            Map<String, Object> p = all.get(k);
            list.add(Json.obj("id", Json.str(p, "docid"), "img", Store.picture(r.base, p), "salePrice", money(price(p)),
                    "title", Json.str(p, "title"), "url", Store.itemUrl(r.base, p)));
        }
        r.json(Json.obj("code", "2000", "pageMax", Math.max(1, (all.size() + size - 1) / size), "currentPage", page,
                "list", Json.obj("list", list)));
    }

    // ---------------------------------------------------------------- detail

    /**
     * POST api/detail?url={product page url} (the redirect target of appconfig; DetailFragment
     * posts to it): the DetailItem of that product. show_type 3 (countdown) while an activity
     * runs, 1 (rebate) when it has a rebate, else 0. Viewing is noted in the user's history.
     * A web view (a GET that accepts application/xhtml+xml) following a product link gets the
     * product page.
     */
    void detail(Req r, ShopServer shop) throws IOException {
        String accept = r.header("Accept");
        if (r.method.equals("GET") && accept != null && accept.contains("application/xhtml+xml") && Pages.serve(shop, r)) {
            // a web view following the redirect target: the product page
            return;
        }
        Map<String, Object> p = store.productForUrl(r.param("url", "docid", "tid"));
        if (p == null) {
            r.json(404, Json.obj("errorcode", 404, "msg", "\u5546\u54c1\u4e0d\u5b58\u5728"));
            return;
        }
        String base = r.base;
        long end = Dates.parse(Json.str(p, "activityEnd"));
        double rebate = Json.num(p.get("rebate"), 0);
        int showType = end > System.currentTimeMillis() ? 3 : rebate > 0 ? 1 : 0;
        List<Object> banners = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            banners.add(base + "/img/goods-" + Json.str(p, "docid") + "-" + k + ".png?w=400");
        }
        List<Object> sections = new ArrayList<>();
        sections.add(Json.obj("title", "\u5546\u54c1\u8be6\u60c5", "url", Store.itemUrl(base, p) + "?part=intro"));
        sections.add(Json.obj("title", "\u89c4\u683c\u53c2\u6570", "url", Store.itemUrl(base, p) + "?part=spec"));
        sections.add(Json.obj("title", "\u7528\u6237\u8bc4\u4ef7", "url", Store.itemUrl(base, p) + "?part=comments"));
        noteView(r, p);
        r.json(Json.obj("limit_count", Json.str(p.get("limit")), "index", Store.itemUrl(base, p),
                "b5mIndex", "", "activity_end_timestamp", end > 0 ? String.valueOf(end / 1000) : "",
                "shop_name", Json.str(p, "source"), "sku", Json.write(skuNames(p)), "self_support", Json.bool(p.get("selfSupport")) ? "1" : "0",
                "rebate_rate", rebate > 0 ? String.valueOf(rebate) : "", "banners", banners, "show_type", showType,
                "super_bz", Json.bool(p.get("superBz")) ? "1" : "0", "section", sections,
                "title", Json.str(p, "title"), "price", money(price(p))));
    }

    private static List<Object> skuNames(Map<String, Object> p) {
        List<Object> l = new ArrayList<>();
        for (Object s : Json.list(p.get("skus"))) {
            l.add(Json.str(Json.map(s), "name"));
        }
        return l;
    }

    /** Puts the product at the top of the request's user's history (at most 100 kept). */
    void noteView(Req r, Map<String, Object> p) {
        String userId = store.userIdOf(r);
        if (store.user(userId) == null) {
            return;
        }
        synchronized (store) {
            List<Map<String, Object>> h = store.history.computeIfAbsent(userId, k -> new ArrayList<>());
            h.removeIf(x -> Json.str(x, "cf_doc_id").equals(Json.str(p, "docid")));
            h.add(0, Json.obj("cf_doc_id", Json.str(p, "docid"), "cf_product_image_url", "${host}/img/goods-" + Json.str(p, "docid") + ".png",
                    "cf_product_name", Json.str(p, "title"), "cf_product_url", "${host}/item/" + Json.str(p, "docid") + ".html",
                    "cf_source_website", Json.str(p, "source"), "cf_uid", userId, "cf_view_date", Dates.now(), "row", ""));
            while (h.size() > 100) {
                h.remove(h.size() - 1);
            }
        }
    }

    /**
     * api/koreaitem?tid={docid}: the Korea-store item. action=sku answers the SKU table (one
     * picture per value, by its place), the limit and the comment summary; otherwise the item with
     * its banners and share data (price_avg, the struck-out price, is the data's oldPrice, sku_price
     * its price; share_link only where the data give a shareLink). The item's url is its
     * koreaitem.html?tid= page (the comment list and the cart read the tid from it); its rate holds
     * the expected tax (rateprice), its explanation (detail) and containTaxes, 1 when the item is
     * taxed (the app then shows its tax prompt).
     */
    void koreaItem(Req r) throws IOException {
        Map<String, Object> p = store.productForUrl(r.param("tid", "url", "docid"));
        if (p == null) {
            r.json(404, Json.obj("errorcode", 404, "msg", "\u5546\u54c1\u4e0d\u5b58\u5728"));
            return;
        }
        String base = r.base;
        if (r.action().equals("sku")) {
            Map<String, Object> sku = new LinkedHashMap<>();
            List<Object> values = new ArrayList<>();
            List<Object> pics = new ArrayList<>();
            int n = 0;
            for (Object o : Json.list(p.get("skus"))) {
                Map<String, Object> s = Json.map(o);
                n++;
                sku.put(";" + Json.str(s, "name") + ";", Json.obj("store", Json.integer(s.get("stock"), 0),
                        "price", money(Json.num(s.get("price"), price(p))), "sku_id", Json.str(p, "docid") + "-" + n));
                values.add(Json.str(s, "name"));
                // the dialog shows the picture of the value tapped, by its place in the group
                pics.add(base + "/img/goods-" + Json.str(p, "docid") + "-" + n + ".png?w=160");
            }
            r.json(Json.obj("sku_obj", Json.obj("skuProps", Json.obj("\u89c4\u683c", values), "sku", sku, "minipicture", pics),
                    "limit_count_obj", Json.integer(p.get("limit"), 0), "content_obj", commentSummary(p)));
            return;
        }
        noteView(r, p);
        long end = Dates.parse(Json.str(p, "activityEnd"));
        List<Object> same = new ArrayList<>();
        for (Map<String, Object> o : store.catalogue()) {
            if (o != p && Json.str(o, "subCategory").equals(Json.str(p, "subCategory")) && same.size() < 6) {
                same.add(Json.obj("img", Store.picture(base, o), "title", Json.str(o, "title"), "salePrice", money(price(o)),
                        "tid", Json.str(o, "docid")));
            }
        }
        List<Object> banners = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            banners.add(base + "/img/goods-" + Json.str(p, "docid") + "-" + k + ".png?w=400");
        }
        double tax = Json.num(p.get("taxRate"), 0);
        Map<String, Object> share = Json.obj("url", Store.itemUrl(base, p), "imageUrl", Store.picture(base, p),
                "text", Json.str(p, "title"), "title", Json.str(p, "title"));
        if (!Json.str(p, "shareLink").isEmpty()) {
            share.put("share_link", Store.expand(Json.str(p, "shareLink"), base)); // else the app's own share panel
        }
        r.json(Json.obj("data", Json.obj("limit_count", Json.integer(p.get("limit"), 0), "send_type", 1,
                        "show_type", end > System.currentTimeMillis() ? 3 : 0, "minNumber", 1,
                        "country_flag", base + "/img/flag-kr.png", "small_img_url", Store.picture(base, p), "picture", Store.picture(base, p),
                        "price_avg", money(Json.num(p.get("oldPrice"), price(p))), "sku_price", money(price(p)),
                        "activity_end_timestamp", end > 0 ? end / 1000 : 0, "rebate_bz", (int) Json.num(p.get("rebate"), 0),
                        "title", Json.str(p, "title"), "sub_title", Json.str(p, "subTitle"), "postage_text", "\u5305\u90ae",
                        "send_type_text", "\u97e9\u56fd\u76f4\u90ae", "brand_name", Json.str(p, "brand"), "send_desc", "\u4e0b\u5355\u540e7\u4e2a\u5de5\u4f5c\u65e5\u5185\u9001\u8fbe",
                        "rate", Json.obj("taxRate", String.valueOf(tax), "rateprice", money(price(p) * tax / 100),
                                "detail", "\u8de8\u5883\u5546\u54c1\u6309\u7a0e\u7387 " + tax + "% \u5f81\u6536\u7efc\u5408\u7a0e\uff0c\u4ee5\u7ed3\u7b97\u9875\u4e3a\u51c6",
                                "containTaxes", tax > 0 ? 1 : 0),
                        "korea_new_sale_text", Json.list(p.get("saleTexts")), "same_category_goods_list", same,
                        "rebackinfo_url", base + "/page/rebate-rules", "url", base + "/koreaitem.html?tid=" + Json.str(p, "docid")),
                "banner_obj", Json.obj("banners", banners),
                "share_obj", share));
    }

    /**
     * The product's comments: those made while running first, then those of the data (the
     * catalogue's, then data/comments.json's {docid: [comment]}).
     */
    private List<Object> comments(Map<String, Object> p) throws IOException {
        List<Object> all = new ArrayList<>();
        synchronized (store) {
            all.addAll(store.addedComments.getOrDefault(Json.str(p, "docid"), new ArrayList<>()));
        }
        all.addAll(Json.list(p.get("comments")));
        all.addAll(Json.list(store.readMap("comments.json").get(Json.str(p, "docid"))));
        return all;
    }

    private Map<String, Object> commentSummary(Map<String, Object> p) throws IOException {
        List<Object> list = comments(p);
        double sum = 0;
        int good = 0;
        for (Object o : list) {
            int rate = Json.integer(Json.map(o).get("goodsRate"), 5);
            sum += rate;
            if (rate >= 4) {
                good++;
            }
        }
        float nice = list.isEmpty() ? 1f : (float) good / list.size();
        return Json.obj("niceRate", nice, "total", list.size(), "average", list.isEmpty() ? 0 : sum / list.size(),
                "list", list);
    }

    /**
     * api/cart?action=count|add|list: the request's user's cart. add {tid or docid, sku, sku_id,
     * count, price} checks the SKU's stock and the item's limit; the line keeps the SKU's price.
     */
    void cart(Req r) throws IOException {
        String userId = store.userIdOf(r);
        if (store.user(userId) == null) {
            r.json(Json.obj("code", "-1000", "ok", false, "msg", "\u8bf7\u5148\u767b\u5f55", "count", 0));
            return;
        }
        synchronized (store) {
            List<Map<String, Object>> cart = store.carts.computeIfAbsent(userId, k -> new ArrayList<>());
            if (r.action().equals("add")) {
                Map<String, Object> p = store.productForUrl(r.param("tid", "docid", "url"));
                if (p == null) {
                    r.json(Json.obj("code", "4004", "ok", false, "msg", "\u5546\u54c1\u4e0d\u5b58\u5728"));
                    return;
                }
                String sku = r.param("sku");
                int count = Math.max(1, r.intParam(1, "count"));
                double[] chosen = Store.stockAndPrice(p, sku);
                int stock = (int) chosen[0];
                double price = chosen[1];
                int inCart = 0;
                Map<String, Object> line = null;
                for (Map<String, Object> l : cart) {
                    if (Json.str(l, "docid").equals(Json.str(p, "docid")) && Json.str(l, "sku").equals(sku)) {
                        line = l;
                        inCart = Json.integer(l.get("count"), 0);
                    }
                }
                int limit = Json.integer(p.get("limit"), 0);
                if (inCart + count > stock) {
                    r.json(Json.obj("code", "4005", "ok", false, "msg", "\u5e93\u5b58\u4e0d\u8db3"));
                    return;
                }
                if (limit > 0 && inCart + count > limit) {
                    r.json(Json.obj("code", "4006", "ok", false, "msg", "\u8d85\u51fa\u9650\u8d2d\u6570\u91cf"));
                    return;
                }
                if (line == null) {
                    line = Json.obj("docid", Json.str(p, "docid"), "title", Json.str(p, "title"), "sku", sku,
                            "sku_id", r.param("sku_id"), "price", price, "count", 0, "source", r.param("source"));
                    cart.add(line);
                }
                line.put("count", inCart + count);
            }
            int total = 0;
            for (Map<String, Object> l : cart) {
                total += Json.integer(l.get("count"), 0);
            }
            r.json(Json.obj("code", "2000", "ok", true, "msg", "", "count", total, "data",
                    Json.obj("count", total, "list", Store.expand(Json.copy(cart), r.base))));
        }
    }

    /**
     * api/comment?action=list {tid, page, pageSize, sortType: all|good|mid|bad|image or 1..5}: the
     * product's comments with the counts; action=orderInfo {url or orderNum}: the ordered goods of
     * a rebate order; action=submit {orderNum, satisfaction, logistics, service, content}: adds a
     * comment to the ordered product (code 200).
     */
    void comments(Req r) throws IOException {
        switch (r.action()) {
            case "orderInfo": {
                Map<String, Object> order = ContentApi.orderFor(store, r.param("orderNum", "url"));
                Map<String, Object> p = order == null ? null : store.product(Json.str(order, "docid"));
                if (p == null) {
                    r.json(Json.obj("code", 404, "msg", "\u8ba2\u5355\u4e0d\u5b58\u5728"));
                    return;
                }
                r.json(Json.obj("code", 200, "msg", "", "data", Json.obj("goodsImgUrl", Store.picture(r.base, p),
                        "goodsName", Json.str(p, "title"), "goodsPrice", money(price(p)), "goodsUrl", Store.itemUrl(r.base, p),
                        "orderNum", Json.str(order, "orderNum"))));
                return;
            }
            case "submit": {
                Map<String, Object> order = ContentApi.orderFor(store, r.param("orderNum"));
                Map<String, Object> user = store.user(store.userIdOf(r));
                if (order == null || user == null || !Json.str(order, "userId").equals(Json.str(user, "userId"))) {
                    r.json(Json.obj("code", 404, "msg", user == null ? "\u8bf7\u5148\u767b\u5f55" : "\u8ba2\u5355\u4e0d\u5b58\u5728"));
                    return;
                }
                String content = r.param("content");
                if (content.trim().length() < 5) {
                    r.json(Json.obj("code", 400, "msg", "\u8bc4\u4ef7\u5185\u5bb9\u81f3\u5c115\u4e2a\u5b57"));
                    return;
                }
                int rate = Math.max(1, Math.min(5, r.intParam(5, "satisfaction", "satisficing")));
                synchronized (store) {
                    store.addedComments.computeIfAbsent(Json.str(order, "docid"), k -> new ArrayList<>()).add(0,
                            Json.obj("nickName_n", Json.str(user, "nickName"), "addTime_info", Dates.now(), "content", content,
                                    "goodsRate", rate, "logistics", r.intParam(5, "logistics"), "service", r.intParam(5, "service"),
                                    "orderNum", Json.str(order, "orderNum"),
                                    // the order's photos, also those uploaded after this (CommentApi)
                                    "imageslist", store.commentPhotos.computeIfAbsent(Json.str(order, "orderNum"), k -> new ArrayList<>())));
                }
                r.json(Json.obj("code", 200, "msg", "\u8bc4\u4ef7\u6210\u529f"));
                return;
            }
            default: {
                Map<String, Object> p = store.productForUrl(r.param("tid", "docid", "url"));
                if (p == null) {
                    r.json(404, Json.obj("errorcode", 404, "msg", "\u5546\u54c1\u4e0d\u5b58\u5728"));
                    return;
                }
                List<Object> all = comments(p);
                int good = 0, mid = 0, bad = 0, img = 0;
                for (Object o : all) {
                    Map<String, Object> c = Json.map(o);
                    int rate = Json.integer(c.get("goodsRate"), 5);
                    if (rate >= 4) {
                        good++;
                    } else if (rate == 3) {
                        mid++;
                    } else {
                        bad++;
                    }
                    if (!Json.list(c.get("imageslist")).isEmpty()) {
                        img++;
                    }
                }
                String sort = r.param("sortType");
                if (sort.matches("[1-5]")) {
                    // the app's CommentListTask sends 1 all, 2 good, 3 mid, 4 bad, 5 with pictures
                    sort = new String[]{"all", "good", "mid", "bad", "image"}[Integer.parseInt(sort) - 1];
                }
                List<Object> chosen = new ArrayList<>();
                for (Object o : all) {
                    Map<String, Object> c = Json.map(o);
                    int rate = Json.integer(c.get("goodsRate"), 5);
                    boolean hasImage = !Json.list(c.get("imageslist")).isEmpty();
                    if (sort.equals("good") && rate < 4 || sort.equals("mid") && rate != 3 || sort.equals("bad") && rate > 2
                            || sort.equals("image") && !hasImage) {
                        continue;
                    }
                    Map<String, Object> m = Json.map(Store.expand(Json.copy(c), r.base));
                    m.put("b5mRate", rate);
                    m.put("hasImage", hasImage ? 1 : 0);
                    chosen.add(m);
                }
                int page = Math.max(1, r.intParam(1, "page"));
                int size = Math.max(1, r.intParam(20, "pageSize"));
                r.json(Json.obj("code", 200, "data", Json.obj("count", Json.obj("allComment", all.size(), "goodComment", good,
                        "midComment", mid, "badComment", bad, "containImageComment", img), "list", Req.page(chosen, page, size))));
            }
        }
    }

    // ---------------------------------------------------------------- price-drop lists (SuperCost)

    /** A ranked entry; up_or_down is the way the price went: 1 up, 2 held, 3 down (by updown_number). */
    private static Map<String, Object> drop(Map<String, Object> p, int rank, String base) {
        double old = Json.num(p.get("oldPrice"), price(p));
        double diff = old - price(p);
        return Json.obj("product_docid", Json.str(p, "docid"), "content", Json.str(p, "title"),
                "up_or_down", diff > 0 ? 3 : diff < 0 ? 1 : 2, "ranking", String.valueOf(rank), "updown_number", money(Math.abs(diff)),
                "product_picture", Store.picture(base, p), "price", money(price(p)), "product_url", Store.itemUrl(base, p),
                "product_title", Json.str(p, "title"), "source", Json.str(p, "source"));
    }

    /** The catalogue, biggest price drop first; only the products whose category or subCategory is named, unless names is null. */
    private List<Map<String, Object>> byDrop(java.util.Collection<Object> names) throws IOException {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : store.catalogue()) {
            if (names == null || names.contains(Json.str(p, "category")) || names.contains(Json.str(p, "subCategory"))) {
                l.add(p);
            }
        }
        l.sort(Comparator.comparingDouble((Map<String, Object> p) -> Json.num(p.get("oldPrice"), price(p)) - price(p)).reversed());
        return l;
    }

    /** GET /api/bwt_searches.json: the ten biggest price drops, ranked. */
    void bwtHot(Req r) throws IOException {
        List<Object> out = new ArrayList<>();
        int rank = 1;
        for (Map<String, Object> p : byDrop(null)) {
            if (rank > 10) {
                break;
            }
            out.add(drop(p, rank++, r.base));
        }
        r.json(Json.obj("data", out));
    }

    /** The nodes of bwt_categories.json as the app gets them: id, name, children (without "match"). */
    private static List<Object> bwtTree(List<Object> nodes) {
        List<Object> out = new ArrayList<>();
        for (Object o : nodes) {
            Map<String, Object> c = Json.map(o);
            out.add(Json.obj("id", Json.integer(c.get("id"), 0), "name", Json.str(c, "name"), "children", bwtTree(Json.list(c.get("children")))));
        }
        return out;
    }

    /** The node of the tree with that id, or null. */
    private static Map<String, Object> bwtNode(List<Object> nodes, String id) {
        for (Object o : nodes) {
            Map<String, Object> c = Json.map(o);
            Map<String, Object> found = String.valueOf(Json.integer(c.get("id"), 0)).equals(id) ? c : bwtNode(Json.list(c.get("children")), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * GET /api/bwt_categories/all.json: {data:{id:0, name, children:[{id, name, children}]}}: the
     * nine deal categories of bwt_categories.json, in the order of the app's category tabs.
     */
    void bwtCategories(Req r) throws IOException {
        r.json(Json.obj("data", Json.obj("id", 0, "name", "\u5168\u90e8", "children", bwtTree(store.readList("bwt_categories.json")))));
    }

    /**
     * GET /api/bwt_categories/{id}/products.json?per=&page=: the price drops of that deal category
     * (the catalogue categories and subcategories its "match" names), paged; id -1 is all of them.
     */
    void bwtProducts(Req r, String id) throws IOException {
        String want = id.equals("category_id") ? r.param("category_id", "id") : id;
        List<Object> all = new ArrayList<>();
        Map<String, Object> node = bwtNode(store.readList("bwt_categories.json"), want);
        if (want.equals("-1") || node != null) {
            int rank = 1;
            for (Map<String, Object> p : byDrop(want.equals("-1") ? null : Json.list(node.get("match")))) {
                all.add(drop(p, rank++, r.base));
            }
        }
        r.json(Json.obj("data", Req.page(all, Math.max(1, r.intParam(1, "page")), Math.max(1, r.intParam(20, "per")))));
    }
}
