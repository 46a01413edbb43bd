import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): the home feed of api/index (HomeFragment's
 * HomeItem). The banners on now (data/home.json), the search entry (data/appconfig.json) and one
 * floor: the global goods of data/catalogue.json, best sellers first, a page of 20, each row the
 * product's page with its category's search as the "all" link.
 */
final class IndexApi {

    private IndexApi() {
    }

    /** GET api/index[?sort=&page=]: {css, banner:[BannerItem], floor:[{sort (as asked), totalPages, data:[DataItem]}], search}. */
    static void index(Store store, Req r) throws IOException {
        List<Object> banners = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Object o : Json.list(store.readMap("home.json").get("banners"))) {
            Map<String, Object> b = Json.map(o);
            if (Dates.within(Json.str(b, "start"), Json.str(b, "end"), now)) {
                banners.add(Json.obj("id", Json.str(b, "adID"), "name", Json.str(b, "title"), "image_url", b.get("img"),
                        "link", b.get("url"), "sequence", Json.str(b, "adScore"), "status", "1", "create_time", Json.str(b, "start")));
            }
        }
        Object search = store.readMap("appconfig.json").get("search");
        List<Map<String, Object>> all = store.globalBySales();
        int page = Math.max(1, r.intParam(1, "page"));
        int size = 20;
        List<Object> data = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
            Map<String, Object> p = all.get(k);
            data.add(Json.obj("title", Json.str(p, "title"), "url", Store.itemUrl(r.base, p),
                    "url_all", Json.str(Json.map(search), "url") + Req.encode(Json.str(p, "category")),
                    "title_all", Json.str(p, "category")));
        }
        Map<String, Object> floor = Json.obj("sort", r.intParam(0, "sort"),
                "totalPages", Math.max(1, (all.size() + size - 1) / size), "data", data);
        r.json(Store.expand(Json.obj("css", "", "banner", banners, "floor", List.of(floor), "search", search), r.base));
    }
}
