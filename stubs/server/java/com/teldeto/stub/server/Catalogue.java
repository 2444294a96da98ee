package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.teldeto.stub.server.StubServer.*;

/** Categories, subjects, the course store and search, course pages, plans, comments, favourites, teachers, enrolment. */
class Catalogue {

    static JsonObject teacherCard(Db db, JsonObject t) {
        int id = t.get("id").getAsInt();
        int courses = 0, users = 0, minutes = 0;
        for (JsonObject c : db.courses.values())
            if (c.get("teacherId").getAsInt() == id) {
                courses++;
                users += db.students(c.get("id").getAsInt());
                for (JsonObject p : db.plansOf(c)) minutes += p.get("minutes").getAsInt();
            }
        String subject = db.name("subjects", t.get("subjectId").getAsInt()), org = db.name("orgs", t.get("orgId").getAsInt());
        return obj("teacherId", id, "name", t.get("name"), "realName", t.get("name"), "teacherName", t.get("name"), "title", t.get("title"),
                "years", t.get("years"), "year", t.get("years"), "college", t.get("college"), "diploma", t.get("diploma"),
                "desc", t.get("desc"), "teacherDesc", t.get("desc"), "grade", t.get("grade"), "taughtGrade", t.get("grade"),
                "subject", subject, "subjectName", subject, "org", org, "orgName", org, "thumbMed", db.img("teacher-" + id + ".png"),
                "courseCount", courses, "courseNumber", courses, "userTotal", users, "courseTotalTime", minutes / 60,
                "score", score(db, id, 0), "scopes", score(db, id, 0), "comment", comments(db, id, 0).size(),
                "scoreUserCount", comments(db, id, 0).size());
    }

