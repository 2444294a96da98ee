package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The class socket (message.plan.ws). A client joins a lesson's room with the app's first request
 * (WebSocketParamsEnty: PlanId, UserIdFrom, UserFlagFrom = token, Start*Id) or with ?planId=&token= on the URL; it gets
 * the room's entries after its Start*Id, then every new entry; MessageType "history" asks for the texts before
 * StartTextId. Frames with MessageType text/textv2/good and a Content, and every signal, are stored by {@link Live} and
 * relayed to the room as a JSON array of entries; "{}" is the keep-alive.
 */
class ClassSocket extends WebSocketServer {
    final StubServer s;
    final CountDownLatch up = new CountDownLatch(1);

    static class Member {
        int planId;
        Db.Account user;
    }

    ClassSocket(StubServer s) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.s = s;
        setReuseAddr(true);
    }

    void begin() throws InterruptedException {
        start();
        up.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onStart() { up.countDown(); }

    @Override
    public void onOpen(WebSocket c, ClientHandshake h) {
        Member m = new Member();
        c.setAttachment(m);
        String query = URI.create(h.getResourceDescriptor()).getRawQuery();
        if (query == null) return;
        JsonObject o = new JsonObject();
        for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) o.addProperty(p[0].equals("planId") ? "PlanId" : p[0].equals("token") ? "UserFlagFrom" : p[0], p[1]);
        }
        onJson(c, o);
    }

    @Override
    public void onMessage(WebSocket c, String text) {
        if (text.trim().startsWith("{")) onJson(c, JsonParser.parseString(text).getAsJsonObject());
    }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private static int num(JsonObject o, String k) {
        try { return Integer.parseInt(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    void onJson(WebSocket c, JsonObject o) {
        Member m = c.getAttachment();
        synchronized (s.db) {
            Db.Account by = s.db.byToken(str(o, "UserFlagFrom"));
            if (by == null && o.has("UserIdFrom")) by = s.db.accounts.get(num(o, "UserIdFrom"));
            if (by != null) m.user = by;
            int plan = num(o, "PlanId");
            if (plan > 0 && plan != m.planId && s.db.plan(plan) != null) {
                m.planId = plan;
                JsonArray back = new JsonArray();
                int texts = num(o, "TextLimit") > 0 ? num(o, "TextLimit") : 50;
                List<JsonObject> all = s.live.entries;
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject e = all.get(i);
                    if (e.get("planId").getAsInt() != plan) continue;
                    boolean text = e.has("st");
                    if (text ? texts-- > 0 && e.get("st").getAsInt() > num(o, "StartTextId")
                            : e.has("ss") ? e.get("ss").getAsInt() > num(o, "StartSignalId") : e.get("sg").getAsInt() > num(o, "StartGoodId"))
                        back.add(e);
                }
                JsonArray ordered = new JsonArray();
                for (int i = back.size() - 1; i >= 0; i--) ordered.add(back.get(i));
                if (ordered.size() > 0) c.send(ordered.toString());
                presence(m, "online");
            }
            String mt = str(o, "MessageType"), content = str(o, "Content");
            if (mt.equals("history") && m.planId > 0) { // older texts, before StartTextId (0: the latest)
                JsonArray older = new JsonArray();
                int before = num(o, "StartTextId") > 0 ? num(o, "StartTextId") : Integer.MAX_VALUE;
                for (JsonObject e : s.live.entries)
                    if (e.get("planId").getAsInt() == m.planId && e.has("st") && e.get("st").getAsInt() < before) older.add(e);
                int limit = num(o, "TextLimit") > 0 ? num(o, "TextLimit") : 20;
                while (older.size() > limit) older.remove(0);
                c.send(older.toString());
            }
            if (m.planId > 0 && m.user != null && (!content.isEmpty() || mt.equals("signal")) && mt.matches("text|textv2|signal|good"))
                relay(s.live.post(s.db, m.planId, m.user, mt, num(o, "ContentType"), content, num(o, "UserIdTo")));
        }
    }

    /** The server's signal 1006 (c online / offline) when someone joins or leaves a room. */
    private void presence(Member m, String c) {
        JsonObject e = s.live.post(s.db, m.planId, null, "signal", 1006, c, 0);
        if (m.user != null) e.addProperty("uf", m.user.uid);
        relay(e);
    }

    /** Sends an entry to everyone in its lesson's room. */
    void relay(JsonObject e) {
        if (e == null) return;
        JsonArray frame = new JsonArray();
        frame.add(e);
        for (WebSocket w : getConnections()) {
            Member m = w.getAttachment();
            if (m != null && m.planId == e.get("planId").getAsInt() && w.isOpen()) w.send(frame.toString());
        }
    }

    @Override
    public void onClose(WebSocket c, int code, String reason, boolean remote) {
        Member m = c.getAttachment();
        if (m != null && m.planId > 0) synchronized (s.db) {
            presence(m, "offline");
        }
    }

    @Override
    public void onError(WebSocket c, Exception e) {
        e.printStackTrace();
    }
}
