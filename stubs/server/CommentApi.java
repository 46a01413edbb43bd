import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): the photos of a comment. The app's
 * UploadPhotoService posts each photo of an order's comment to api/comment?action=upload&orderNum=
 * as {image: base64 PNG, userid, isupload}, while the comment itself goes to action=submit
 * (GoodsApi); the two are not ordered, so the photos are kept by order and the order's comment
 * shows them whenever they arrive. GET commentimg/{id}.png answers an uploaded photo.
 */
final class CommentApi {

    private final Store store;
    /** photo id -> PNG. */
    private final Map<String, byte[]> images = new HashMap<>();

    CommentApi(Store store) {
        this.store = store;
    }

    /** POST api/comment?action=upload&orderNum=: one photo of the order's comment, by its buyer. */
    void upload(Req r) throws IOException {
        Map<String, Object> order = ContentApi.orderFor(store, r.param("orderNum"));
        Map<String, Object> user = store.user(store.userIdOf(r));
        if (order == null || user == null || !Json.str(order, "userId").equals(Json.str(user, "userId"))) {
            r.json(Json.obj("code", 404, "msg", user == null ? "\u8bf7\u5148\u767b\u5f55" : "\u8ba2\u5355\u4e0d\u5b58\u5728"));
            return;
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(r.param("image"));
        } catch (IllegalArgumentException e) {
            data = new byte[0];
        }
        if (data.length < 8 || (data[0] & 0xff) != 0x89 || data[1] != 'P') {
            r.json(Json.obj("code", 400, "msg", "\u56fe\u7247\u683c\u5f0f\u4e0d\u6b63\u786e"));
            return;
        }
        String url;
        synchronized (store) {
            String id = Json.str(order, "orderNum") + "-" + (images.size() + 1);
            images.put(id, data);
            url = "${host}/commentimg/" + id + ".png";
            store.commentPhotos.computeIfAbsent(Json.str(order, "orderNum"), k -> new ArrayList<>()).add(url);
        }
        r.json(Json.obj("code", 200, "msg", "\u4e0a\u4f20\u6210\u529f", "data", Json.obj("url", Store.expand(url, r.base))));
    }

    /** GET commentimg/{id}.png: an uploaded comment photo. */
    void image(Req r, String name) throws IOException {
        String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        byte[] b;
        synchronized (store) {
            b = images.get(id);
        }
        if (b == null) {
            r.json(404, Json.obj("errorcode", 404, "msg", "\u56fe\u7247\u4e0d\u5b58\u5728"));
            return;
        }
        r.send(200, "image/png", b);
    }
}
