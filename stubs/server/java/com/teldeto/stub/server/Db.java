/*
 * Holds the stub server's whole state in memory. The constructor parses seed.json from the
 * classpath and indexes the courses, plans, teachers and codes. It also creates accounts for the
 * seeded teachers and students, and gives each student the coupons marked "give", their enrolments
 * and their comments. Plan start and end times are set relative to the start of the current local
 * day, so the status that status() reports changes as the clock moves. Coupons, homework, comments
 * and new accounts take their ids from one counter, next(), which starts above 10000. Orders are
 * re-checked only when sync() is called: it marks an order paid once StubServer.PAID holds its
 * unique key, or expires it after 30 minutes and frees its coupons.
 */
package com.teldeto.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in backend's state: the seed (stubs/server/resources/seed.json) and what the calls store. */
class Db {
    static final long DAY = 86400000L;
    final StubServer s;
    final JsonObject seed;
    final Random rnd = new Random();
    int seq = 10000;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, Integer> openIds = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, JsonObject> scenes = new HashMap<>();
    final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    final Map<Integer, JsonObject> plans = new LinkedHashMap<>();
    final Map<Integer, JsonObject> teachers = new LinkedHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, JsonObject> codes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> notes = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<Integer, Homework> homework = new LinkedHashMap<>();
    final Map<String, Exam> exams = new HashMap<>();

    static class Account {
        int uid, points = 100, exp, signDays;
        String mobile, password, name, lastSign = "";
        boolean teacher;
        final JsonObject profile = new JsonObject();
        final Map<Integer, Long> courses = new LinkedHashMap<>();
        final List<Integer> favs = new ArrayList<>(), favTeachers = new ArrayList<>(), black = new ArrayList<>(),
                played = new ArrayList<>(), appointed = new ArrayList<>(), tasksDone = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final Map<Integer, Integer> gifts = new HashMap<>();
    }

    static class Order {
        int id, uid;
        String sn, unique, status = "initial";
        double priceOld, discount, price;
        long time = System.currentTimeMillis();
        final List<Integer> courseIds = new ArrayList<>();
        final List<Coupon> used = new ArrayList<>();
    }

    static class Coupon {
        int id, owner;
        JsonObject def;
        boolean used;
        long start = System.currentTimeMillis(), end;
    }

    static class Homework {
        int pk, uid, status, correct; // status 0 to do, 1 submitted; correct 0 not yet, 1 all right, 2 to be corrected
        JsonObject def;
        int planId;
        final Map<Integer, List<JsonObject>> history = new LinkedHashMap<>();
    }

    static class Exam {
        JsonObject def;
        long start = System.currentTimeMillis(), done;
        boolean committed;
        final Map<Integer, List<String>> answers = new LinkedHashMap<>();
    }

