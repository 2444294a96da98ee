/*
 * Registers on a StubServer the handlers for the older screens' paths. Each handler is a lambda
 * that reads the request through Req and answers with ok, fail or paged. Handlers take accounts,
 * plans and orders from Db, and reuse Catalogue, Study, Orders and Accounts to build records, then
 * add or rename the fields those screens expect. Both scheduleInfo paths share one handler.
 * getArea calls getRegion's handler each time it is called, but org/local takes org/list's handler
 * when add runs, so org/list must already be registered by then. taught chooses the courses of the
 * uid in the request, or of the logged-in caller when none is given.
 */
package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.teldeto.stub.server.StubServer.*;

/** The paths of the older screens (loopj GN100Api methods): third-party log-in, schedule, chapters, teacher and organisation pages. */
class Legacy {

    static void add(StubServer s) {
        Db db = s.db;
        s.on("interface/user/resetPassword", q -> {
            Db.Account a = q.me() != null ? q.me() : db.byMobile(q.s("mobile"));
            if (a == null || !a.password.equals(q.s("oldPassword"))) return fail(1002, "原密码错误");
            if (q.s("password").length() < 6) return fail(2003, "密码至少6位");
            a.password = q.s("password");
            return ok(null);
        });
        s.on("interface/user/partner", q -> {
            Integer uid = db.openIds.get(q.s("type") + "/" + q.s("openId"));
            return uid == null ? fail(1037, "请绑定手机号") : Accounts.login(db, db.accounts.get(uid));
        });
        s.on("interface/user/CheckIsBind", q -> {
            String m = Db.phone(q.s("mobile")), key = q.s("type") + "/" + q.s("openId");
            Db.Account a = db.byMobile(m);
            if (q.p.has("userName")) { // the real name of a new account, after its code was checked
                if (a != null || !db.sms.containsKey(m) || q.s("userName").isEmpty()) return fail(1001, "请先验证手机号");
                db.sms.remove(m);
                a = db.account(db.next(), m, Db.md5(key + db.rnd.nextLong()).substring(0, 12), q.s("userName"));
                db.giveCoupons(a);
            } else {
                if (!Accounts.codeOk(db, m, q.s("code"))) return fail(2008, "验证码错误");
                if (a == null) return fail(2042, "请填写真实姓名");
                db.sms.remove(m);
            }
            db.openIds.put(key, a.uid);
            return Accounts.login(db, a);
        });
        s.on("interface/config/getArea", q -> ok(obj("data", ((JsonObject) s.routes.get("interface/config/getRegion").call(q)).get("result"))));
        s.on("interface/main/statistics", q -> ok(obj("time", Db.time(System.currentTimeMillis()), "courseTotal", String.valueOf(db.courses.size()),
                "orgTotal", String.valueOf(db.seed.getAsJsonArray("orgs").size()), "teacherTotal", String.valueOf(db.teachers.size()))));
        Api schedule = q -> {
            JsonArray r = new JsonArray();
            for (String id : q.s("planId").split(",")) {
                JsonObject p = db.plan(id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
                if (p == null) continue;
                JsonObject o = Study.lesson(db, p), c = db.course(p.get("courseId").getAsInt()), t = db.teacherOf(c);
                o.add("courseTitle", c.get("title"));
                o.add("teacherId", t.get("id"));
                o.add("teacherName", t.get("name"));
                o.addProperty("teacherImage", db.img("teacher-" + t.get("id") + ".png"));
                o.addProperty("courseImage", db.img("course-" + c.get("id") + ".png"));
                o.addProperty("playUrl", Study.hls(s, p));
                o.addProperty("address", "");
                r.add(o);
            }
            return r.size() == 0 ? fail(3002, "暂无课程") : ok(r);
        };
        s.on("interface/user/scheduleInfo", schedule);
        s.on("interface/teacher/scheduleInfo", schedule);
        s.on("interface/course/chapterList", q -> {
            JsonArray r = new JsonArray();
            for (JsonObject p : db.plansOf(Catalogue.course(q)))
                r.add(obj("planId", p.get("id").getAsString(), "sectionId", p.get("id").getAsString(), "name", p.get("name"), "desc", p.get("desc"),
                        "startTime", Db.time(p.get("start").getAsLong()), "status", String.valueOf(db.status(p)), "videoPublicType", "0",
                        "playUrl", db.status(p) == 3 ? Study.hls(s, p) : ""));
            return ok(obj("data", r));
        });
        s.on("interface/course/info", q -> {
            JsonObject c = Catalogue.course(q);
            JsonArray r = new JsonArray();
            for (JsonObject p : db.plansOf(c)) {
                JsonObject o = Study.lesson(db, p);
                boolean video = db.status(p) == 3;
                o.addProperty("sectionId", p.get("id").getAsString());
                o.addProperty("duration", Study.mmss(p.get("minutes").getAsInt() * 60));
                o.addProperty("time", Db.time(p.get("start").getAsLong()));
                o.add("teacher", db.teacherOf(c).get("name"));
                o.addProperty("image", db.img("course-" + c.get("id") + ".png"));
                o.addProperty("type", c.get("type").getAsInt());
                o.addProperty("hasVideo", video ? 1 : 0);
                o.addProperty("videoCount", video ? 1 : 0);
                o.add("downUrl", video ? arr(List.of(obj("clear", "高清", "url", Study.hls(s, p)))) : new JsonArray());
                r.add(o);
            }
            return ok(r);
        });
        s.on("interface/teacher/summary", q -> {
            JsonObject t = db.teachers.get(q.i("teacherId"));
            if (t == null) return fail(3002, "老师不存在");
            JsonObject r = Catalogue.teacherCard(db, t);
            r.addProperty("url", s.baseUrl() + "teacher/" + t.get("id"));
            for (String k : new String[]{"expression", "conform", "satisfaction"}) r.addProperty(k, r.get("score").getAsString());
            return ok(r);
        });
        s.on("interface/teacher/courses", q -> {
            List<JsonObject> l = Catalogue.find(db, q);
            for (JsonObject c : l) {
                c.add("className", db.course(c.get("courseId").getAsInt()).getAsJsonArray("classes").get(0).getAsJsonObject().get("name"));
                c.addProperty("userStatus", c.get("isSignUp").getAsString());
                c.addProperty("address", "");
            }
            return paged(q, l, "data");
        });
        s.on("interface/teacher/comments", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : Catalogue.comments(db, q.i("teacherId"), q.i("courseId")))
                l.add(obj("commentId", c.get("commentId"), "userId", c.get("userId"), "userName", c.get("userName"), "userImage", c.get("userThumb"),
                        "score", c.get("studentScore"), "content", c.get("comment"), "time", c.get("time")));
            return paged(q, l, "data");
        });
        s.on("interface/org/local", s.routes.get("interface/org/list"));
        s.on("interface/org/home", q -> {
            for (JsonElement e : db.seed.getAsJsonArray("orgs")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("id").getAsString().equals(q.s("org", "orgId"))) continue;
                q.p.addProperty("orgId", o.get("id").getAsString());
                int students = 0;
                for (JsonObject c : db.courses.values()) if (c.get("orgId").equals(o.get("id"))) students += db.students(c.get("id").getAsInt());
                return ok(obj("data", obj("orgId", o.get("id").getAsString(), "org", o.get("name"), "orgImage", db.img("org-" + o.get("id") + ".png"),
                        "courseNum", String.valueOf(Catalogue.find(db, q).size()), "teacherNum", String.valueOf(Catalogue.teachers(db, q).size()),
                        "studentNum", String.valueOf(students), "commonNum", "0", "visitNum", "0", "desc", o.get("name"))));
            }
            return fail(3002, "机构不存在");
        });
        s.on("interface/plan/living", q -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            Db.Account u = q.me();
            List<JsonObject> plans = new ArrayList<>(db.plans.values());
            plans.sort((a, b) -> Long.compare(a.get("start").getAsLong(), b.get("start").getAsLong()));
            for (JsonObject p : plans) {
                JsonObject c = db.course(p.get("courseId").getAsInt());
                if (c.get("type").getAsInt() != 1 || db.status(p) == 3) continue;
                JsonObject o = Study.lesson(db, p);
                o.addProperty("setionName", p.get("name").getAsString());
                o.addProperty("courseImage", db.img("course-" + c.get("id") + ".png"));
                o.add("teacherName", db.teacherOf(c).get("name"));
                o.addProperty("time", Db.time(p.get("start").getAsLong()));
                o.addProperty("userStatus", db.enrolled(u, c.get("id").getAsInt()) ? 1 : 0);
                o.addProperty("feeType", db.price(c) > 0 ? 1 : 0);
                o.addProperty("price", c.get("price").getAsString());
                o.addProperty("livePublicType", 0);
                days.computeIfAbsent(Study.day(p.get("start").getAsLong()), k -> new JsonArray()).add(o);
            }
            List<JsonObject> l = new ArrayList<>();
            days.forEach((k, v) -> l.add(obj("date", k, "courses", v)));
            return paged(q, l, "data");
        });
        s.on("interface/course/studentRanking", q -> {
            Map<Integer, Integer> praise = new LinkedHashMap<>();
            for (JsonObject e : s.live.entries)
                if (e.get("planId").getAsInt() == q.i("planId") && "good".equals(e.get("mt").getAsString()) && db.accounts.containsKey(e.get("ut").getAsInt()))
                    praise.merge(e.get("ut").getAsInt(), Integer.parseInt(e.get("c").getAsString().replaceAll("\\D", "0")), Integer::sum);
            List<JsonObject> l = new ArrayList<>();
            praise.forEach((uid, n) -> l.add(obj("stuId", uid, "name", db.accounts.get(uid).name, "image", Accounts.avatar(db, db.accounts.get(uid)), "praise", n)));
            l.sort((a, b) -> b.get("praise").getAsInt() - a.get("praise").getAsInt());
            return l.isEmpty() ? fail(3002, "暂无排行") : ok(obj("data", arr(l)));
        });
        s.on("interface/message/sendGroup", q -> {
            Db.Account a = q.user != null ? q.user : db.byToken(q.s("userToken"));
            if (a == null) return fail(1003, "登录已过期，请重新登录");
            JsonObject e = s.live.post(db, q.i("plan_id"), a, "text", q.i("type"), q.s("content"), 0);
            if (e == null) return fail(1001, "发送失败");
            s.ws.relay(e);
            return ok(obj("value", q.s("content"), "http", "", "key", e.get("st").getAsString()));
        });
        s.on("interface/user/feedback", q -> {
            if (q.s("content").trim().isEmpty()) return fail(1001, "请填写反馈内容");
            db.feedback.add(obj("uid", q.i("uid"), "type", q.i("type"), "content", q.s("content"), "mobile", q.s("mobile"), "time", Db.time(System.currentTimeMillis())));
            return ok(null);
        });

        // ---- teacher pages, schedule grid, student home ----
        s.on("interface/teacher/studentFilter", q -> {
            JsonArray l = new JsonArray();
            for (JsonObject c : taught(db, q)) {
                JsonArray cl = new JsonArray();
                for (JsonElement k : c.getAsJsonArray("classes"))
                    cl.add(obj("classId", k.getAsJsonObject().get("id").getAsString(), "className", k.getAsJsonObject().get("name")));
                l.add(obj("courseId", c.get("id").getAsString(), "courseName", c.get("title"), "classes", cl));
            }
            return ok(obj("data", l));
        });
        s.on("interface/teacher/students", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : taught(db, q))
                if (Catalogue.in(q.s("courseId"), c.get("id").getAsString()))
                    for (Db.Account a : db.accounts.values())
                        if (a.courses.containsKey(c.get("id").getAsInt()))
                            l.add(obj("stuId", String.valueOf(a.uid), "name", a.name, "image", Accounts.avatar(db, a), "mobile", a.mobile, "courseName", c.get("title")));
            return paged(q, l, "data");
        });
        s.on("interface/teacher/studentCourses", q -> {
            Db.Account a = db.accounts.get(q.i("stuId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : taught(db, q))
                if (db.enrolled(a, c.get("id").getAsInt()))
                    l.add(obj("courseName", c.get("title"), "className", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"),
                            "courseType", c.get("type"), "status", db.progress(c), "image", db.img("course-" + c.get("id") + ".png")));
            return paged(q, l, "data");
        });
        s.on("interface/teacher/orders", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : taught(db, q))
                for (Db.Order o : db.orders)
                    if ("success".equals(db.sync(o).status) && o.courseIds.contains(c.get("id").getAsInt())) {
                        Db.Account a = db.accounts.get(o.uid);
                        JsonObject r = Orders.legacy(db, o);
                        for (Object[] kv : new Object[][]{{"courseId", c.get("id").getAsString()}, {"courseTitle", c.get("title")},
                                {"studentId", String.valueOf(a.uid)}, {"studentName", a.name}, {"studentMobile", a.mobile},
                                {"studentImage", Accounts.avatar(db, a)}, {"courseAddress", ""}})
                            r.add((String) kv[0], tree(kv[1]));
                        l.add(r);
                    }
            JsonObject r = page(q, l, "data");
            if (r != null) r.addProperty("pl", q.len());
            return r == null ? fail(3002, "暂无订单") : ok(r);
        });
        s.on("interface/user/schedule", q -> {
            Db.Account a = q.login();
            long monday = Study.start(0) - (java.time.LocalDate.now().getDayOfWeek().getValue() - 1) * Db.DAY + q.i("index") * 7 * Db.DAY;
            JsonArray weeks = new JsonArray();
            String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
            for (int w = 0; w < Math.max(1, q.i("length")); w++) {
                JsonArray days = new JsonArray();
                for (int d = 0; d < 7; d++) {
                    long day = monday + (w * 7 + d) * Db.DAY;
                    JsonObject o = obj("date", Study.day(day), "day", names[d], "weekStatus", day + Db.DAY <= System.currentTimeMillis() ? 0 : day > System.currentTimeMillis() ? 2 : 1);
                    String[] parts = {"am", "pm", "night"};
                    for (int i = 0; i < 3; i++) o.add(parts[i], obj("plans", new JsonArray(), "startTime", "", "status", 0));
                    List<JsonObject> plans = "1".equals(q.s("identity")) ? new ArrayList<>() : Study.myPlans(db, a, day, day + Db.DAY);
                    if ("1".equals(q.s("identity")))
                        for (JsonObject c : taught(db, q)) for (JsonObject p : db.plansOf(c)) if (Study.day(p.get("start").getAsLong()).equals(Study.day(day))) plans.add(p);
                    for (JsonObject p : plans) {
                        int h = java.time.Instant.ofEpochMilli(p.get("start").getAsLong()).atZone(java.time.ZoneId.systemDefault()).getHour();
                        JsonObject slot = o.getAsJsonObject(h < 12 ? "am" : h < 18 ? "pm" : "night");
                        slot.getAsJsonArray("plans").add(obj("planId", p.get("id"), "courseId", p.get("courseId")));
                        slot.addProperty("startTime", Db.time(p.get("start").getAsLong()));
                        slot.addProperty("status", db.status(p));
                    }
                    days.add(o);
                }
                weeks.add(days);
            }
            return ok(obj("data", weeks, "today", Study.day(System.currentTimeMillis())));
        });
        s.on("interface/main/student", q -> {
            List<JsonObject> all = new ArrayList<>(), lives = new ArrayList<>();
            for (JsonObject c : db.courses.values()) {
                JsonObject p = db.nextPlan(c), t = db.teacherOf(c);
                JsonObject o = obj("courseId", c.get("id"), "courseName", c.get("title"), "planId", p.get("id").getAsString(), "setionName", p.get("name"),
                        "status", db.status(p), "time", Db.time(p.get("start").getAsLong()), "type", c.get("type"), "listType", 1, "tagType", 0, "listTag", "",
                        "grade", db.gradeName(c.get("gradeId").getAsInt()), "subject", db.name("subjects", c.get("subjectId").getAsInt()),
                        "subjects", db.name("subjects", c.get("subjectId").getAsInt()), "studentNum", String.valueOf(db.students(c.get("id").getAsInt())),
                        "feeType", db.price(c) > 0 ? 1 : 0, "price", c.get("price").getAsString(), "courseImage", db.img("course-" + c.get("id") + ".png"),
                        "livePublicType", 0, "teacherId", t.get("id"), "teacherName", t.get("name"), "teacherImage", db.img("teacher-" + t.get("id") + ".png"),
                        "listData", new JsonArray());
                all.add(o);
                if (c.get("type").getAsInt() == 1 && db.status(p) != 3) lives.add(o);
            }
            List<JsonObject> top = new ArrayList<>(all);
            top.sort((a, b) -> b.get("studentNum").getAsInt() - a.get("studentNum").getAsInt());
            JsonArray types = new JsonArray();
            for (JsonElement e : db.seed.getAsJsonArray("categories")) types.add(obj("id", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("name")));
            return ok(obj("ad", new JsonArray(), "types", types, "lives", obj("name", "直播课", "courses", arr(lives)), "topsCourse", obj("name", "热门课程", "courses", arr(top)),
                    "topTeacher", obj("name", "名师课程", "courses", arr(top)), "recommends", obj("name", "推荐课程", "courses", arr(all))));
        });
        s.on("interface/plan/appointPlan", q -> {
            Db.Account a = q.login();
            JsonObject p = Study.plan(q);
            if (db.status(p) != 1) return fail(1001, "课节已开始");
            if (!a.appointed.contains(p.get("id").getAsInt())) a.appointed.add(p.get("id").getAsInt());
            return ok(null);
        });
    }

    /** The courses of the teacher the call names (uid), else of the caller. */
    static List<JsonObject> taught(Db db, StubServer.Req q) {
        int uid = q.i("uid") > 0 ? q.i("uid") : q.login().uid;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.courses.values()) if (c.get("teacherId").getAsInt() == uid) l.add(c);
        return l;
    }
}
