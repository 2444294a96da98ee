package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.teldeto.stub.server.StubServer.*;

/**
 * In-class state shared by the class socket and the HTTP paths: chat and signals per lesson, flowers, gifts, red
 * packets, answer-card questions and answers, notices; plus lesson comments.
 */
class Live {
    /** Every socket entry ({mt, ct, c, uf, ...}) per lesson, in order. */
    final List<JsonObject> entries = new ArrayList<>();
    final List<JsonObject> packets = new ArrayList<>();
    /** Answer cards: {id, planId, answers: {uid: [..]}, right: [..] once published}. */
    final List<JsonObject> questions = new ArrayList<>();
    final List<String> claims = new ArrayList<>();

    static int flowers(Db db, int planId) {
        int n = 0;
        for (JsonObject e : db.s.live.entries)
            if (e.get("planId").getAsInt() == planId && e.get("ct").getAsInt() == 1040)
                n += GSON.fromJson(e.get("c").getAsString(), JsonObject.class).get("number").getAsInt();
        return n;
    }

    /** 1 while a used gift (2 红名卡, 3 气泡, 4 幸运草) is in effect for the student. */
    int used(Db.Account a, int giftId) {
        return claims.contains("use/" + giftId + "/" + a.uid) ? 1 : 0;
    }

    /** Stores and returns a socket entry sent by {@code from} in a lesson; null when refused. */
    synchronized JsonObject post(Db db, int planId, Db.Account from, String mt, int ct, String c, int to) {
        JsonObject p = db.plan(planId);
        if (p == null || c == null) return null;
        boolean teacher = from != null && from.teacher;
        if ("signal".equals(mt) && ct == 1040) { // a student gives flowers to the teacher
            JsonObject g = GSON.fromJson(c, JsonObject.class);
            int n = g == null || !g.has("number") ? 0 : g.get("number").getAsInt(), have = from == null ? 0 : from.gifts.getOrDefault(1, 0);
            if (n <= 0 || n > have) return null;
            from.gifts.put(1, have - n);
        } else if (from != null && !teacher && ("good".equals(mt) || "signal".equals(mt) && !String.valueOf(ct).matches("6|7|1002|1004|1018|1045|1502")))
            return null; // a student sends the app's signals only: 到, check, hand-up, speaking, answer card, bell, red packet taken
        if ("signal".equals(mt) && from != null && !teacher && to == 0 && String.valueOf(ct).matches("6|7|1002|1045|1502")) // to the teacher
            to = db.course(p.get("courseId").getAsInt()).get("teacherId").getAsInt();
        if ("signal".equals(mt) && ct == 1500) { // a red packet: {value, count} becomes {redPacketId}
            JsonObject r = GSON.fromJson(c, JsonObject.class);
            JsonObject pk = obj("id", db.next(), "planId", planId, "left", r.get("value").getAsInt(), "count", r.get("count").getAsInt());
            packets.add(pk);
            c = obj("redPacketId", pk.get("id").getAsString()).toString();
        }
        if ("good".equals(mt) && db.accounts.containsKey(to)) Accounts.award(db.accounts.get(to), Integer.parseInt(c.replaceAll("\\D", "0")));
        if (teacher && ct == 1016) { // an answer card: {id, type, qType, text, img, answer: the options}
            JsonObject qd = GSON.fromJson(c, JsonObject.class);
            if (!qd.has("id")) qd.addProperty("id", String.valueOf(db.next()));
            questions.add(obj("id", qd.get("id").getAsString(), "planId", planId, "answers", new JsonObject()));
            c = qd.toString();
        }
        if (teacher && ct == 1017) { // its answer {answer: "A,B"}: the right ones score, the statistics go out with it
            JsonObject qd = null;
            for (JsonObject x : questions) if (x.get("planId").getAsInt() == planId) qd = x;
            if (qd == null) return null;
            JsonObject r = GSON.fromJson(c, JsonObject.class), answers = qd.getAsJsonObject("answers");
            JsonArray right = new JsonArray(), rank = new JsonArray(), none = new JsonArray();
            for (String k : r.get("answer").getAsString().toUpperCase().split(",")) right.add(k.trim());
            qd.add("right", right);
            for (String uid : answers.keySet())
                if (answers.get(uid).equals(right)) {
                    rank.add(obj("id", uid));
                    Accounts.award(db.accounts.get(Integer.parseInt(uid)), 2);
                }
            for (Db.Account a : db.accounts.values())
                if (db.enrolled(a, p.get("courseId").getAsInt()) && !answers.has(String.valueOf(a.uid))) none.add(obj("id", String.valueOf(a.uid)));
            c = obj("answer", r.get("answer"), "rank", rank, "unanswer", none).toString();
        }
        String kind = "text".equals(mt) || "textv2".equals(mt) ? "st" : "good".equals(mt) ? "sg" : "ss";
        JsonObject e = obj("planId", planId, "mt", mt, "ct", ct, "c", c, "ut", to, "lu", Db.time(System.currentTimeMillis()), kind, db.next());
        if (from != null)
            for (Object[] kv : new Object[][]{{"uf", from.uid}, {"uf_n", from.name}, {"uft", from.teacher ? "t" : "s"},
                    {"uf_t", Accounts.avatar(db, from).replace(db.s.baseUrl(), "")}, {"uf_vip", new JsonArray()}})
                e.add((String) kv[0], tree(kv[1]));
        if (to > 0 && db.accounts.containsKey(to)) e.addProperty("ut_n", db.accounts.get(to).name);
        entries.add(e);
        return e;
    }