    Db(StubServer s) {
        this.s = s;
        seed = JsonParser.parseReader(new InputStreamReader(
                Db.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            courses.put(c.get("id").getAsInt(), c);
            for (JsonElement pe : c.getAsJsonArray("plans")) {
                JsonObject p = pe.getAsJsonObject();
                long start = today + p.get("day").getAsInt() * DAY
                        + LocalTime.parse(p.get("at").getAsString()).toSecondOfDay() * 1000L;
                p.addProperty("courseId", c.get("id").getAsInt());
                p.addProperty("start", start);
                p.addProperty("end", start + p.get("minutes").getAsInt() * 60000L);
                plans.put(p.get("id").getAsInt(), p);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            teachers.put(t.get("id").getAsInt(), t);
            account(t.get("id").getAsInt(), t.get("mobile").getAsString(), t.get("password").getAsString(),
                    t.get("name").getAsString()).teacher = true;
        }
        for (JsonElement e : seed.getAsJsonArray("students")) {
            JsonObject t = e.getAsJsonObject();
            Account a = account(t.get("id").getAsInt(), t.get("mobile").getAsString(), t.get("password").getAsString(),
                    t.get("name").getAsString());
            giveCoupons(a);
            if (t.has("courses")) for (JsonElement c : t.getAsJsonArray("courses")) a.courses.put(c.getAsInt(), today + t.get("joined").getAsInt() * DAY); // joined days before today
            // a seeded student's lesson comments, shaped as interface/user/AddComment stores them
            if (t.has("comments")) for (JsonElement ce : t.getAsJsonArray("comments")) {
                JsonObject c = ce.getAsJsonObject(), p = plans.get(c.get("planId").getAsInt()), k = courses.get(p.get("courseId").getAsInt());
                comments.add(StubServer.obj("commentId", String.valueOf(next()), "userId", String.valueOf(a.uid), "userName", a.name,
                        "courseId", k.get("id"), "planId", p.get("id").getAsString(),
                        "sectionName", p.get("name"), "className", k.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"),
                        "time", time(p.get("end").getAsLong()), "comment", c.get("comment"), "studentScore", c.get("score").getAsString(),
                        "isExcellent", "0", "satisfaction", c.get("score"), "conform", c.get("score"), "expression", c.get("score")));
            }
        }
        for (JsonElement e : seed.getAsJsonArray("codes")) codes.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
    }

    int next() { return ++seq; }

    static String phone(String m) {
        String d = m == null ? "" : m.replaceAll("[^0-9]", "");
        return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
    }

    static String md5(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture the stand-in serves for every image URL it hands out (file/img/...): a plain tile, coloured by name. */
    static byte[] png(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    Account account(int uid, String mobile, String password, String name) {
        Account a = new Account();
        a.uid = uid;
        a.mobile = phone(mobile);
        a.password = password;
        a.name = name;
        a.profile.addProperty("nickName", name);
        accounts.put(uid, a);
        return a;
    }

    /** Coupons every new student receives (seed coupons marked "give"). */
    void giveCoupons(Account a) {
        for (JsonElement e : seed.getAsJsonArray("coupons"))
            if (e.getAsJsonObject().get("give").getAsBoolean()) coupon(a.uid, e.getAsJsonObject());
    }

    Coupon coupon(int owner, JsonObject def) {
        Coupon c = new Coupon();
        c.id = next();
        c.owner = owner;
        c.def = def;
        c.end = c.start + (def.has("days") ? def.get("days").getAsInt() : 30) * DAY;
        coupons.add(c);
        return c;
    }

    Account byMobile(String mobile) {
        String m = phone(mobile);
        for (Account a : accounts.values()) if (a.mobile.equals(m)) return a;
        return null;
    }

    Account byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a.uid);
        return t;
    }

    String newScene(int uid, int planId) {
        String scene = UUID.randomUUID().toString();
        scenes.put(scene, StubServer.obj("userId", String.valueOf(uid), "planId", String.valueOf(planId),
                "token", newToken(accounts.get(uid))));
        return scene;
    }

    // ---- catalogue ----

    JsonObject course(int id) { return courses.get(id); }

    JsonObject plan(int id) { return plans.get(id); }

    JsonObject teacherOf(JsonObject c) { return teachers.get(c.get("teacherId").getAsInt()); }

    List<JsonObject> plansOf(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("plans")) l.add(e.getAsJsonObject());
        return l;
    }

    /** 1 not started, 2 living, 3 finished (a recorded lesson is finished once published). */
    int status(JsonObject p) {
        long now = System.currentTimeMillis();
        boolean video = course(p.get("courseId").getAsInt()).get("type").getAsInt() == 2;
        return now < p.get("start").getAsLong() ? 1 : now < p.get("end").getAsLong() && !video ? 2 : 3;
    }

    /** Course progress: 1 not started, 2 running, 3 over. */
    int progress(JsonObject c) {
        int first = 3, last = 1;
        for (JsonObject p : plansOf(c)) {
            first = Math.min(first, status(p));
            last = Math.max(last, status(p));
        }
        return last == 1 ? 1 : first == 3 ? 3 : 2;
    }

    /** The next plan not yet finished, else the last one. */
    JsonObject nextPlan(JsonObject c) {
        List<JsonObject> l = plansOf(c);
        for (JsonObject p : l) if (status(p) != 3) return p;
        return l.get(l.size() - 1);
    }

    String name(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    String gradeName(int id) {
        for (JsonElement g : seed.getAsJsonArray("grades"))
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("list"))
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    String schoolName(String id) {
        for (JsonElement r : seed.getAsJsonArray("regions"))
            for (Map.Entry<String, JsonElement> k : r.getAsJsonObject().getAsJsonObject("schools").entrySet())
                for (JsonElement e : k.getValue().getAsJsonArray())
                    if (e.getAsJsonObject().get("schoolId").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        return id;
    }

    double price(JsonObject c) { return c.get("price").getAsDouble(); }

    int students(int courseId) {
        int n = 0;
        for (Account a : accounts.values()) if (a.courses.containsKey(courseId)) n++;
        return n;
    }

    boolean enrolled(Account a, int courseId) { return a != null && a.courses.containsKey(courseId); }

    String img(String name) { return s.baseUrl() + "file/img/" + name; }

    // ---- orders ----

    /** An order's real state: paid once the billing side reported it, expired after 30 minutes unpaid. */
    Order sync(Order o) {
        if ("initial".equals(o.status) && StubServer.PAID.contains(o.unique)) {
            o.status = "success";
            for (int c : o.courseIds) accounts.get(o.uid).courses.putIfAbsent(c, System.currentTimeMillis());
        } else if ("initial".equals(o.status) && remain(o) <= 0) release(o, "expired");
        return o;
    }

    long remain(Order o) { return Math.max(0, (o.time + 1800000L - System.currentTimeMillis()) / 1000); }

    void release(Order o, String status) {
        o.status = status;
        for (Coupon c : o.used) c.used = false;
    }

    Order order(String id) {
        for (Order o : orders) if (String.valueOf(o.id).equals(id) || o.unique.equals(id) || o.sn.equals(id)) return sync(o);
        return null;
    }

    // ---- homework ----

    /** The user's homework of every plan of his courses (made when first seen). */
    List<Homework> homeworkOf(Account a) {
        List<Homework> l = new ArrayList<>();
        for (int c : a.courses.keySet())
            for (JsonObject p : plansOf(course(c))) {
                if (!p.has("homework") || status(p) == 1) continue;
                Homework h = null;
                for (Homework x : homework.values()) if (x.uid == a.uid && x.planId == p.get("id").getAsInt()) h = x;
                if (h == null) {
                    h = new Homework();
                    h.pk = next();
                    h.uid = a.uid;
                    h.planId = p.get("id").getAsInt();
                    h.def = p.getAsJsonObject("homework");
                    homework.put(h.pk, h);
                }
                l.add(h);
            }
        return l;
    }

    Exam exam(int examId, int uid) {
        for (JsonObject p : plans.values())
            if (p.has("exam") && p.getAsJsonObject("exam").get("id").getAsInt() == examId)
                return exams.computeIfAbsent(examId + "/" + uid, k -> {
                    Exam e = new Exam();
                    e.def = p.getAsJsonObject("exam");
                    return e;
                });
        return null;
    }
}
