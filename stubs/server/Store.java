import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in shop server (see ShopServer): its data files and what it remembers while
 * it runs (accounts made, codes sent, favourites, likes, collections, carts, push tokens ...).
 * Data files are read from the data folder; config-like files are read again on each request,
 * so an edit shows at once. Nothing is written back to disk.
 */
final class Store {

    final File dir;
    private final Random random = new Random();

    /** userId -> account (users.json plus accounts registered while running). */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** "loginType:openid" -> userId of third-party accounts. */
    final Map<String, String> thirdAccounts = new HashMap<>();
    /** mobile -> last code sent to it. */
    final Map<String, String> codes = new HashMap<>();
    /** Everything "sent" to a phone: [{mobile, code, kind, time}]. */
    final List<Object> outbox = new ArrayList<>();
    /** Stats events received by the pixel. */
    final List<Object> events = new ArrayList<>();
    /** Last requests seen: "METHOD path?query". */
    final List<Object> requests = new ArrayList<>();
    /** userId -> favourite goods. */
    final Map<String, List<Map<String, Object>>> favourites = new HashMap<>();
    /** userId -> viewed goods, newest first. */
    final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    /** userId -> cart lines. */
    final Map<String, List<Map<String, Object>>> carts = new HashMap<>();
    /** userId -> article ids liked / hidden; collections keep the time they were made. */
    final Map<String, Set<String>> likes = new HashMap<>();
    final Map<String, Set<String>> hidden = new HashMap<>();
    final Map<String, Map<String, Long>> collections = new HashMap<>();
    /** userId -> message-center message ids read. */
    final Map<String, Set<String>> readMessages = new HashMap<>();
    /** push token -> {userId, appKey, device}; token -> push message ids already delivered. */
    final Map<String, Map<String, Object>> pushTokens = new HashMap<>();
    final Map<String, Set<String>> delivered = new HashMap<>();
    /** docid -> comments made while running, newest first. */
    final Map<String, List<Object>> addedComments = new HashMap<>();
    /** orderNum -> urls of the comment photos uploaded for it (CommentApi). */
    final Map<String, List<Object>> commentPhotos = new HashMap<>();
    /** Push messages queued by POST /_stub/push. */
    final List<Object> queuedPush = new ArrayList<>();
    /** userId -> app_id bound by api/setUserInfo. */
    final Map<String, String> devices = new HashMap<>();
    /** userId -> uploaded avatar PNG. */
    final Map<String, byte[]> avatars = new HashMap<>();
    /** unit name -> built zip. */
    private final Map<String, byte[]> unitZips = new HashMap<>();

    Store(File dir) throws IOException {
        this.dir = dir;
        for (Object o : Json.list(read("users.json"))) {
            Map<String, Object> u = Json.map(o);
            users.put(Json.str(u, "userId"), u);
            for (Object t : Json.list(u.get("third"))) {
                thirdAccounts.put(Json.str(t), Json.str(u, "userId"));
            }
        }
        for (Object o : Json.list(read("favourites.json"))) {
            Map<String, Object> f = Json.map(o);
            favourites.computeIfAbsent(Json.str(f, "userId"), k -> new ArrayList<>()).add(f);
        }
        for (Object o : Json.list(read("history.json"))) {
            Map<String, Object> h = Json.map(o);
            history.computeIfAbsent(Json.str(h, "cf_uid"), k -> new ArrayList<>()).add(h);
        }
    }

    // ---------------------------------------------------------------- files

    File file(String name) {
        return new File(dir, name);
    }

    /** A data file read as JSON; null when it is missing. */
    Object read(String name) throws IOException {
        File f = file(name);
        if (!f.isFile()) {
            return null;
        }
        return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    Map<String, Object> readMap(String name) throws IOException {
        return Json.map(read(name));
    }

    List<Object> readList(String name) throws IOException {
        return Json.list(read(name));
    }

    String readText(String name) throws IOException {
        File f = file(name);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Every "${host}" inside the value becomes the base url of the request. */
    static Object expand(Object v, String base) {
        if (v instanceof String) {
            return ((String) v).replace("${host}", base);
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : Json.map(v).entrySet()) {
                m.put(e.getKey(), expand(e.getValue(), base));
            }
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : Json.list(v)) {
                l.add(expand(o, base));
            }
            return l;
        }
        return v;
    }