    JsonObject question(String id) {
        for (JsonObject q : questions) if (q.get("id").getAsString().equals(id)) return q;
        throw new Halt(3002, "题目不存在");
    }

    /** Records a student's answer to an answer card, once, before its answer is out: 1 point for answering. */
    JsonObject answer(StubServer.Req q, JsonObject qd, JsonArray answer) {
        Db.Account a = q.login();
        JsonObject answers = qd.getAsJsonObject("answers");
        if (answers.has(String.valueOf(a.uid)) || qd.has("right")) return fail(2076, "已经作答");
        JsonArray up = new JsonArray();
        for (JsonElement e : answer) up.add(e.getAsString().toUpperCase());
        answers.add(String.valueOf(a.uid), up);
        return ok(obj("addScore", Accounts.award(a, 1), "score", a.exp));
    }

    static void add(StubServer s) {
        Db db = s.db;
        Live live = s.live;
        s.on("interface/gift/AddPlanFlower", q -> {
            Db.Account a = q.login();
            JsonObject p = Study.plan(q);
            if (!db.enrolled(a, p.get("courseId").getAsInt())) return fail(2052, "未报名该课程");
            if (db.status(p) == 3 && System.currentTimeMillis() > a.courses.get(p.get("courseId").getAsInt()) + 365 * Db.DAY)
                return fail(2074, "会员已过期");
            return ok(null);
        });
        s.on("interface/gift/GetFlowers", q -> {
            Db.Account a = q.login();
            JsonObject p = Study.plan(q);
            String key = "flower/" + p.get("id") + "/" + a.uid;
            if (!db.enrolled(a, p.get("courseId").getAsInt())) return fail(2052, "未报名该课程");
            if (live.claims.contains(key)) return fail(2076, "已经领取过了");
            live.claims.add(key);
            a.gifts.merge(1, 1, Integer::sum);
            return ok(obj("num", 1));
        });
        s.on("interface/gift/getStudentGift", q -> {
            Db.Account a = q.login();
            JsonArray gifts = new JsonArray();
            int sum = 0;
            for (JsonElement e : db.seed.getAsJsonArray("gifts")) {
                int id = e.getAsJsonObject().get("id").getAsInt(), n = a.gifts.getOrDefault(id, 0);
                sum += n;
                gifts.add(obj("giftId", id, "giftCount", n));
            }
            return ok(obj("gift", gifts, "giftSum", sum, "grass", live.used(a, 4), "point", a.points, "bubble", live.used(a, 3),
                    "redNameCardStatus", live.used(a, 2)));
        });
        s.on("interface/point/pointConvertGift", q -> {
            Db.Account a = q.login();
            int cost = -1, n = Math.max(1, q.i("giftNum"));
            for (JsonElement e : db.seed.getAsJsonArray("gifts"))
                if (e.getAsJsonObject().get("id").getAsInt() == q.i("giftId")) cost = e.getAsJsonObject().get("point").getAsInt() * n;
            if (cost <= 0) return fail(2071, "该礼物不能兑换");
            if (cost > a.points) {
                JsonObject r = fail(2072, "积分不足");
                r.add("ext", obj("allPoint", a.points));
                return r;
            }
            a.points -= cost;
            a.gifts.merge(q.i("giftId"), n, Integer::sum);
            JsonObject r = ok(obj("allPoint", a.points));
            r.add("ext", obj("allPoint", a.points));
            return r;
        });
        s.on("interface/point/giftUse", q -> {
            Db.Account a = q.login();
            int n = a.gifts.getOrDefault(q.i("giftId"), 0);
            if (n <= 0) {
                JsonObject r = fail(2085, "礼物数量不足");
                r.add("ext", obj("giftNum", 0));
                return r;
            }
            a.gifts.put(q.i("giftId"), n - 1);
            live.claims.add("use/" + q.i("giftId") + "/" + a.uid);
            JsonObject r = ok(obj("giftNum", n - 1));
            r.add("ext", obj("giftNum", n - 1));
            return r;
        });
        s.on("interface/redPacket/packetList", q -> {
            Db.Account a = q.login();
            JsonArray l = new JsonArray();
            for (JsonObject pk : live.packets)
                if (pk.get("planId").getAsInt() == q.i("planId"))
                    l.add(obj("pk_red_packet", pk.get("id").getAsString(), "status",
                            live.claims.contains("packet/" + pk.get("id") + "/" + a.uid) || pk.get("count").getAsInt() == 0 ? "2" : "1"));
            return ok(obj("data", l));
        });
        s.on("interface/redPacket/userReceiveRedPacket", q -> {
            Db.Account a = q.login();
            for (JsonObject pk : live.packets) {
                if (pk.get("id").getAsInt() != q.i("redPacketId")) continue;
                String key = "packet/" + pk.get("id") + "/" + a.uid;
                if (live.claims.contains(key)) return fail(2076, "已经领取过了");
                int count = pk.get("count").getAsInt(), left = pk.get("left").getAsInt();
                if (count == 0) return fail(2081, "红包已抢完");
                int v = count == 1 ? left : 1 + db.rnd.nextInt(Math.max(1, 2 * left / count - 1));
                pk.addProperty("count", count - 1);
                pk.addProperty("left", left - v);
                live.claims.add(key);
                a.points += v;
                return ok(obj("data", obj("fk_red_packet", pk.get("id").getAsString(), "value", v)));
            }
            return fail(2080, "红包不存在");
        });
        s.on("interface/announcement/GetAnnouncement", q -> {
            String notice = null;
            for (JsonObject e : live.entries)
                if (e.get("planId").getAsInt() == q.i("fkPlan") && e.get("ct").getAsInt() == 1030) notice = e.get("c").getAsString();
            return notice == null ? fail(3002, "暂无公告") : ok(obj("content", notice));
        });
        s.on("interface/question/studentAnswer", q -> live.answer(q, live.question(q.s("examUseQuestionId")), q.a("answer")));
        s.on("interface/plan/phraselog", q -> live.answer(q, live.question(q.s("questId")), arr(List.of(q.s("answer").split(",")))));
        s.on("interface/plan/AskQuestionLimit", q -> {
            Db.Account a = q.login();
            int asked = 0;
            for (JsonObject e : live.entries)
                if (e.get("planId").getAsInt() == q.i("planId") && e.has("uf") && e.get("uf").getAsInt() == a.uid && e.get("ct").getAsInt() == 11) asked++;
            return asked >= 5 ? fail(1001, "本节课提问次数已用完") : ok(obj("num", 5 - asked));
        });

        // ---- lesson comments ----
        // studentScore: the student's own stars (satisfaction), a whole number as the comment list and its star filter read it
        s.on("interface/user/AddComment", q -> {
            Db.Account a = q.login();
            JsonObject p = Study.plan(q);
            if (!db.enrolled(a, p.get("courseId").getAsInt())) return fail(2052, "未报名该课程");
            if (Study.myComment(db, a, p.get("id").getAsInt()) != null) return fail(1001, "已经评价过了");
            if (q.s("content").trim().isEmpty()) return fail(1001, "请填写评价内容");
            JsonObject c = db.course(p.get("courseId").getAsInt());
            db.comments.add(obj("commentId", String.valueOf(db.next()), "userId", String.valueOf(a.uid), "userName", a.name,
                    "userThumb", Accounts.avatar(db, a), "courseId", c.get("id"), "planId", p.get("id").getAsString(), "sectionName", p.get("name"),
                    "className", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"), "time", Db.time(System.currentTimeMillis()),
                    "comment", q.s("content"), "studentScore", String.valueOf(q.i("satisfaction")), "isExcellent", "0",
                    "satisfaction", q.i("satisfaction"), "conform", q.i("conform"), "expression", q.i("expression")));
            int add = Accounts.award(a, 5);
            JsonObject u = Accounts.user(db, a, "");
            u.addProperty("addScore", add);
            return ok(u);
        });
        s.on("interface/plan/GetComment", q -> {
            JsonObject c = Study.myComment(db, q.login(), Study.plan(q).get("id").getAsInt());
            if (c == null) return fail(3002, "还没有评价");
            return ok(obj("content", c.get("comment"), "commentTime", c.get("time"), "planName", c.get("sectionName"),
                    "satisfaction", c.get("satisfaction"), "conform", c.get("conform"), "expression", c.get("expression")));
        });
        s.on("interface/plan/getPlanCommentByCondition", q ->
                Study.myComment(db, q.login(), Study.plan(q).get("id").getAsInt()) == null ? fail(3002, "还没有评价") : ok(null));
        s.on("interface/plan/PlanCommentStatus", q -> {
            Db.Account a = q.login();
            JsonArray r = new JsonArray();
            for (JsonObject p : db.plansOf(Catalogue.course(q)))
                if (db.status(p) != 1) r.add(obj("planId", p.get("id"), "sectoinName", p.get("name"),
                        "type", Study.myComment(db, a, p.get("id").getAsInt()) == null ? 0 : 1));
            return r.size() == 0 ? fail(3002, "暂无可评价的课节") : ok(r);
        });
        s.on("interface/user/delcomment", q -> {
            JsonObject c = Study.myComment(db, q.login(), Study.plan(q).get("id").getAsInt());
            if (c == null) return fail(3002, "评价不存在");
            db.comments.remove(c);
            return ok(null);
        });
    }
}
