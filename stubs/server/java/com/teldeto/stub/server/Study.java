/*
 * Serves the study-side routes from the in-memory Db, building each JSON reply or plain HTML page
 * by hand, and publishes playback as playlists written into Db.files that point at blank segments
 * rather than recorded or live media.
 */
package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.teldeto.stub.server.StubServer.*;

/** Study centre, my courses, timetable, sign-in and tasks, playback, downloads, notes, homework, class tests, messages. */
class Study {

    static JsonObject plan(StubServer.Req q, String... keys) {
        JsonObject p = q.s.db.plan(q.i(keys.length == 0 ? new String[]{"planId"} : keys));
        if (p == null) throw new Halt(3002, "课节不存在");
        return p;
    }

    static String mmss(int sec) { return String.format("%02d:%02d", sec / 60, sec % 60); }

    /** A plan as the plan list beans read it (CoursePlanResult, PlanInfoResult, MyCourseDetailBean). */
    static JsonObject planItem(Db db, JsonObject p, Db.Account u) {
        JsonObject c = db.course(p.get("courseId").getAsInt());
        int id = p.get("id").getAsInt(), st = db.status(p), type = c.get("type").getAsInt(), sec = p.get("minutes").getAsInt() * 60;
        int notes = 0;
        for (JsonObject n : db.notes) if (u != null && n.get("userId").getAsInt() == u.uid && n.get("planId").getAsInt() == id) notes++;
        JsonArray exam = new JsonArray();
        if (p.has("exam")) exam.add(obj("examId", p.getAsJsonObject("exam").get("id").getAsString(), "name", p.getAsJsonObject("exam").get("name"),
                "examType", p.getAsJsonObject("exam").get("type").getAsString(), "examStatus", st == 1 ? "0" : "1")); // 3 随堂测验, given (1) once the lesson has begun
        JsonArray exercise = new JsonArray();
        if (p.has("exercise")) { // a page the stand-in serves (the app adds "&token=")
            JsonObject x = p.getAsJsonObject("exercise");
            exercise.add(obj("exerciseId", x.get("id").getAsString(), "name", x.get("name"), "typeName", x.get("typeName"),
                    "url", db.s.baseUrl() + "exercise?exerciseId=" + x.get("id")));
        }
        JsonArray tags = new JsonArray(), files = Catalogue.files(db, c);
        if (db.enrolled(u, c.get("id").getAsInt())) { // 6 comment, 7 notes, 8 download, 9 courseware; isUsed -1 = not yet
            boolean done = myComment(db, u, id) != null;
            tags.add(obj("type", 6, "typeName", "评价", "num", 0, "isUsed", st == 1 ? -1 : done ? 1 : 0, "status", st, "planStatus", st));
            tags.add(obj("type", 7, "typeName", "笔记", "num", notes, "isUsed", notes > 0 ? 1 : 0, "status", st, "planStatus", st));
            tags.add(obj("type", 8, "typeName", "缓存", "num", 0, "isUsed", st == 3 ? 0 : -1, "status", st, "planStatus", st,
                    "downUrl", st == 3 ? arr(List.of(obj("clear", "高清", "url", hls(db.s, p)))) : new JsonArray()));
            tags.add(obj("type", 9, "typeName", "课件", "num", files.size(), "isUsed", files.size() > 0 ? 1 : -1, "status", st, "planStatus", st));
        }
        return obj("planId", id, "name", p.get("name"), "desc", p.get("desc"), "startTime", Db.time(p.get("start").getAsLong()),
                "endTime", Db.time(p.get("end").getAsLong()), "status", st, "courseType", type, "type", type, "typeName", type == 1 ? "直播" : "录播",
                "duration", sec, "totalTime", sec, "playTime", 0, "videoTrialTime", p.get("trial"), "trySee", p.get("trial").getAsInt() > 0 ? 1 : 0,
                "playMode", p.get("trial").getAsInt() > 0 && !db.enrolled(u, c.get("id").getAsInt()) ? 1 : 0, "hideVideo", 0,
                "videoType", type, "liveType", type, "videoId", id, "number", p.get("id").getAsInt() % 1000, "orderNo", p.get("id").getAsInt() % 1000,
                "isPlay", u != null && u.played.contains(id) ? 1 : 0, "isStudy", u != null && u.played.contains(id) ? 1 : 0,
                "noteNum", notes, "commentStatus", myComment(db, u, id) == null ? 0 : 1, "recode", "", "kejian", tags.size() > 0 ? files : new JsonArray(),
                "exam", exam, "exercise", exercise, "downUrl", new JsonArray(), "tag", tags, "extendList", new JsonArray());
    }

    /** A lesson held, as the study report (statlist and its page) reads it. */
    static JsonObject stat(Db db, Db.Account a, JsonObject p) {
        JsonObject c = db.course(p.get("courseId").getAsInt());
        Db.Exam e = p.has("exam") ? db.exams.get(p.getAsJsonObject("exam").get("id") + "/" + a.uid) : null;
        return obj("title", c.get("title"), "planName", p.get("name"), "planDesc", p.get("desc"),
                "orderNum", String.valueOf(rank(db, p, e)), "courseType", c.get("type"),
                "answerCount", e == null ? 0 : e.answers.size(), "correct", e == null ? "0%" : right(e) * 100 / e.def.getAsJsonArray("questions").size() + "%",
                "isRead", a.played.contains(p.get("id").getAsInt()) ? 1 : 0, "url", db.s.baseUrl() + "report/" + p.get("id"));
    }

    /** A plain page (served as text/html). */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static JsonObject myComment(Db db, Db.Account u, int planId) {
        for (JsonObject c : db.comments) if (u != null && c.get("userId").getAsInt() == u.uid && c.get("planId").getAsInt() == planId) return c;
        return null;
    }

    /** A course of the user as MyCourseResult and SearchMyClassResult read it. */
    static JsonObject myCourse(Db db, Db.Account u, int id) {
        JsonObject c = db.course(id), t = db.teacherOf(c), next = db.nextPlan(c);
        int prog = db.progress(c), notes = 0;
        for (JsonObject n : db.notes) if (n.get("userId").getAsInt() == u.uid && n.get("courseId").getAsInt() == id) notes++;
        String img = db.img("course-" + id + ".png");
        long since = u.courses.get(id), studied = 0;
        for (JsonObject p : db.plansOf(c)) if (u.played.contains(p.get("id").getAsInt())) studied += p.get("minutes").getAsInt() * 60;
        return obj("courseId", String.valueOf(id), "classId", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id").getAsString(),
                "courseName", c.get("title"), "courseImg", img, "courseType", c.get("type").getAsString(), "courseStatus", prog, "status", prog,
                "subjectName", db.name("subjects", c.get("subjectId").getAsInt()), "planCount", db.plansOf(c).size(),
                "sectionOrderNo", String.valueOf(next.get("id").getAsInt() % 1000), "startTime", Db.time(next.get("start").getAsLong()), "isMember", 1, "noteNum", notes,
                "dataType", 1, "days", (System.currentTimeMillis() - since) / Db.DAY, "longTime", studied,
                "teacherInfo", obj("adminRealName", t.get("name"), "adminThumbSma", db.img("teacher-" + t.get("id") + ".png")));
    }

