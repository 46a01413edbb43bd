import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): Korea items bought at once (the SKU dialog's
 * "buy now"). An order is made from the product, SKU and count asked for, checked against the
 * SKU's stock and the product's purchase limit, and kept in memory while the server runs. Orders
 * stay unpaid: no payment is made here.
 */
final class OrderApi {

    private final Store store;
    /** userId -> orders made by buy now, newest first. */
    private final Map<String, List<Map<String, Object>>> orders = new HashMap<>();
    private int lastNumber = 0;

    OrderApi(Store store) {
        this.store = store;
    }

    /**
     * POST api/order?action=buyNow {url or tid or docid, sku, sku_id, count, price, source}: the
     * new order {orderNum, status "unpaid", total} and the page that shows it ("url"); ok false
     * with the reason when not logged in (code -1000), the product is unknown (4004), the stock
     * is short (4005) or the count is above the limit (4006).
     */
    void buyNow(Req r) throws IOException {
        String userId = store.userIdOf(r);
        if (store.user(userId) == null) {
            r.json(Json.obj("code", "-1000", "ok", false, "msg", "\u8bf7\u5148\u767b\u5f55"));
            return;
        }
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
        int limit = Json.integer(p.get("limit"), 0);
        if (count > stock) {
            r.json(Json.obj("code", "4005", "ok", false, "msg", "\u5e93\u5b58\u4e0d\u8db3"));
            return;
        }
        if (limit > 0 && count > limit) {
            r.json(Json.obj("code", "4006", "ok", false, "msg", "\u8d85\u51fa\u9650\u8d2d\u6570\u91cf"));
            return;
        }
        synchronized (this) {
            String orderNum = "K" + Dates.format(System.currentTimeMillis(), "yyyyMMdd") + String.format("%05d", ++lastNumber);
            Map<String, Object> order = Json.obj("orderNum", orderNum, "docid", Json.str(p, "docid"), "title", Json.str(p, "title"),
                    "sku", sku, "sku_id", r.param("sku_id"), "count", count, "total", String.format("%.2f", price * count),
                    "status", "unpaid", "source", r.param("source"), "createTime", Dates.now());
            orders.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, order);
            Map<String, Object> out = Json.obj("code", "2000", "ok", true, "msg", "");
            out.putAll(order);
            out.put("url", r.base + "/user/orderList?orderNum=" + orderNum);
            r.json(out);
        }
    }

    /**
     * For tests: GET _stub/orders?userId= the user's buy-now orders and cart lines; with
     * clear=1 both are emptied first (to undo what a test made).
     */
    void stubOrders(Req r) throws IOException {
        String userId = r.param("userId");
        synchronized (this) {
            synchronized (store) {
                if (r.param("clear").equals("1")) {
                    orders.remove(userId);
                    store.carts.remove(userId);
                }
                r.json(Json.obj("orders", new ArrayList<Object>(orders.getOrDefault(userId, new ArrayList<>())),
                        "cart", new ArrayList<Object>(store.carts.getOrDefault(userId, new ArrayList<>()))));
            }
        }
    }
}
