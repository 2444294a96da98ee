package com.teldeto.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the app's backend (../shared/ref/api.md): every path answers a POST of the JSON envelope
 * ({params, token, time}) with {code, message, errMsg, result}, HTTP 200, computed from the state in {@link Db};
 * the class WebSocket is {@link ClassSocket}. Listens on 127.0.0.1 only.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Orders the billing side has reported paid (by uniqueOrderId); only {@link #pay} adds to it. */
    static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    public interface Api { Object call(Req q) throws Exception; }

    final Map<String, Api> routes = new HashMap<>();
    final Db db = new Db(this);
    final Live live = new Live();
    HttpServer http;
    ClassSocket ws;

    public StubServer() {
        Accounts.add(this);
        Catalogue.add(this);
        Orders.add(this);
        Study.add(this);
        Live.add(this);
        Legacy.add(this);
    }

    /** The billing stand-in's report that an order was paid: a test's own call, nothing else makes it. */
    public static void pay(String uniqueOrderId) { PAID.add(uniqueOrderId); }

    public synchronized void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        ws = new ClassSocket(this);
        ws.begin();
    }

    public void stop() throws Exception {
        http.stop(0);
        ws.stop(1000);
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public String wsUrl() { return "ws://127.0.0.1:" + ws.getPort() + "/message.plan.ws"; }

    /** The SMS code last issued to a phone number (with or without +86). */
    public String lastSmsCode(String phone) { return db.sms.get(Db.phone(phone)); }

    /** A QR login scene for a logged-in user (what the web page's QR code carries), for interface/login/getscene. */
    public String newScene(int uid, int planId) { return db.newScene(uid, planId); }

    void on(String path, Api a) { routes.put(path, a); }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("^/+", "");
        Object out;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            byte[] file = !"GET".equals(x.getRequestMethod()) ? null : path.startsWith("file/img/") ? Db.png(path) : db.files.get(path);
            if (file != null) {
                x.sendResponseHeaders(200, file.length);
                x.getResponseBody().write(file);
                x.close();
                return;
            }
            Api a = routes.get(path.replaceAll("^(player\\.plan\\.info|report)/.*", "$1/"));
            synchronized (db) {
                db.orders.forEach(db::sync);
                out = a == null ? fail(404, "no such path: " + path) : a.call(new Req(this, path, x, body));
            }
        } catch (Halt h) {
            out = h.reply;
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(500, String.valueOf(e));
        }
        byte[] b = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8); // a page, or the JSON reply
        x.getResponseHeaders().set("Content-Type", (out instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        x.sendResponseHeaders(200, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    // ---- replies ----

    static JsonObject reply(int code, String msg) {
        return obj("code", code, "message", msg, "errMsg", code == 0 ? "" : msg);
    }

    static JsonObject ok(Object result) {
        JsonObject o = reply(0, "success");
        o.add("result", tree(result));
        return o;
    }

    static JsonObject fail(int code, String msg) { return reply(code, msg); }

    static JsonElement tree(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    /** One page of a list as the list beans read it, the items under {@code key}; null when the page is empty. */
    static JsonObject page(Req q, List<?> all, String key) {
        return (q.page() - 1) * q.len() >= all.size() ? null : anyPage(q, all, key);
    }

    /** One page of a list, empty past the last one. */
    static JsonObject anyPage(Req q, List<?> all, String key) {
        int len = q.len(), pg = q.page(), from = Math.min((pg - 1) * len, all.size());
        int tp = (all.size() + len - 1) / len;
        return obj("page", pg, "totalPage", tp, "pageTotal", tp, "pageSize", len, "limit", len, "total", all.size(),
                "totalSize", all.size(), key, arr(all.subList(from, Math.min(all.size(), from + len))));
    }

    /** ok(page), an empty one past the last: for the callers that read OK with an empty list as none. */
    static JsonObject okPage(Req q, List<?> all, String key) { return ok(anyPage(q, all, key)); }

    /** ok(page) or 3002 (no more data). */
    static JsonObject paged(Req q, List<?> all, String key) {
        JsonObject r = page(q, all, key);
        return r == null ? fail(3002, "没有更多数据") : ok(r);
    }

    /** Ends a call with an error reply. */
    static class Halt extends RuntimeException {
        final JsonObject reply;

        Halt(int code, String msg) {
            super(msg, null, false, false);
            reply = fail(code, msg);
        }
    }

    /** The parsed request: envelope, its params (or the form fields), the user its token names. */
    public static class Req {
        final StubServer s;
        final String path;
        final JsonObject env;
        final JsonObject p;
        final String token;
        final Db.Account user;
        byte[] file;
        String fileName;

        Req(StubServer s, String path, HttpExchange x, byte[] body) {
            this.s = s;
            this.path = path;
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject e = new JsonObject();
            JsonObject params = new JsonObject();
            if (type.startsWith("multipart/")) multipart(type, body, params);
            else if (text.startsWith("{")) {
                e = JsonParser.parseString(text).getAsJsonObject();
                params = e.has("params") && e.get("params").isJsonObject() ? e.getAsJsonObject("params") : e;
            } else if (!text.isEmpty() || x.getRequestURI().getRawQuery() != null) { // a form, or a page's query string
                for (String kv : (text.isEmpty() ? x.getRequestURI().getRawQuery() : text).split("&")) {
                    String[] p2 = kv.split("=", 2);
                    params.addProperty(dec(p2[0]), p2.length > 1 ? dec(p2[1]) : "");
                }
            }
            env = e;
            p = params;
            String t = e.has("token") && !e.get("token").isJsonNull() ? e.get("token").getAsString() : x.getRequestHeaders().getFirst("token");
            String cookie = x.getRequestHeaders().getFirst("Cookie");
            if ((t == null || t.isEmpty()) && cookie != null && cookie.matches(".*token=[^;]+.*"))
                t = cookie.replaceAll(".*token=([^;]+).*", "$1");
            if ((t == null || t.isEmpty()) && x.getRequestURI().getQuery() != null)
                t = x.getRequestURI().getQuery().replaceAll("(^|.*&)token=([^&]*).*|.*", "$2");
            token = t == null || t.equals("(null)") ? "" : t;
            user = s.db.byToken(token);
        }

        private static String dec(String v) { return URLDecoder.decode(v, StandardCharsets.UTF_8); }

        private void multipart(String type, byte[] body, JsonObject params) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String data = part.substring(h + 4).replaceAll("\r\n$", "");
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    file = data.getBytes(StandardCharsets.ISO_8859_1);
                    fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                } else params.addProperty(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        /** First of the named params that is present, as a string ("" when none). */
        String s(String... keys) {
            for (String k : keys) {
                JsonElement v = p.get(k);
                if (v != null && !v.isJsonNull()) return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            return "";
        }

        int i(String... keys) {
            String v = s(keys);
            try { return v.isEmpty() ? 0 : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
        }

        JsonArray a(String key) { return p.has(key) && p.get(key).isJsonArray() ? p.getAsJsonArray(key) : new JsonArray(); }

        int page() { return Math.max(1, i("page")); }

        int len() { int l = i("length"); return l > 0 ? l : 20; }

        /** The caller: the token's user; without a token, the account the params name (many calls carry the uid). */
        Db.Account me() {
            return user != null || !token.isEmpty() ? user : s.db.accounts.get(i("userId", "uid", "uId", "fkUser"));
        }

        /** The caller, or 1003 (login expired: the app goes to the login screen). */
        Db.Account login() {
            Db.Account a = me();
            if (a == null) throw new Halt(1003, "登录已过期，请重新登录");
            return a;
        }

        List<JsonObject> objs(String key) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : a(key)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
            return l;
        }
    }
}