    static List<JsonObject> myPlans(Db db, Db.Account u, long from, long to) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : u.courses.keySet())
            for (JsonObject p : db.plansOf(db.course(id)))
                if (p.get("start").getAsLong() >= from && p.get("start").getAsLong() < to) l.add(p);
        l.sort((a, b) -> Long.compare(a.get("start").getAsLong(), b.get("start").getAsLong()));
        return l;
    }

    /** A lesson of the timetable / this week's list. */
    static JsonObject lesson(Db db, JsonObject p) {
        JsonObject c = db.course(p.get("courseId").getAsInt()), t = db.teacherOf(c);
        String img = db.img("course-" + c.get("id") + ".png");
        return obj("planId", p.get("id").getAsString(), "courseId", c.get("id").getAsString(), "courseName", c.get("title"),
                "sectionName", p.get("name"), "sectionDesc", p.get("desc"), "status", db.status(p), "playMode", 0,
                "stime", Db.time(p.get("start").getAsLong()), "etime", Db.time(p.get("end").getAsLong()),
                "startTime", Db.time(p.get("start").getAsLong()), "endTime", Db.time(p.get("end").getAsLong()),
                "subjectName", db.name("subjects", c.get("subjectId").getAsInt()), "courseType", c.get("type"),
                "classId", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id"), "className",
                c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"), "courseThumbBig", img, "courseThumbMed", img,
                "courseThumbSmall", img, "teacherThumbBig", db.img("teacher-" + t.get("id") + ".png"),
                "teacherInfo", obj("teacherName", t.get("name"), "teacherImage", db.img("teacher-" + t.get("id") + ".png")));
    }

    static long when(String v, long def) {
        if (v.isEmpty()) return def;
        if (v.matches("\\d{9,}")) return v.length() > 11 ? Long.parseLong(v) : Long.parseLong(v) * 1000;
        try { return new SimpleDateFormat("yyyy-M-d").parse(v).getTime(); } catch (Exception e) { return def; }
    }

    /** The header of the study centre and the "mine" page. */
    static JsonObject top(Db db, Db.Account a) {
        JsonObject u = Accounts.user(db, a, "");
        int todo = 0;
        for (Db.Homework h : db.homeworkOf(a)) if (h.status == 0) todo++;
        boolean today = a.lastSign.equals(day(System.currentTimeMillis()));
        return obj("thumbMed", u.get("large"), "userName", a.name, "isDaySign", today ? 1 : 0, "signDays", a.signDays, "exper", a.exp,
                "level", u.get("level").getAsString(), "levelName", u.get("levelName"), "nextEx", u.get("nextEx"), "nextLevelName", u.get("nextLevelName"),
                "unfinishNum", todo, "waitTask", todo, "userScore", a.points, "userFlow", a.gifts.getOrDefault(1, 0),
                "isDayCourse", myPlans(db, a, start(0), start(1)).isEmpty() ? 0 : 1, "gaozhao", new JsonArray(), "miaobi", new JsonArray());
    }

    /** The place of a class test among the plan's students: 1 + those with more right answers. */
    static int rank(Db db, JsonObject p, Db.Exam mine) {
        int r = 1, me = mine == null ? 0 : right(mine);
        if (p.has("exam"))
            for (Map.Entry<String, Db.Exam> x : db.exams.entrySet())
                if (x.getKey().startsWith(p.getAsJsonObject("exam").get("id") + "/") && x.getValue() != mine && right(x.getValue()) > me) r++;
        return r;
    }

    static String day(long ms) { return new SimpleDateFormat("yyyy-M-d").format(new Date(ms)); }

    static long start(int days) { return when(day(System.currentTimeMillis()), 0) + days * Db.DAY; }

    static JsonObject note(Db db, JsonObject n) {
        JsonObject p = db.plan(n.get("planId").getAsInt());
        int t = n.get("playTimeTmp").getAsInt();
        String img = db.img("course-" + p.get("courseId") + ".png");
        return obj("id", n.get("id").getAsString(), "noteId", n.get("id").getAsString(), "content", n.get("content"), "userId", n.get("userId").getAsString(),
                "planId", n.get("planId").getAsString(), "courseId", p.get("courseId").getAsString(), "videoStatus", n.get("videoStatus"),
                "playTimeTmpHandle", String.valueOf(t), "playTimeFormat", mmss(t), "position", (float) t / (p.get("minutes").getAsInt() * 60),
                "createTime", n.get("createTime"), "lastUpdated", n.get("lastUpdated"), "date", n.get("createTime"), "time", mmss(t),
                "selectName", p.get("name"), "status", "1", "hidden", "0", "tailor", "0", "thumbSmall", img, "thumbBig", img);
    }

    static JsonObject saveNote(Db db, StubServer.Req q, JsonObject n) {
        Db.Account a = q.login();
        JsonObject p = plan(q);
        String text = q.s("content").isEmpty() ? "重点" : q.s("content");
        if (text.length() > 500) return fail(2054, "笔记内容过长");
        int add = 0;
        if (n == null) {
            n = obj("id", db.next(), "userId", a.uid, "planId", p.get("id"), "courseId", p.get("courseId"), "createTime", Db.time(System.currentTimeMillis()));
            db.notes.add(n);
            add = Accounts.award(a, 2);
        } else if (n.get("userId").getAsInt() != a.uid) return fail(3002, "笔记不存在");
        n.addProperty("content", text);
        if (q.p.has("playTimeTmp")) n.addProperty("playTimeTmp", q.i("playTimeTmp"));
        if (!n.has("playTimeTmp")) n.addProperty("playTimeTmp", 0);
        if (q.p.has("videoStatus") || !n.has("videoStatus")) n.addProperty("videoStatus", q.s("videoStatus"));
        n.addProperty("lastUpdated", Db.time(System.currentTimeMillis()));
        JsonObject r = note(db, n);
        r.addProperty("addScore", add);
        return ok(r);
    }

    static JsonObject noteById(Db db, StubServer.Req q) {
        for (JsonObject n : db.notes) if (n.get("id").getAsString().equals(q.s("noteId", "id"))) return n;
        throw new Halt(3002, "笔记不存在");
    }

    /** The user's homework that a call names: by its own pk, or by the homework id. */
    static Db.Homework homework(Db db, Db.Account a, int... ids) {
        List<Db.Homework> l = db.homeworkOf(a);
        for (int id : ids) for (Db.Homework h : l) if (h.pk == id) return h;
        for (int id : ids) for (Db.Homework h : l) if (h.def.get("id").getAsInt() == id) return h;
        throw new Halt(3002, "作业不存在");
    }

    static JsonObject hwItem(Db db, Db.Homework h) {
        JsonObject p = db.plan(h.planId);
        return obj("pk_homework_student", String.valueOf(h.pk), "fk_homework", h.def.get("id").getAsString(), "title", h.def.get("title"),
                "type_name", "课后作业", "order_no", String.valueOf(h.planId % 1000), "course_name", db.course(p.get("courseId").getAsInt()).get("title"),
                "start_time", Db.time(p.get("end").getAsLong()), "status", String.valueOf(h.status), "correct", String.valueOf(h.correct));
    }

    /** Every question of a homework with its last answer and correction. */
    static JsonArray questions(Db.Homework h) {
        JsonArray r = new JsonArray();
        int i = 0;
        for (JsonElement e : h.def.getAsJsonArray("questions")) {
            JsonObject qd = e.getAsJsonObject();
            List<JsonObject> hist = h.history.getOrDefault(qd.get("id").getAsInt(), List.of());
            JsonObject last = hist.isEmpty() ? new JsonObject() : hist.get(hist.size() - 1);
            JsonObject o = obj("pk_homework_student", String.valueOf(h.pk), "fk_homework", h.def.get("id").getAsString(),
                    "fk_user", String.valueOf(h.uid), "status", String.valueOf(h.status), "correct", String.valueOf(h.correct),
                    "pk_question", qd.get("id").getAsString(), "content", qd.get("content"), "q_status", hist.isEmpty() ? "0" : "1",
                    "pk_question_student", String.valueOf(h.pk * 100 + ++i), "position", i - 1, "isChange", false);
            for (String k : new String[]{"answer_img", "answer_small_img", "correcting_img", "correcting_small_img", "correcting_voice", "correct_voice_time"})
                o.add("last_" + k, last.has(k) ? last.get(k) : tree(""));
            o.add("answer_time", last.has("answer_time") ? last.get("answer_time") : tree(""));
            o.add("correcting_time", last.has("correcting_time") ? last.get("correcting_time") : tree(""));
            o.addProperty("is_correct", last.has("is_correct") ? last.get("is_correct").getAsString() : "");
            r.add(o);
        }
        return r;
    }

    /** longTime: the test's length; examTime: the seconds left in the test being taken, the time used on its result. */
    static JsonObject examInfo(Db db, Db.Account a, Db.Exam e, int right, boolean taking) {
        JsonObject p = null;
        for (JsonObject x : db.plans.values()) if (x.has("exam") && x.getAsJsonObject("exam") == e.def) p = x;
        JsonObject c = db.course(p.get("courseId").getAsInt());
        long end = e.start + e.def.get("minutes").getAsInt() * 60000L, used = (Math.min(e.committed ? e.done : System.currentTimeMillis(), end) - e.start) / 1000;
        return obj("pk_exam", e.def.get("id").getAsString(), "examName", e.def.get("name"), "start_time", Db.time(e.start), "end_time", Db.time(end),
                "examTime", String.valueOf(taking ? Math.max(0, (end - System.currentTimeMillis()) / 1000) : used), "plan_name", p.get("name"), "course_name", c.get("title"),
                "class_name", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"), "exam_type", "1", "student_name", a.name,
                "last_updated", Db.time(System.currentTimeMillis()), "fk_plan", p.get("id").getAsString(), "isCommit", e.committed ? "1" : "0",
                "answerTime", String.valueOf(used), "correctCount", String.valueOf(right),
                "longTime", String.valueOf(e.def.get("minutes").getAsInt() * 60), "nowTime", Db.time(System.currentTimeMillis()),
                "questionCount", String.valueOf(e.def.getAsJsonArray("questions").size()));
    }

    /** The questions of a test; with the answers revealed once it is committed. */
    static JsonArray examItems(Db.Exam e, boolean reveal) {
        JsonArray r = new JsonArray();
        for (JsonElement x : e.def.getAsJsonArray("questions")) {
            JsonObject qd = x.getAsJsonObject();
            int id = qd.get("id").getAsInt();
            List<String> mine = e.answers.getOrDefault(id, List.of());
            JsonArray right = qd.getAsJsonArray("answer");
            r.add(obj("pk_exam_use_question", String.valueOf(id), "fk_question", String.valueOf(id), "fk_exam", e.def.get("id").getAsString(),
                    "type", qd.get("type"), "mode", "1", "fromType", "1", "analysis", reveal ? "正确答案 " + right : "", "descText", "",
                    "content", obj("id", String.valueOf(id), "type", qd.get("type"), "text", qd.get("text"), "img", "", "answer", qd.get("options"),
                            "ans", reveal ? String.join(",", StubServer.GSON.fromJson(right, String[].class)) : ""),
                    "studentAnswer", arr(mine), "historyAnswer", arr(mine), "answerArr", reveal ? right : new JsonArray(),
                    "resultArr", reveal ? right : new JsonArray(), "answer_point_arr", "",
                    "isCorrect", reveal ? (arr(mine).equals(right) ? "1" : "0") : ""));
        }
        return r;
    }

    static int right(Db.Exam e) {
        int n = 0;
        for (JsonElement x : e.def.getAsJsonArray("questions"))
            if (arr(e.answers.getOrDefault(x.getAsJsonObject().get("id").getAsInt(), List.of())).equals(x.getAsJsonObject().get("answer"))) n++;
        return n;
    }

    static Db.Exam exam(StubServer.Req q, Db.Account a) {
        Db.Exam e = q.s.db.exam(q.i("examId"), a.uid);
        if (e == null) throw new Halt(3002, "测试不存在");
        return e;
    }

    static JsonObject msg(Db db, JsonObject m) {
        Db.Account f = db.accounts.get(m.get("from").getAsInt()), t = db.accounts.get(m.get("to").getAsInt());
        return obj("id", m.get("id").getAsString(), "maxId", m.get("id"), "type", 1, "content", m.get("content"), "status", m.get("status"),
                "insertTime", m.get("time"), "userFromId", f.uid, "userFromName", f.name, "userFromImage", Accounts.avatar(db, f),
                "userToId", t.uid, "userToName", t.name, "userToImage", Accounts.avatar(db, t));
    }

    static void add(StubServer s) {
        Db db = s.db;
        // ---- study centre, my courses ----
        s.on("interface/student/StudyCenter", q -> {
            Db.Account a = q.login();
            int todo = 0;
            for (Db.Homework h : db.homeworkOf(a)) if (h.status == 0) todo++;
            int unread = 0;
            for (JsonObject m : db.messages) if (m.get("to").getAsInt() == a.uid && m.get("status").getAsInt() == 0) unread++;
            JsonArray week = new JsonArray(), grades = new JsonArray();
            int live = 0; // "共N场直播课": this week's lessons of live courses
            for (JsonObject p : myPlans(db, a, start(0), start(7))) {
                JsonObject l = lesson(db, p);
                l.addProperty("playbackDesc", db.status(p)); // 1 to come, 2 live, 3 replay
                week.add(l);
                if (db.course(p.get("courseId").getAsInt()).get("type").getAsInt() == 1) live++;
            }
            for (int id : a.courses.keySet()) { // the grades of the student's courses: my courses' grade filter (thirdCate)
                JsonObject g = obj("id", db.course(id).get("gradeId").getAsString(), "name", db.gradeName(db.course(id).get("gradeId").getAsInt()));
                if (!grades.contains(g)) grades.add(g);
            }
            JsonObject top = top(db, a), sem = db.seed.getAsJsonObject("seminar");
            top.addProperty("isDaySign", top.get("isDaySign").getAsString());
            String semUrl = s.baseUrl() + "seminar?courseId=" + sem.get("courseId").getAsString();
            return ok(obj("courseCount", String.valueOf(live), "homeworkCountNum", String.valueOf(todo), "studyUnreadNum", String.valueOf(unread),
                    "dateTime", Db.time(System.currentTimeMillis()), "userInfo", top, "studentClass", grades, "thisWeekCourse", week,
                    "coursePosizition", "0", "seminar", obj("name", sem.get("name"), "url", semUrl, "appurl", semUrl, "img", db.img("seminar.png"))));
        });
        s.on("interface/student/courselist", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            for (int id : a.courses.keySet()) {
                JsonObject c = db.course(id);
                if (!q.s("keyword").isEmpty() && !c.get("title").getAsString().contains(q.s("keyword"))) continue;
                if (!Catalogue.in(q.s("courseStatus"), String.valueOf(db.progress(c)))) continue;
                if (!Catalogue.in(q.s("thirdCate"), c.get("gradeId").getAsString())) continue; // the grade filter sends a grade id
                l.add(myCourse(db, a, id));
            }
            return paged(q, l, "list");
        });
        s.on("interface/course/MyDetailTop", q -> {
            Db.Account a = q.login();
            JsonObject c = Catalogue.course(q), t = db.teacherOf(c);
            int id = c.get("id").getAsInt();
            if (!db.enrolled(a, id)) return fail(2052, "未报名该课程");
            JsonObject next = db.nextPlan(c), d = Catalogue.detail(db, c, a);
            Integer last = null;
            for (int p : a.played) if (last == null && db.plan(p).get("courseId").getAsInt() == id) last = p;
            d.addProperty("lastTime", last == null ? "" : Db.time(System.currentTimeMillis()));
            d.addProperty("videoRecordLastPlanId", last == null ? 0 : last);
            d.addProperty("membershipCourseEndtime", Db.time(a.courses.get(id) + 365 * Db.DAY));
            d.addProperty("statUrl", s.baseUrl() + "report?courseId=" + id + "&userId=" + a.uid);
            d.add("teacher", obj("admin_id", t.get("id").getAsString(), "admin_real_name", t.get("name"), "teacher_real_name", t.get("name"),
                    "admin_thumb_sma", db.img("teacher-" + t.get("id") + ".png")));
            d.add("planStatusModule", obj("planId", next.get("id").getAsString(), "sectionName", next.get("name"), "sectionDesc", next.get("desc"),
                    "startTime", Db.time(next.get("start").getAsLong()), "status", db.status(next)));
            return ok(d);
        });
        s.on("interface/plan/latelyLiveList", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            for (int id : a.played) {
                JsonObject p = db.plan(id), c = db.course(p.get("courseId").getAsInt()), o = lesson(db, p);
                o.addProperty("courseImg", db.img("course-" + c.get("id") + ".png"));
                o.addProperty("isSign", db.enrolled(a, c.get("id").getAsInt()) ? "1" : "0");
                o.addProperty("trys", p.get("trial").getAsInt() > 0 ? 1 : 0);
                o.addProperty("address", "");
                l.add(o);
            }
            JsonObject r = page(q, l, "classBean");
            return r == null ? fail(3002, "暂无记录") : ok(r);
        });
        s.on("interface/plan/latelyLiveTop", s.routes.get("interface/plan/latelyLiveList"));
        s.on("interface/student/statlist", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            for (int id : a.courses.keySet())
                for (JsonObject p : db.plansOf(db.course(id))) if (db.status(p) != 1) l.add(stat(db, a, p));
            return paged(q, l, "list");
        });
        s.on("report/", q -> { // the study report of a lesson (statlist's url), a page
            Db.Account a = q.login();
            JsonObject p = db.plan(Integer.parseInt(q.path.substring("report/".length()).replaceAll("\\D", "0")));
            if (p == null) return fail(3002, "课节不存在");
            JsonObject r = stat(db, a, p);
            return html(r.get("title").getAsString() + " " + p.get("name").getAsString() + " 学习报告", "<p>" + p.get("desc").getAsString() + "</p>"
                    + "<p>" + (r.get("isRead").getAsInt() == 1 ? "已听课" : "未听课") + "</p><p>随堂测答题" + r.get("answerCount") + "道，答案正确率"
                    + r.get("correct").getAsString() + "，第" + r.get("orderNum").getAsString() + "名</p>");
        });
        s.on("exercise", q -> { // a lesson's exercise (the plan list's exercise url), a page of its questions
            String id = q.s("exerciseId");
            for (JsonObject c : db.courses.values())
                for (JsonObject p : db.plansOf(c))
                    if (p.has("exercise") && p.getAsJsonObject("exercise").get("id").getAsString().equals(id)) {
                        JsonObject x = p.getAsJsonObject("exercise");
                        StringBuilder b = new StringBuilder("<ol>");
                        for (JsonElement t : x.getAsJsonArray("questions")) b.append("<li>").append(t.getAsString()).append("</li>");
                        return html(x.get("name").getAsString(), b + "</ol>");
                    }
            return fail(3002, "练习不存在");
        });
        s.on("report", q -> { // a course's statistics (statUrl), a page: each lesson held, as its report reads it
            JsonObject c = Catalogue.course(q);
            Db.Account a = db.accounts.get(q.i("userId"));
            if (a == null) return fail(1001, "用户不存在");
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject p : db.plansOf(c))
                if (db.status(p) != 1) {
                    JsonObject r = stat(db, a, p);
                    b.append("<li>").append(p.get("name").getAsString()).append(" ").append(r.get("isRead").getAsInt() == 1 ? "已听课" : "未听课")
                            .append("，随堂测答题").append(r.get("answerCount")).append("道，答案正确率").append(r.get("correct").getAsString()).append("</li>");
                }
            return html(c.get("title").getAsString() + " 学习统计", b + "</ul>");
        });
        s.on("seminar", q -> { // the study centre's seminar: a page of the course it presents
            JsonObject c = Catalogue.course(q), t = db.teacherOf(c);
            StringBuilder b = new StringBuilder("<p>" + t.get("name").getAsString() + " " + t.get("title").getAsString() + "：" + t.get("desc").getAsString() + "</p><ul>");
            for (JsonObject p : db.plansOf(c)) b.append("<li>").append(p.get("name").getAsString()).append(" ").append(Db.time(p.get("start").getAsLong())).append("</li>");
            return html(c.get("title").getAsString(), b + "</ul><p>" + (db.price(c) > 0 ? "¥" + c.get("price").getAsString() : "免费") + "</p>");
        });
        s.on("interface/student/myTable", q -> {
            Db.Account a = q.login();
            Map<String, JsonArray> days = new LinkedHashMap<>();
            long from = when(q.s("startTime"), start(-31)), to = when(q.s("endTime"), start(31)) + Db.DAY;
            for (JsonObject p : myPlans(db, a, from, to))
                days.computeIfAbsent(day(p.get("start").getAsLong()), k -> new JsonArray()).add(lesson(db, p));
            JsonArray r = new JsonArray();
            days.forEach((k, v) -> r.add(obj("time", k, "data", v)));
            return ok(r); // a month without lessons: an empty list, which the timetable shows as a day without lessons
        });
        s.on("interface/user/Sign", q -> {
            Db.Account a = q.login();
            String today = day(System.currentTimeMillis());
            if (a.lastSign.equals(today)) return fail(1001, "今天已经签到过了");
            a.signDays = a.lastSign.equals(day(System.currentTimeMillis() - Db.DAY)) ? a.signDays + 1 : 1;
            a.lastSign = today;
            int add = Accounts.award(a, 5), extra = a.signDays % 7 == 0 ? Accounts.award(a, 10) : 0;
            JsonObject u = Accounts.user(db, a, "");
            return ok(obj("day", String.valueOf(a.signDays), "continueDay", a.signDays, "ex", String.valueOf(add), "extraEx", extra,
                    "status", 1, "grow", a.exp, "level", u.get("level").getAsString(), "levelName", u.get("levelName"), "levelColor", u.get("levelColor"),
                    "nextEx", u.get("nextEx"), "nextLevelName", u.get("nextLevelName"), "levelFlowerNum", u.get("level")));
        });
        s.on("interface/user/taskinfo", q -> {
            Db.Account a = q.login();
            JsonArray novice = new JsonArray();
            String[][] tasks = {{"1", "完善个人资料", "nickName"}, {"2", "报名第一门课", "course"}, {"3", "记第一条笔记", "note"}};
            for (String[] t : tasks)
                novice.add(obj("taskId", t[0], "title", t[1], "img", db.img("task-" + t[0] + ".png"), "experience", 10, "score", 10,
                        "status", a.tasksDone.contains(Integer.parseInt(t[0])) ? 1 : 0)); // 1 = reward taken
            JsonArray daily = new JsonArray();
            daily.add(obj("title", "每日签到", "desc", "连续7天额外奖励", "img", db.img("task-sign.png"), "point", 5, "score", 5, "scoreName", "经验"));
            return ok(obj("point", a.points, "score", a.exp, "novice", novice, "dailyTask", daily));
        });
        s.on("interface/user/dotask", q -> {
            Db.Account a = q.login();
            String[] need = {"", "nickName", "course", "note"};
            int id = q.i("taskId");
            if (id < 1 || id > 3 || a.tasksDone.contains(id)) return fail(1001, "奖励已领取");
            if (!done(db, a, need[id])) return fail(1001, "任务未完成");
            a.tasksDone.add(id);
            int add = Accounts.award(a, 10); // what this reward brought: points and experience
            return ok(obj("point", add, "score", add));
        });
        Api top = q -> ok(top(db, q.login()));
        s.on("interface/student/centertopNew", top);
        s.on("interface/student/centertop", top);

        // ---- playback ----
        s.on("player.plan.info/", q -> {
            JsonObject p = db.plan(Integer.parseInt(q.path.substring("player.plan.info/".length()).replaceAll("\\D", "0")));
            if (p == null) return obj("error", obj("code", "-410", "msg", "课节不存在"));
            if (!q.token.isEmpty() && q.user == null) return obj("error", obj("code", "-401", "msg", "登录已失效"));
            return playInfo(s, p, q.user);
        });
        Api playData = q -> {
            JsonObject p = db.plan(q.i("planId"));
            if (p == null) return obj("code", 3002, "msg", "课节不存在");
            JsonObject c = db.course(p.get("courseId").getAsInt()), t = db.teacherOf(c);
            Db.Account u = q.user;
            boolean reg = db.enrolled(u, c.get("id").getAsInt());
            String st = new String[]{"", "initial", "living", "finished"}[db.status(p)];
            JsonObject info = obj("plan_id", p.get("id").getAsString(), "course_id", c.get("id").getAsString(), "class_id",
                    c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id").getAsString(), "title", c.get("title"), "section_name", p.get("name"),
                    "section_descipt", p.get("desc"), "plan_status", st, "status", String.valueOf(db.status(p)), "start_time", Db.time(p.get("start").getAsLong()),
                    "end_time", Db.time(p.get("end").getAsLong()), "video_trial_time", p.get("trial").getAsString(), "course_type", c.get("type").getAsString(),
                    "play_mode", reg ? "0" : "1", "price", c.get("price").getAsInt(), "live_public_type", "0", "video_public_type", "0",
                    "fee_type", db.price(c) > 0 ? "1" : "0", "class_name", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"),
                    "section_id", p.get("id").getAsString(), "user_course", obj("oid", c.get("orgId").getAsString(), "name", db.name("orgs", c.get("orgId").getAsInt()))); // the course's organisation: the play log's organizationUserId
            JsonObject d;
            if (q.path.endsWith("Dynamic")) {
                long left = Math.max(0, (p.get("start").getAsLong() - System.currentTimeMillis()) / 1000);
                d = obj("canPlay", reg || p.get("trial").getAsInt() > 0 ? 1 : 0, "plan_info", info, "curUrl", s.baseUrl() + "file/hls/" + p.get("id") + ".m3u8",
                        "class_id", info.get("class_id"), "live_public_type", "0", "video_public_type", "0", "is_right_top_menu", 0,
                        "is_hidden_course_comment", 0, "isHiddenChat", 0, "plan_setting", new JsonArray(), "playMsgInfo", reply(0, ""),
                        "user_id", u == null ? "" : String.valueOf(u.uid), "user_token", q.token, "user_thumb", u == null ? "" : Accounts.avatar(db, u),
                        "isReg", reg ? 1 : 0, "qrCode", "", "courseUserTotal", String.valueOf(db.students(c.get("id").getAsInt())),
                        "beforeStart", obj("time_countdown", mmss((int) Math.min(left, 5999)), "seconds", left, "img", db.img("course-" + c.get("id") + ".png")),
                        "user_ip", obj("ip", "127.0.0.1", "area_name", "local", "area_desc", "", "op_name", "local", "op_desc", "", "ok", true));
            } else {
                d = obj("plan_id", p.get("id").getAsInt(), "play_log", s.baseUrl() + "log/play", "plan_info", info, "shareImg", db.img("course-" + c.get("id") + ".png"),
                        "teacher", obj("uid", t.get("id").getAsString(), "name", t.get("name"), "real_name", t.get("name"),
                                "types", obj("student", false, "teacher", true, "organization", false),
                                "avatar", obj("small", db.img("teacher-" + t.get("id") + ".png"), "medium", db.img("teacher-" + t.get("id") + ".png"),
                                        "large", db.img("teacher-" + t.get("id") + ".png"))),
                        "courseDesc", obj("courseName", c.get("title"), "courseDesc", p.get("desc"), "teacherName", t.get("name"),
                                "teacherDesc", t.get("desc"), "teacherImg", db.img("teacher-" + t.get("id") + ".png"),
                                "courseUrl", s.baseUrl() + "course/" + c.get("id"), "teacherUrl", s.baseUrl() + "teacher/" + t.get("id")));
            }
            return obj("code", 0, "msg", "", "data", d);
        };
        s.on("course.plan.playData", playData);
        s.on("course.plan.playDataDynamic", playData);
        s.on("log/play", q -> {
            Db.Account a = q.me();
            JsonObject p = db.plan(q.i("planId", "sectionId", "vid"));
            if (a != null && p != null) played(a, p);
            return ok(null);
        });
        s.on("interface/plan/DownLoadUrl", q -> {
            Db.Account a = q.login();
            JsonObject p = plan(q);
            if (!db.enrolled(a, p.get("courseId").getAsInt())) return fail(2052, "未报名该课程");
            if (db.status(p) != 3) return fail(3002, "课节还没有回放");
            return ok(arr(List.of(obj("clear", "高清", "url", hls(s, p)))));
        });

        // ---- notes ----
        s.on("interface/video/GetTeacherPoint", q -> {
            JsonObject p = plan(q);
            JsonArray items = new JsonArray();
            if (p.has("points"))
                for (JsonElement e : p.getAsJsonArray("points")) {
                    JsonObject n = obj("id", "t" + p.get("id") + "-" + items.size(), "userId", db.course(p.get("courseId").getAsInt()).get("teacherId"),
                            "planId", p.get("id"), "content", e.getAsJsonObject().get("content"), "playTimeTmp", e.getAsJsonObject().get("time"),
                            "videoStatus", "1", "createTime", Db.time(p.get("start").getAsLong()), "lastUpdated", Db.time(p.get("start").getAsLong()));
                    items.add(note(db, n));
                }
            return items.size() == 0 ? fail(3002, "暂无老师重点") : ok(obj("items", items));
        });
        s.on("interface/note/NoteList", q -> {
            Db.Account a = q.login();
            JsonArray items = new JsonArray();
            for (JsonObject n : db.notes)
                if (n.get("userId").getAsInt() == a.uid && n.get("planId").getAsInt() == q.i("planId")) items.add(note(db, n));
            return items.size() == 0 ? fail(3002, "暂无笔记") : ok(obj("items", items));
        });
        s.on("interface/note/noteAdd", q -> saveNote(db, q, null));
        s.on("interface/note/updateNote", q -> saveNote(db, q, noteById(db, q)));
        s.on("interface/note/UpdateNote", q -> {
            JsonObject r = saveNote(db, q, noteById(db, q));
            return r.get("code").getAsInt() == 0 ? ok(null) : r;
        });
        s.on("interface/note/DelNote", q -> {
            Db.Account a = q.login();
            JsonObject n = noteById(db, q);
            if (n.get("userId").getAsInt() != a.uid) return fail(3002, "笔记不存在");
            db.notes.remove(n);
            return ok(null);
        });
        s.on("interface/note/GetDetailNoteList", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : db.notes) {
                JsonObject c = db.course(n.get("courseId").getAsInt());
                boolean cls = q.i("classId") == 0 || c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id").getAsInt() == q.i("classId");
                if (n.get("userId").getAsInt() == a.uid && cls && (q.i("planId") == 0 || n.get("planId").getAsInt() == q.i("planId")))
                    l.add(note(db, n));
            }
            JsonObject r = page(q, l, "items"); // no notes (or past the last page): an empty page, totalPage 0 when there are none
            return ok(r != null ? r : obj("page", q.page(), "totalPage", (l.size() + q.len() - 1) / q.len(), "pageSize", q.len(),
                    "totalSize", String.valueOf(l.size()), "items", new JsonArray()));
        });

        // ---- homework ----
        s.on("interface/twStudentHomework/MyHomeworkList", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            int st = q.i("status");
            for (Db.Homework h : db.homeworkOf(a)) {
                boolean in = st == 0 ? h.status == 0 : st == 1 ? h.status == 1 && h.correct == 0 : st == 2 ? h.correct > 0 : true;
                if (in && (q.i("planId") == 0 || h.planId == q.i("planId"))) l.add(hwItem(db, h));
            }
            return okPage(q, l, "myHomework"); // none: OK and an empty list, which the list reads as empty
        });
        s.on("interface/twStudentHomework/MyHomework", q -> {
            Db.Homework h = homework(db, q.login(), q.i("fkHomeworkStudent", "pkHomeworkStudent"), q.i("homeworkId"));
            JsonObject r = hwItem(db, h);
            r.add("list", questions(h));
            return ok(r);
        });
        s.on("interface/twStudentHomework/SubmitMyHomework", q -> {
            Db.Account a = q.login();
            Db.Homework h = homework(db, a, q.i("fkHomeworkStudent"), q.i("homeworkId"));
            if (h.uid != a.uid) return fail(3002, "作业不存在");
            List<JsonObject> data = q.objs("data");
            if (data.isEmpty()) return fail(1001, "请上传作业图片");
            JsonArray qs = questions(h);
            for (JsonObject d : data)
                for (JsonElement e : qs) {
                    JsonObject qo = e.getAsJsonObject();
                    if (!qo.get("pk_question").getAsString().equals(str(d, "fk_question")) && !qo.get("pk_question_student").getAsString().equals(str(d, "question_id")))
                        continue;
                    h.history.computeIfAbsent(qo.get("pk_question").getAsInt(), k -> new ArrayList<>()).add(obj("answer_img", str(d, "thumb"),
                            "answer_small_img", str(d, "small_thumb"), "answer_time", Db.time(System.currentTimeMillis())));
                }
            h.status = 1;
            h.correct = 0;
            return ok(null);
        });
        s.on("interface/teacherTask/CorrectHomework", q -> {
            Db.Account t = q.login();
            Db.Homework h = db.homework.get(q.i("pkTaskStudent"));
            if (!t.teacher || h == null || db.course(db.plan(h.planId).get("courseId").getAsInt()).get("teacherId").getAsInt() != t.uid)
                return fail(3002, "作业不存在");
            if (h.status != 1) return fail(1001, "作业还没有提交");
            boolean allRight = true;
            int i = 0;
            for (JsonElement e : h.def.getAsJsonArray("questions")) {
                List<JsonObject> hist = h.history.get(e.getAsJsonObject().get("id").getAsInt());
                JsonObject img = i < q.a("taskImages").size() ? q.a("taskImages").get(i).getAsJsonObject() : new JsonObject();
                i++;
                if (hist == null) continue;
                JsonObject last = hist.get(hist.size() - 1);
                JsonArray voice = img.has("voice") && img.get("voice").isJsonArray() ? img.getAsJsonArray("voice") : new JsonArray();
                boolean right = !"0".equals(str(img, "imgFlag"));
                allRight &= right;
                last.addProperty("is_correct", right ? "1" : "0");
                last.addProperty("correcting_img", str(img, "thumbBig"));
                last.addProperty("correcting_small_img", str(img, "thumbSmall"));
                last.addProperty("correcting_voice", voice.size() > 0 ? str(voice.get(0).getAsJsonObject(), "file") : "");
                last.addProperty("correct_voice_time", voice.size() > 0 ? str(voice.get(0).getAsJsonObject(), "voiceTime") : "");
                last.addProperty("correcting_time", Db.time(System.currentTimeMillis()));
            }
            h.correct = allRight ? 1 : 2;
            return ok(null);
        });
        s.on("interface/twStudentHomework/HomeworkQuestionHistoryList", q -> {
            Db.Homework h = homework(db, q.login(), q.i("fkHomeworkStudent"), q.i("homeworkId"));
            JsonArray l = new JsonArray();
            int question = q.i("questionId"); // the app sends the question's pk_question_student
            for (JsonElement e : questions(h))
                if (e.getAsJsonObject().get("pk_question_student").getAsInt() == question) question = e.getAsJsonObject().get("pk_question").getAsInt();
            for (JsonObject e : h.history.getOrDefault(question, List.of())) if (e.has("correcting_time")) l.add(e);
            return ok(obj("list", l));
        });
        Api marked = q -> {
            Db.Homework h = homework(db, q.login(), q.i("fkHomeworkStudent"), q.i("homeworkId"));
            if (h.status == 0) return fail(3002, "作业还没有提交");
            return ok(obj("homeworkTitle", h.def.get("title"), "fkHomeworkStudent", h.pk, "flag", h.correct, "questionArr", questions(h)));
        };
        s.on("interface/twStudentHomework/CorrectAjax", marked);
        s.on("interface/twStudentHomework/BeMarkHomework", marked);
        s.on("file/main/taskUpload", q -> {
            if (q.file == null) return fail(1001, "没有文件");
            String path = "file/upload/" + db.next() + "-" + q.fileName.replaceAll("[^\\w.]", "_");
            db.files.put(path, q.file);
            String url = s.baseUrl() + path;
            return obj("code", 200, "message", "", "errMsg", "", "result", obj("big", url, "small", url),
                    "data", obj("http", s.baseUrl(), "big", path, "small", path, "src_big", url, "src_small", url, "src_mallWidth", "0", "src_mallHeight", "0"));
        });
        s.on("interface/teacherTask/UploadFile", q -> {
            q.login();
            String path = "file/voice/" + db.next() + "." + (q.s("type").isEmpty() ? "mp3" : q.s("type"));
            db.files.put(path, java.util.Base64.getMimeDecoder().decode(q.s("voice")));
            return ok(obj("url", s.baseUrl() + path, "sort", q.s("sort")));
        });

        // ---- class tests ----
        s.on("interface/studentExam/ExamDetail", q -> {
            Db.Account a = q.login();
            Db.Exam e = exam(q, a);
            if (e.committed) return fail(2097, "测试已结束");
            JsonArray nums = new JsonArray();
            int i = 0;
            for (JsonElement x : e.def.getAsJsonArray("questions"))
                nums.add(obj("number", String.valueOf(++i), "status", e.answers.getOrDefault(x.getAsJsonObject().get("id").getAsInt(), List.of()).isEmpty() ? 2 : 10086)); // not answered, answered
            return ok(obj("examInfo", arr(List.of(examInfo(db, a, e, 0, true))), "examination", examItems(e, false), "examNumberList", nums));
        });
        s.on("interface/studentExam/CommitQuestion", q -> {
            Db.Account a = q.login();
            Db.Exam e = exam(q, a);
            if (e.committed) return fail(2097, "测试已结束");
            JsonObject an = q.p.getAsJsonObject("answer");
            List<String> l = new ArrayList<>();
            if (an.has("optionAnswer")) for (JsonElement x : an.getAsJsonArray("optionAnswer")) l.add(x.getAsString());
            if (l.isEmpty() && !str(an, "answer").isEmpty()) l.add(str(an, "answer"));
            e.answers.put(Integer.parseInt(str(an, "examUseQuestionId")), l);
            return ok(null);
        });
        s.on("interface/studentExam/CommitExam", q -> {
            Db.Account a = q.login();
            Db.Exam e = exam(q, a);
            if (e.committed) return fail(2097, "测试已结束");
            e.committed = true;
            e.done = System.currentTimeMillis();
            return ok(obj("score", Accounts.award(a, right(e) * 2)));
        });
        s.on("interface/studentExam/StudentExamDetail", q -> {
            Db.Account a = q.login();
            Db.Exam e = exam(q, a);
            return obj("code", "0", "message", "", "result", obj("info", examInfo(db, a, e, right(e), false), "items", examItems(e, e.committed)));
        });

        // ---- private messages ----
        s.on("interface/message/addDialog", q -> {
            Db.Account a = q.login(), to = db.accounts.get(q.i("userToId"));
            if (to == null) return fail(3002, "用户不存在");
            if (to.black.contains(a.uid)) return fail(1001, "对方已将你加入黑名单");
            if (q.s("content").trim().isEmpty()) return fail(1001, "消息不能为空");
            JsonObject m = obj("id", db.next(), "from", a.uid, "to", to.uid, "content", q.s("content"), "status", 0, "time", Db.time(System.currentTimeMillis()), "ms", System.currentTimeMillis());
            db.messages.add(m);
            return ok(obj("maxId", m.get("id").getAsString()));
        });
        s.on("interface/message/getdialoglistV2", q -> {
            Db.Account a = q.login();
            JsonArray r = new JsonArray();
            for (JsonObject m : db.messages)
                if ((m.get("to").getAsInt() == a.uid || m.get("from").getAsInt() == a.uid) && m.get("id").getAsInt() > q.i("maxId")) {
                    r.add(msg(db, m));
                    if (m.get("to").getAsInt() == a.uid) m.addProperty("status", 1);
                }
            return r.size() == 0 ? fail(3002, "没有新消息") : ok(r);
        });
        s.on("interface/message/MessageListHistory", q -> { // the dialogs: last message and unread count per contact
            Db.Account a = q.login();
            Map<Integer, JsonObject> dialogs = new LinkedHashMap<>();
            for (JsonObject m : db.messages) {
                boolean in = m.get("to").getAsInt() == a.uid;
                if (!in && m.get("from").getAsInt() != a.uid) continue;
                Db.Account o = db.accounts.get(m.get(in ? "from" : "to").getAsInt());
                JsonObject d = dialogs.computeIfAbsent(o.uid, k -> obj("toId", o.uid, "name", o.name, "image", Accounts.avatar(db, o), "num", 0));
                d.add("body", m.get("content"));
                d.addProperty("time", m.get("ms").getAsLong());
                if (in && m.get("status").getAsInt() == 0) d.addProperty("num", d.get("num").getAsInt() + 1);
            }
            return ok(arr(dialogs.values()));
        });
        Api relation = q -> {
            Db.Account a = q.login(), o = db.accounts.get(q.i("linkMan"));
            if (o == null) return fail(3002, "用户不存在");
            if (q.path.endsWith("AddToBlack")) {
                a.black.remove((Integer) o.uid);
                if (Boolean.parseBoolean(q.s("add"))) a.black.add(o.uid);
            }
            return ok(obj("identity", o.teacher ? 1 : 0, "linkMan", String.valueOf(o.uid), "top", 0, "contain", a.black.contains(o.uid) ? 1 : 0));
        };
        s.on("interface/message/GetRelation", relation);
        s.on("interface/message/AddToBlack", relation);
    }

    static boolean done(Db db, Db.Account a, String what) {
        if (what.equals("nickName")) return a.profile.has("realName") || a.profile.has("sex");
        if (what.equals("course")) return !a.courses.isEmpty();
        for (JsonObject n : db.notes) if (n.get("userId").getAsInt() == a.uid) return true;
        return false;
    }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static void played(Db.Account a, JsonObject p) {
        a.played.remove((Integer) p.get("id").getAsInt());
        a.played.add(0, p.get("id").getAsInt());
    }

    /** The plan's HLS playlist (served by the stand-in, absolute segment URLs). */
    static String hls(StubServer s, JsonObject p) {
        String base = "file/hls/" + p.get("id");
        int sec = p.get("minutes").getAsInt() * 60;
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + sec + "\n");
        m.append("#EXTINF:").append(sec).append(",\n").append(s.baseUrl()).append(base).append("-0.ts\n#EXT-X-ENDLIST\n");
        s.db.files.put(base + ".m3u8", m.toString().getBytes());
        // The only segment is 188 zero bytes, the size of one MPEG-TS packet. A player can fetch
        // the playlist and its segment, but there is no picture or sound in it, unlike a real
        // recording.
        s.db.files.put(base + "-0.ts", new byte[188]);
        return s.baseUrl() + base + ".m3u8";
    }

    /** The live stream of a plan that is on: a playlist with no end, which the player plays as live. */
    static String live(StubServer s, JsonObject p) {
        String base = "file/live/plan" + p.get("id");
        // The live playlist is rewritten on each call, with a media sequence that counts 10-second
        // steps since the plan's start; every step names the same blank 188-byte segment, so no
        // real live stream is behind it.
        long seq = (System.currentTimeMillis() - p.get("start").getAsLong()) / 10000;
        s.db.files.put(base + ".m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n#EXTINF:10,\n"
                + s.baseUrl() + base + ".ts\n").getBytes());
        s.db.files.put(base + ".ts", new byte[188]);
        return s.baseUrl() + "file/live";
    }

    /** PlayPlanInfoResult (api.md 6.1). */
    static JsonObject playInfo(StubServer s, JsonObject p, Db.Account u) {
        Db db = s.db;
        JsonObject c = db.course(p.get("courseId").getAsInt()), t = db.teacherOf(c);
        int st = db.status(p), id = p.get("id").getAsInt();
        boolean reg = db.enrolled(u, c.get("id").getAsInt());
        if (!reg && p.get("trial").getAsInt() == 0 && db.price(c) > 0) // the app's "not enrolled" (-402), with the plan it reads
            return obj("error", obj("code", "-402", "msg", "请先购买课程"), "plan", obj("planId", id, "classId",
                    c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id"), "courseId", c.get("id")), "section", obj("name", p.get("name"), "desc", p.get("desc")));
        if (st == 1) // not started: the app waits (-412), counting down from serverTime to the plan's startTime
            return obj("error", obj("code", "-412", "msg", "课程还未开始"), "plan", obj("planId", id, "classId",
                    c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id"), "courseId", c.get("id"), "startTime", Db.time(p.get("start").getAsLong())),
                    "user", obj("serverTime", System.currentTimeMillis() / 1000), "section", obj("name", p.get("name"), "desc", p.get("desc")));
        if (u != null) played(u, p);
        String token = u == null ? "" : db.newToken(u);
        String url = hls(s, p);
        return obj("streamType", c.get("type").getAsInt() == 2 || st == 3 ? "recorded" : "live", "playmode", st == 2 ? "rtmp" : "hls",
                "default_clear", "hd", "teacherFlowerNum", Live.flowers(db, id), "live_starttime", p.get("start").getAsLong() / 1000,
                "playLog", s.baseUrl() + "log/play", "publishChat", 1, "vipNumber", obj("memberId", new JsonArray()),
                "user", obj("token", token, "serverTime", System.currentTimeMillis() / 1000, "ip", obj("ip", "127.0.0.1", "opName", "local", "areaName", "local")),
                "plan", obj("planId", id, "classId", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id"), "courseId", c.get("id"),
                        "sectionId", id, "teacherId", t.get("id"), "organizationUserId", c.get("orgId"),
                        "plan_status", new String[]{"", "initial", "living", "finished"}[st], "apply", reg ? "1" : "0", "LeaveMessageNum", 0,
                        "livePublicType", reg || p.get("trial").getAsInt() == 0 ? 0 : 2, "videoPublicType", reg || p.get("trial").getAsInt() == 0 ? 0 : 2, "videoTotaltime", p.get("minutes").getAsInt() * 60,
                        "videoTrialTime", reg ? 0 : p.get("trial").getAsInt(), "startTime", Db.time(p.get("start").getAsLong()), "playUrl", url,
                        "org_subname", db.name("orgs", c.get("orgId").getAsInt()), "teacherInfo", obj("name", t.get("name"), "userId", t.get("id"))),
                "course", obj("isHiddenChat", 0, "isHiddenCourseComment", 0, "thumbMed", db.img("course-" + c.get("id") + ".png"), "title", c.get("title")),
                "section", obj("name", p.get("name"), "desc", p.get("desc")),
                "thumbs", obj("cols", 1, "rows", 1, "width", 160, "height", 90, "last_num", 1, "interval", p.get("minutes").getAsInt() * 60,
                        "data", arr(List.of(db.img("thumbs-" + id + ".png")))),
                "cdn_rtmp", arr(List.of(obj("rtmp", "local_rtmp", "defaultType", "1"))), "cdn_hls", arr(List.of(obj("hls", "local_hls", "defaultType", "1"))),
                "local_rtmp", obj("url", st == 2 ? live(s, p) : "", "cdnId", "1",
                        "streamList", arr(List.of(obj("name", "高清", "stream", "plan" + id + ".m3u8", "keyName", "", "keyValue", "")))),
                "local_hls", obj("url", s.baseUrl() + "file/hls", "cdnId", "1", "videoId", String.valueOf(id),
                        "detail", arr(List.of(obj("name", "高清", "stream", id + ".m3u8", "keyName", "t", "keyValue", token)))));
    }
}