    /** Comments on a teacher's courses (teacherId > 0) or on one course. */
    static List<JsonObject> comments(Db db, int teacherId, int courseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.comments) {
            int cid = c.get("courseId").getAsInt();
            if (teacherId > 0 ? db.course(cid).get("teacherId").getAsInt() == teacherId : cid == courseId) l.add(c);
        }
        return l;
    }

    /** Whether a comment falls in the time filter: "week" this week (from Monday), "month" this month, else any time. */
    static boolean since(String time, JsonObject c) {
        java.time.LocalDate today = java.time.LocalDate.now(), from = "week".equals(time) ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                : "month".equals(time) ? today.withDayOfMonth(1) : java.time.LocalDate.MIN;
        return !java.time.LocalDate.parse(c.get("time").getAsString().substring(0, 10)).isBefore(from);
    }

    static String score(Db db, int teacherId, int courseId) {
        List<JsonObject> l = comments(db, teacherId, courseId);
        double sum = 0;
        for (JsonObject c : l) sum += c.get("studentScore").getAsDouble();
        return l.isEmpty() ? "5.0" : String.format("%.1f", sum / l.size());
    }

    /** A course as the list beans read it (search, store, filters, teacher and organisation pages). */
    static JsonObject card(Db db, JsonObject c, Db.Account u) {
        int id = c.get("id").getAsInt(), prog = db.progress(c), users = db.students(id);
        JsonObject t = db.teacherOf(c), next = db.nextPlan(c);
        List<JsonObject> plans = db.plansOf(c);
        String img = db.img("course-" + id + ".png"), subject = db.name("subjects", c.get("subjectId").getAsInt());
        String org = db.name("orgs", c.get("orgId").getAsInt()), thumb = db.img("teacher-" + t.get("id").getAsInt() + ".png");
        return obj("courseId", id, "classId", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id"), "title", c.get("title"),
                "courseName", c.get("title"), "subject", subject, "subjectName", subject, "subjectShortName", subject,
                "price", c.get("price"), "marketPrice", c.get("marketPrice"), "feeType", db.price(c) > 0 ? 1 : 0,
                "progress", new String[]{"", "未开课", "进行中", "已完结"}[prog], "progressStatus", prog, "status", prog, "courseStatus", prog, "courseType", c.get("type"),
                "nextPlanName", next.get("name"), "nextPlanTime", Db.time(next.get("start").getAsLong()),
                "planName", next.get("name"), "planTime", Db.time(next.get("start").getAsLong()),
                "startTime", Db.time(plans.get(0).get("start").getAsLong()), "planCount", plans.size(), "planNum", plans.size(),
                "trySee", c.get("trySee"), "isSignUp", db.enrolled(u, id) ? 1 : 0, "thumbMed", img, "thumbBig", img,
                "courseImg", img, "imgUrl", img, "userTotal", users, "userNum", users, "grade", db.gradeName(c.get("gradeId").getAsInt()),
                "cate", c.get("cate"), "org", org, "orgName", org, "comment", comments(db, 0, id).size(), "score", score(db, 0, id),
                "teacherInfo", arr(List.of(obj("teacherId", t.get("id"), "realName", t.get("name"), "desc", t.get("desc"), "thumbMed", thumb))),
                "teachers", arr(List.of(obj("teacherId", t.get("id"), "teacherName", t.get("name")))));
    }

    static boolean in(String want, String... have) {
        if (want.isEmpty() || want.equals("0") || want.equals("-1")) return true; // -1: the app's "推荐" tab, all subjects
        for (String h : have) if (want.equals(h)) return true;
        return false;
    }

    /** The courses that match the filters the search and store screens send. */
    static List<JsonObject> find(Db db, StubServer.Req q) {
        String kw = q.s("keywords", "keyword");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.courses.values()) {
            String grade = c.get("gradeId").getAsString(), cate = c.get("cate").getAsString(), prog = String.valueOf(db.progress(c));
            JsonObject t = db.teacherOf(c);
            if (!kw.isEmpty() && !c.get("title").getAsString().contains(kw) && !t.get("name").getAsString().contains(kw)) continue;
            if (!in(q.s("gradeId"), grade, grade.substring(0, 1))) continue;
            if (!in(q.s("subjectId"), c.get("subjectId").getAsString())) continue;
            boolean recommend = q.s("subjectId").equals("-1"); // the "推荐" tab ignores the type and progress filters
            if (!recommend && !in(q.s("courseType"), c.get("type").getAsString())) continue;
            if (!recommend && !in(q.s("courseProgress", "courseStatus"), prog)) continue;
            if (!in(q.s("thirdCate", "tc", "condition"), cate)) continue;
            if (!in(q.s("secondCate", "sc"), cate.substring(0, 2))) continue;
            if (!in(q.s("fc"), cate.substring(0, 1))) continue;
            if (!in(q.s("orgId"), c.get("orgId").getAsString())) continue;
            if (!in(q.s("teacherId"), t.get("id").getAsString())) continue;
            l.add(card(db, c, q.me()));
        }
        return l;
    }

    static List<JsonObject> teachers(Db db, StubServer.Req q) {
        String kw = q.s("keywords");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : db.teachers.values())
            if ((kw.isEmpty() || t.get("name").getAsString().contains(kw)) && in(q.s("orgId"), t.get("orgId").getAsString()))
                l.add(teacherCard(db, t));
        return l;
    }

    static JsonObject course(StubServer.Req q) {
        JsonObject c = q.s.db.course(q.i("courseId"));
        if (c == null) throw new Halt(1056, "课程已删除");
        return c;
    }

    static void add(StubServer s) {
        Db db = s.db;
        s.on("interface/config/interest", q -> ok(db.seed.get("categories")));
        s.on("interface/config/getcoursesubject", q -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonObject c : db.courses.values()) {
                String g = c.get("gradeId").getAsString();
                if (in(q.s("gradeId", "periodId"), g, g.substring(0, 1))) ids.add(c.get("subjectId").getAsInt());
            }
            JsonArray r = new JsonArray();
            for (int id : ids) r.add(obj("id", id, "name", db.name("subjects", id)));
            return r.size() == 0 ? fail(3002, "暂无学科") : ok(r);
        });
        s.on("interface/config/getteachersubject", s.routes.get("interface/config/getcoursesubject"));
        s.on("interface/search/courselist", q -> { // with the banner of the choose-course list: its most attended courses
            List<JsonObject> l = find(db, q), top = new ArrayList<>(l);
            JsonObject r = page(q, l, "list");
            if (r == null) return fail(3002, "没有更多数据");
            top.sort((a, b) -> b.get("userTotal").getAsInt() - a.get("userTotal").getAsInt());
            JsonArray banner = new JsonArray();
            for (JsonObject c : top.subList(0, Math.min(3, top.size())))
                banner.add(obj("img", c.get("imgUrl"), "url", s.baseUrl() + (c.get("isSignUp").getAsInt() == 1 ? "signed" : "unsign")
                        + "_up_course_detail?courseId=" + c.get("courseId")));
            r.add("banner", banner);
            return ok(r);
        });
        s.on("interface/search/listv2", q -> paged(q, find(db, q), "data"));
        s.on("interface/org/getcoursebyorg", q -> paged(q, find(db, q), "data"));
        s.on("interface/org/courseList", q -> paged(q, find(db, q), "data"));
        s.on("interface/talkweb/courselist", q -> {
            JsonObject r = page(q, find(db, q), "list");
            if (r == null) return fail(3002, "暂无课程");
            r.add("subjectData", db.seed.get("subjects"));
            r.add("tagData", new JsonArray());
            return ok(r);
        });
        s.on("interface/discountcode/GetCourseList", q -> {
            List<JsonObject> l = find(db, q); // cid: the coupon's courses, comma-joined (none: every course)
            if (!q.s("cid").isEmpty()) l.removeIf(c -> !java.util.Arrays.asList(q.s("cid").split(",")).contains(c.get("courseId").getAsString()));
            JsonObject r = page(q, l, "data");
            return r == null ? fail(3000, "暂无课程") : ok(r);
        });
        s.on("interface.search.coursefilter", q -> {
            JsonObject r = page(q, find(db, q), "course");
            if (r == null) return fail(3002, "暂无课程");
            JsonArray cate = new JsonArray();
            for (JsonElement f : db.seed.getAsJsonArray("categories"))
                for (JsonElement sc : f.getAsJsonObject().getAsJsonArray("data"))
                    for (JsonElement t : sc.getAsJsonObject().getAsJsonArray("data"))
                        cate.add(obj("id", t.getAsJsonObject().get("id"), "name", t.getAsJsonObject().get("name"),
                                "isCheck", t.getAsJsonObject().get("id").getAsString().equals(q.s("condition"))));
            r.add("data", obj("cate", cate, "attr", new JsonArray(), "course", r.remove("course")));
            return ok(r);
        });
        s.on("interface/search/teacher", q -> {
            JsonObject r = page(q, teachers(db, q), "teacher");
            if (r == null) return fail(3002, "暂无老师");
            r.add("data", obj("teacher", r.remove("teacher")));
            return ok(r);
        });
        for (String p : new String[]{"interface/teacher/listv2", "interface/org/GetTeacherByOrg", "interface/org/teacherList",
                "interface/teacher/famouslistv2", "interface/teacher/famousList"})
            s.on(p, q -> paged(q, teachers(db, q), "data"));
        s.on("interface/org/list", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : db.seed.getAsJsonArray("orgs")) {
                JsonObject o = e.getAsJsonObject();
                q.p.addProperty("orgId", o.get("id").getAsString());
                l.add(obj("orgId", o.get("id").getAsString(), "org", o.get("name"), "courseNum", find(db, q).size(),
                        "teacherNum", teachers(db, q).size(), "orgImage", db.img("org-" + o.get("id") + ".png")));
            }
            q.p.remove("orgId");
            return paged(q, l, "data");
        });
        s.on("interface/teacher/detail", q -> {
            JsonObject t = db.teachers.get(q.i("teacherId"));
            if (t == null) return fail(3002, "老师不存在");
            List<JsonObject> l = find(db, q);
            for (JsonObject c : l) {
                JsonArray cl = new JsonArray();
                JsonObject cc = db.course(c.get("courseId").getAsInt());
                for (JsonElement k : cc.getAsJsonArray("classes"))
                    cl.add(obj("name", k.getAsJsonObject().get("name"), "planName", c.get("nextPlanName"), "planNum", c.get("planNum"),
                            "planTime", c.get("nextPlanTime"), "progressStatus", c.get("progressStatus")));
                c.add("classList", cl);
            }
            JsonObject r = page(q, l, "list");
            return ok(obj("info", teacherCard(db, t), "course", r == null ? obj("total", 0, "list", new JsonArray()) : r));
        });
        s.on("interface/teacher/CommentNew", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : comments(db, q.i("teacherId"), 0)) {
                JsonObject p = db.plan(c.get("planId").getAsInt());
                l.add(obj("userName", c.get("userName"), "thumbMed", c.get("userThumb"), "score", c.get("studentScore"),
                        "comment", c.get("comment"), "time", c.get("time"), "courseTitle", db.course(p.get("courseId").getAsInt()).get("title"),
                        "className", c.get("className"), "sectionName", c.get("sectionName")));
            }
            return paged(q, l, "list");
        });
        s.on("interface/teacher/setFav", q -> {
            Db.Account a = q.login();
            Integer t = q.i("teacherId");
            if (!a.favTeachers.remove(t)) a.favTeachers.add(t);
            return ok(obj("isFav", a.favTeachers.contains(t) ? 1 : 0));
        });
        s.on("interface/ykcourse/DetailTop", q -> ok(detail(db, course(q), q.me())));
        s.on("interface/course/detailplans", q -> {
            JsonObject c = course(q);
            Db.Account u = q.me();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : db.plansOf(c)) l.add(Study.planItem(db, p, u));
            return paged(q, l, "list");
        });
        s.on("interface/course/CommentNew", q -> {
            Db.Account u = q.me();
            List<JsonObject> l = new ArrayList<>();
            boolean mine = false;
            for (JsonObject c : comments(db, 0, course(q).get("id").getAsInt())) {
                boolean own = u != null && c.get("userId").getAsInt() == u.uid;
                mine |= own;
                if ((q.i("planId") == 0 || c.get("planId").getAsInt() == q.i("planId")) && (q.i("isSelf") == 0 || own)
                        && (q.i("score") == 0 || Math.round(c.get("studentScore").getAsDouble()) == q.i("score")) && since(q.s("time"), c)) l.add(c);
            }
            JsonObject r = anyPage(q, l, "data"); // none (a filter that finds none): total 0, which the list reads as empty
            r.addProperty("isComment", mine ? 1 : 0);
            r.addProperty("isExcellent", 0);
            return ok(r);
        });
        s.on("interface/course/GetCourseAttachList", q -> {
            for (JsonObject c : db.courses.values())
                for (JsonElement k : c.getAsJsonArray("classes"))
                    if (k.getAsJsonObject().get("id").getAsInt() == q.i("classId") && c.getAsJsonArray("files").size() > 0) return ok(files(db, c));
            return fail(3002, "暂无资料");
        });
        s.on("interface/user/addReg", q -> {
            Db.Account a = q.login();
            JsonObject c = course(q);
            int id = c.get("id").getAsInt();
            if (db.enrolled(a, id)) return fail(2024, "已经报名该课程");
            if (c.has("password") && !c.get("password").getAsString().equals(q.s("coursePwd"))) return fail(2027, "课程密码错误");
            if (db.price(c) > 0) return fail(2029, "付费课程请先购买");
            if (db.progress(c) == 3) return fail(2025, "课程已结束");
            a.courses.put(id, System.currentTimeMillis());
            return ok(null);
        });
        s.on("interface/org/addFav", q -> {
            Db.Account a = q.login();
            Integer id = course(q).get("id").getAsInt();
            if (!a.favs.contains(id)) a.favs.add(id);
            return ok(null);
        });
        s.on("interface/org/delFav", q -> {
            q.login().favs.remove((Integer) course(q).get("id").getAsInt());
            return ok(null);
        });
        s.on("interface/org/myfav", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            for (int id : a.favs) l.add(card(db, db.course(id), a));
            return paged(q, l, "data");
        });
        s.on("interface/ykcourse/PackCourse", q -> {
            for (JsonElement e : db.seed.getAsJsonArray("packs")) {
                JsonObject pk = e.getAsJsonObject();
                if (pk.get("id").getAsInt() != q.i("discountId")) continue;
                JsonArray l = new JsonArray();
                for (JsonElement id : pk.getAsJsonArray("courses")) {
                    JsonObject c = card(db, db.course(id.getAsInt()), q.me());
                    c.addProperty("planNoName", c.get("nextPlanName").getAsString());
                    c.add("class", arr(List.of(obj("name", db.course(id.getAsInt()).getAsJsonArray("classes").get(0).getAsJsonObject().get("name")))));
                    l.add(c);
                }
                return ok(obj("packInfo", obj("cutName", pk.get("cutName"), "discountValue", pk.get("value"), "minFee", pk.get("minFee"),
                        "limitTime", Db.time(System.currentTimeMillis() + pk.get("days").getAsInt() * Db.DAY)), "packCourse", l));
            }
            return fail(3002, "优惠不存在");
        });
    }

    /** A course's attachments (CourseFileResult items), each served for download. */
    static JsonArray files(Db db, JsonObject c) {
        JsonArray r = new JsonArray();
        for (JsonElement f : c.getAsJsonArray("files")) {
            JsonObject o = f.getAsJsonObject();
            String path = "file/attach/" + c.get("id") + "/" + r.size() + "." + o.get("format").getAsString();
            db.files.put(path, (c.get("title").getAsString() + "\n" + o.get("name").getAsString()).getBytes());
            r.add(obj("attachName", o.get("name"), "attachType", 1, "fileFormat", o.get("format"), "fileSize", o.get("size"), "downUrl", db.s.baseUrl() + path));
        }
        return r;
    }

    /** The course page (CourseDetailResult and DetailTopResult read the same object). */
    static JsonObject detail(Db db, JsonObject c, Db.Account u) {
        JsonObject r = card(db, c, u);
        int id = c.get("id").getAsInt();
        JsonObject t = teacherCard(db, db.teacherOf(c));
        JsonArray classes = new JsonArray();
        JsonObject next = db.nextPlan(c);
        for (JsonElement k : c.getAsJsonArray("classes")) {
            JsonObject o = k.getAsJsonObject();
            classes.add(obj("classId", o.get("id").getAsString(), "name", o.get("name"), "desc", o.get("name"), "isSign", db.enrolled(u, id) ? 1 : 0,
                    "checkSign", 1, "planCount", r.get("planCount"), "nextPlanName", next.get("name"),
                    "nextPlanStartTime", Db.time(next.get("start").getAsLong()), "userId", t.get("teacherId"),
                    "userName", t.get("name"), "userImg", t.get("thumbMed"), "address", ""));
        }
        JsonArray discounts = new JsonArray();
        for (JsonElement e : db.seed.getAsJsonArray("packs"))
            if (e.getAsJsonObject().getAsJsonArray("courses").contains(c.get("id")))
                discounts.add(obj("discountId", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("cutName"),
                        "cutName", e.getAsJsonObject().get("cutName"), "discountValue", e.getAsJsonObject().get("value"),
                        "minFee", e.getAsJsonObject().get("minFee"), "startTime", Db.time(Study.start(0)),
                        "endTime", Db.time(Study.start(e.getAsJsonObject().get("days").getAsInt()))));
        JsonObject first = db.plansOf(c).get(0);
        r.add("teacher", arr(List.of(t)));
        r.add("classList", classes);
        r.add("courseDiscountList", discounts);
        r.addProperty("courseDiscountNum", discounts.size());
        r.addProperty("commentNum", r.get("comment").getAsString());
        r.addProperty("avgScore", r.get("score").getAsString());
        r.addProperty("isFree", db.price(c) > 0 ? 1 : 0);
        r.addProperty("priceType", db.price(c) > 0 ? 1 : 0);
        JsonArray services = new JsonArray(); // what the course comes with
        services.add(c.get("type").getAsInt() == 1 ? "直播互动" : "录播回看");
        for (JsonObject p : db.plansOf(c)) if (p.has("homework")) { services.add("课后作业"); break; }
        for (JsonObject p : db.plansOf(c)) if (p.has("exam")) { services.add("随堂测试"); break; }
        if (c.getAsJsonArray("files").size() > 0) services.add("课程资料");
        if (c.has("isAddress") && c.get("isAddress").getAsInt() == 1) services.add("教材邮寄");
        r.add("servicesChecked", services);
        r.addProperty("isFav", u != null && u.favs.contains(id) ? 1 : 0);
        r.addProperty("isMember", db.enrolled(u, id) ? 1 : 0);
        r.addProperty("purchaseStatus", 0); // 1 would mean "internal students only": no seeded course is
        r.addProperty("isCoursePwd", c.has("password") ? 1 : 0);
        r.addProperty("isHiddenCouseComment", 0);
        r.addProperty("studentSource", 0);
        r.addProperty("tryPlanId", first.get("id").getAsInt());
        r.addProperty("gradeName", r.get("grade").getAsString());
        r.addProperty("courseTime", first.get("minutes").getAsInt() * db.plansOf(c).size() / 60 + "小时");
        r.addProperty("shareUrl", db.s.baseUrl() + "course/" + id);
        r.addProperty("shareContent", c.get("title").getAsString());
        r.addProperty("shareImgUrl", r.get("imgUrl").getAsString());
        r.addProperty("decUrl", "course/desc?courseId=" + id);
        r.addProperty("descUrl", db.s.baseUrl() + "course/desc?courseId=" + id);
        return r;
    }
}