    // ---------------------------------------------------------------- catalogue

    List<Map<String, Object>> catalogue() throws IOException {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Object o : readList("catalogue.json")) {
            l.add(Json.map(o));
        }
        return l;
    }

    /** The global-shopping products of the catalogue (global: true), best selling first. */
    List<Map<String, Object>> globalBySales() throws IOException {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : catalogue()) {
            if (Json.bool(p.get("global"))) {
                all.add(p);
            }
        }
        all.sort(Comparator.comparingDouble((Map<String, Object> p) -> Json.num(p.get("sales"), 0)).reversed());
        return all;
    }

    Map<String, Object> product(String docid) throws IOException {
        for (Map<String, Object> p : catalogue()) {
            if (Json.str(p, "docid").equals(docid)) {
                return p;
            }
        }
        return null;
    }

    /** The product whose page, picture or id the url names (\u2026/item/{docid}.html, ?docid=, ?tid=). */
    Map<String, Object> productForUrl(String url) throws IOException {
        if (url == null) {
            return null;
        }
        String u = Req.decode(url);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/item/([A-Za-z0-9_-]+)\\.html").matcher(u);
        if (m.find()) {
            return product(m.group(1));
        }
        m = java.util.regex.Pattern.compile("[?&](?:docid|tid|id)=([A-Za-z0-9_-]+)").matcher(u);
        if (m.find()) {
            return product(m.group(1));
        }
        return product(u);
    }

    /**
     * {stock, price} of the SKU chosen (sku, e.g. ";50ml;"): those of a SKU whose name the choice
     * contains, else the item's (stock 999 when it gives none).
     */
    static double[] stockAndPrice(Map<String, Object> p, String sku) {
        int stock = Json.integer(p.get("stock"), 999);
        double price = Json.num(p.get("price"), 0);
        for (Object o : Json.list(p.get("skus"))) {
            Map<String, Object> s = Json.map(o);
            if (sku.contains(Json.str(s, "name"))) {
                stock = Json.integer(s.get("stock"), stock);
                price = Json.num(s.get("price"), price);
            }
        }
        return new double[]{stock, price};
    }

    static String itemUrl(String base, Map<String, Object> p) {
        return base + "/item/" + Json.str(p, "docid") + ".html";
    }

    static String picture(String base, Map<String, Object> p) {
        return base + "/img/goods-" + Json.str(p, "docid") + ".png";
    }

    static String sourceLogo(String base, Map<String, Object> p) {
        return base + "/img/source-" + Req.encode(Json.str(p, "source")) + ".png";
    }

    /** Whether every word of the keyword occurs in the product's title, brand, category or source. */
    static boolean matches(Map<String, Object> p, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return true;
        }
        String hay = (Json.str(p, "title") + " " + Json.str(p, "brand") + " " + Json.str(p, "category") + " "
                + Json.str(p, "subCategory") + " " + Json.str(p, "source") + " " + Json.str(p, "keywords")).toLowerCase();
        for (String w : k.split("\\s+")) {
            if (!hay.contains(w)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- accounts

    synchronized Map<String, Object> user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /**
     * The user the request speaks for: the first of its user ids (Req.userIds) that names an
     * account, else the first one given, else "".
     */
    synchronized String userIdOf(Req r) {
        List<String> ids = r.userIds();
        for (String id : ids) {
            if (users.containsKey(id)) {
                return id;
            }
        }
        return ids.isEmpty() ? "" : ids.get(0);
    }

    /** The account whose mobile, user name or email is the login name. */
    synchronized Map<String, Object> userByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : users.values()) {
            if (login.equals(Json.str(u, "mobile")) || login.equalsIgnoreCase(Json.str(u, "userName"))
                    || login.equalsIgnoreCase(Json.str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    synchronized Map<String, Object> newUser() {
        long max = 10000;
        for (String id : users.keySet()) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        String id = String.valueOf(max + 1);
        Map<String, Object> u = Json.obj("userId", id, "userName", "", "mobile", "", "email", "", "password", "",
                "nickName", "\u7528\u6237" + id, "headImage", "${host}/img/avatar-" + id + ".png", "gender", "",
                "realName", "", "hometown", "", "currentResidence", "", "birthdayStr", "", "isVip", false,
                "isSetPayPassword", -1, "likeCategory", new ArrayList<>());
        users.put(id, u);
        return u;
    }

    /** What the app is told about an account: everything but the password. */
    static Map<String, Object> publicUser(Map<String, Object> u, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("third") && !e.getKey().equals("payPassword")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        m.put("isMobileBind", Json.str(u, "mobile").isEmpty() ? 0 : 1);
        if (!m.containsKey("isSetPayPassword")) {
            m.put("isSetPayPassword", -1);
        }
        return Json.map(expand(m, base));
    }

    /**
     * The plain password inside what the app sends: Base64 of prefix + password, the way
     * CommonUtils.signWithPrefix ("acme") and the bind/change-password requests ("b5m") sign it.
     * null when the text is not of that form.
     */
    static String unsign(String sent, String prefix) {
        if (sent == null) {
            return null;
        }
        String t = sent.replaceAll("\\s", "");
        for (Base64.Decoder d : Arrays.asList(Base64.getDecoder(), Base64.getUrlDecoder())) {
            try {
                String plain = new String(d.decode(t), StandardCharsets.UTF_8);
                if (plain.startsWith(prefix)) {
                    return plain.substring(prefix.length());
                }
            } catch (IllegalArgumentException e) {
                // not this alphabet
            }
        }
        return null;
    }

    static String sign(String plain, String prefix) {
        return Base64.getEncoder().encodeToString((prefix + plain).getBytes(StandardCharsets.UTF_8));
    }

    /** A new six-digit code for the mobile, kept for the check and put in the outbox. */
    synchronized String sendCode(String mobile, String kind) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        outbox.add(Json.obj("mobile", mobile, "code", code, "kind", kind, "time", System.currentTimeMillis()));
        System.out.println("[ShopServer] " + kind + " code for " + mobile + ": " + code);
        return code;
    }

    /** Whether the code is the one last sent to the mobile; a used code is spent. */
    synchronized boolean takeCode(String mobile, String code) {
        String c = codes.get(mobile);
        if (c != null && c.equals(code)) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    String token() {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 32; k++) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    synchronized void log(List<Object> into, Object what) {
        into.add(what);
        while (into.size() > 500) {
            into.remove(0);
        }
    }

    // ---------------------------------------------------------------- hybrid units

    /**
     * The zip of data/units/{dir}: entries sorted by name with a fixed time, so the same files
     * always give the same bytes and the same checksum.
     */
    synchronized byte[] unitZip(String name, String unitDir) throws IOException {
        byte[] z = unitZips.get(name);
        if (z != null) {
            return z;
        }
        File root = file("units/" + unitDir);
        if (!root.isDirectory()) {
            return null;
        }
        List<File> files = new ArrayList<>();
        collect(root, files);
        files.sort((a, b) -> a.getPath().compareTo(b.getPath()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (File f : files) {
                String entry = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                ZipEntry e = new ZipEntry(entry);
                e.setTime(946684800000L);
                zip.putNextEntry(e);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        z = out.toByteArray();
        unitZips.put(name, z);
        return z;
    }

    private static void collect(File d, List<File> into) {
        File[] list = d.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, into);
            } else {
                into.add(f);
            }
        }
    }

    static String md5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] h = md.digest(data);
            StringBuilder b = new StringBuilder();
            for (byte x : h) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static Set<String> setOf(Map<String, Set<String>> m, String key) {
        return m.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }
}
