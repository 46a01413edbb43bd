import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer): one request, read once, with everything the
 * handlers look at (path, action, query, JSON or form body, headers, cookies) and the answer
 * helpers.
 */
final class Req {

    final HttpExchange ex;
    final String method;
    /** Path without leading or trailing slashes, e.g. "api/search" or "userInfo/login". */
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final byte[] body;
    final String text;
    /** The body read as JSON (object or array), or null. */
    final Object json;
    /** Query parameters, then form or JSON-object body fields on top. */
    final Map<String, Object> params = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();
    /** "http://" + Host header: every url the server hands out starts with it. */
    final String base;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        String rawPath = ex.getRequestURI().getRawPath();
        String p = decode(rawPath == null ? "" : rawPath);
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        this.path = p;
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            parseForm(rawQuery, query);
        }
        body = readAll(ex.getRequestBody());
        text = new String(body, StandardCharsets.UTF_8);
        params.putAll(query);
        String type = header("Content-Type");
        Object j = null;
        String t = text.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            j = Json.tryParse(t);
        }
        json = j;
        if (j instanceof Map) {
            params.putAll(Json.map(j));
        } else if (j == null && type != null && type.toLowerCase().contains("x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            params.putAll(form);
        }
        String cookie = header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        String host = header("Host");
        base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host);
    }

    /** The host name of the Host header, without the port, e.g. "127.0.0.1". */
    String hostName() {
        String h = base.substring("http://".length());
        if (h.startsWith("[")) {
            int end = h.indexOf(']');
            return end > 0 ? h.substring(1, end) : h;
        }
        int colon = h.lastIndexOf(':');
        return colon > 0 ? h.substring(0, colon) : h;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String action() {
        return query.getOrDefault("action", "");
    }

    /** The first non-empty parameter among the names, or "". */
    String param(String... names) {
        for (String n : names) {
            Object v = params.get(n);
            String s = Json.str(v);
            if (!s.isEmpty()) {
                return s;
            }
        }
        return "";
    }

    Object raw(String name) {
        return params.get(name);
    }

    int intParam(int dflt, String... names) {
        String s = param(names);
        if (s.isEmpty()) {
            return dflt;
        }
        return (int) Json.num(s, dflt);
    }

    /**
     * The users the request may speak for, in order: the explicit user id fields of the body or
     * query, the appUserId header the app sends with every request, the token cookie the app
     * keeps after login. Placeholders ("", "null") are left out.
     */
    List<String> userIds() {
        List<String> ids = new java.util.ArrayList<>();
        for (String n : new String[]{"userid", "userId", "user_id", "identifier", "uid"}) {
            String id = Json.str(params.get(n));
            if (usable(id)) {
                ids.add(id);
            }
        }
        List<String> sent = ex.getRequestHeaders().get("appUserId");
        if (sent != null) {
            for (String h : sent) {
                if (usable(h)) {
                    ids.add(h);
                }
            }
        }
        for (String c : new String[]{"token", "userId"}) {
            String id = cookies.get(c);
            if (usable(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static boolean usable(String id) {
        return id != null && !id.isEmpty() && !id.equals("null") && !id.equals("0123456789abcdef0123456789abcdef");
    }

    // ---------------------------------------------------------------- answers

    void json(Object value) throws IOException {
        json(200, value);
    }

    void json(int status, Object value) throws IOException {
        send(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    void html(int status, String page) throws IOException {
        send(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (method.equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(data);
            }
        }
        ex.close();
    }

    // ---------------------------------------------------------------- helpers

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String part : s.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = eq >= 0 ? part.substring(0, eq) : part;
            String v = eq >= 0 ? part.substring(eq + 1) : "";
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception e) {
                // keep the raw text
            }
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return from >= to ? new java.util.ArrayList<>() : new java.util.ArrayList<>(all.subList(from, to));
    }
}
