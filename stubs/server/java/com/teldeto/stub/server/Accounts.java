package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import static com.teldeto.stub.server.StubServer.*;

/** Accounts: SMS codes, registration, log-in, tokens, profile, grades, schools, regions, addresses, start-up. */
class Accounts {
    static final int[] LEVEL_EX = {0, 100, 300, 600, 1000};

    static int level(Db.Account a) {
        int l = 1;
        while (l < 5 && a.exp >= LEVEL_EX[l]) l++;
        return l;
    }

    /** Adds experience and points; returns the added score. */
    static int award(Db.Account a, int score) {
        a.exp += score;
        a.points += score;
        return score;
    }

    static String avatar(Db db, Db.Account a) {
        return a.profile.has("image") ? a.profile.get("image").getAsString() : db.img("avatar-" + a.uid + ".png");
    }

    /** The User bean of LoginResult / UserLevelResult. */
    static JsonObject user(Db db, Db.Account a, String token) {
        int l = level(a);
        String[] names = StubServer.GSON.fromJson(db.seed.get("levels"), String[].class);
        String av = avatar(db, a);
        return obj("uid", a.uid, "name", a.name, "real_name", a.profile.has("realName") ? a.profile.get("realName").getAsString() : a.name,
                "token", token, "username", a.mobile, "mobile", a.mobile, "country", "中国", "countryNumber", "+86",
                "types", obj("student", !a.teacher, "teacher", a.teacher, "organization", false),
                "type", a.teacher ? 1 : 0, "teacherStatus", a.teacher ? 1 : 0, "score", a.points,
                "small", av, "medium", av, "large", av, "level", l, "levelName", names[l - 1], "levelColor", l,
                "nextLevelName", names[Math.min(l, 4)], "ex", a.exp, "nextEx", l < 5 ? LEVEL_EX[l] : a.exp, "extraEx", 0,
                "continueDay", a.signDays, "day", a.signDays, "grow", a.exp, "courses", a.courses.size(), "newUser", a.played.isEmpty() ? 1 : 0,
                "streamInfo", obj("server", "rtmp://127.0.0.1/live", "stream", "u" + a.uid));
    }

    static JsonObject login(Db db, Db.Account a) { return ok(user(db, a, db.newToken(a))); }

    static boolean codeOk(Db db, String mobile, String code) {
        String c = db.sms.get(Db.phone(mobile));
        return c != null && c.equals(code);
    }

    static void add(StubServer s) {
        Db db = s.db;
        s.on("interface/config/getservertime", q -> ok(obj("microtime", System.currentTimeMillis())));
        s.on("interface/twindex/peacocks", q -> {
            JsonObject sp = db.seed.getAsJsonObject("splash");
            return ok(obj("imgUrl", db.img(sp.get("img").getAsString()), "link", sp.get("link").getAsString()));
        });
        s.on("interface/version/android", q -> {
            JsonObject v = db.seed.getAsJsonObject("version").deepCopy();
            // The update download here is a few bytes of text naming the release, not an
            // installable APK as a real update download would be.
            db.files.put("file/app-release.apk", ("release " + v.get("versionName").getAsString()).getBytes());
            v.add("download", obj("release", s.baseUrl() + "file/app-release.apk", "debug", s.baseUrl() + "file/app-release.apk"));
            return ok(v);
        });
        s.on("interface/user/getVerificationCode", q -> {
            String m = Db.phone(q.s("mobile"));
            Db.Account a = db.byMobile(m);
            if (m.length() != 11) return fail(2001, "手机号格式不正确");
            if ("1".equals(q.s("type")) && a != null) return fail(2009, "该手机号已注册");
            if ("2".equals(q.s("type")) && a == null) return fail(2010, "该手机号未注册");
            String code = String.format("%06d", db.rnd.nextInt(1000000));
            db.sms.put(m, code);
            return ok(null);
        });
        s.on("interface/user/checkVerify", q -> codeOk(db, q.s("mobile"), q.s("verifyCode")) ? ok(null) : fail(2008, "验证码错误"));
        s.on("interface/user/registerV2", q -> {
            String m = q.s("mobile");
            if (!codeOk(db, m, q.s("verifyCode"))) return fail(2008, "验证码错误");
            if (q.s("password").length() < 6) return fail(2003, "密码至少6位");
            Db.Account a = db.byMobile(m);
            if ("2".equals(q.s("type"))) {
                if (a == null) return fail(2010, "该手机号未注册");
                if (!q.s("password").equals(q.s("name"))) return fail(2004, "两次输入的密码不一致");
                a.password = q.s("password");
            } else {
                if (a != null) return fail(2009, "该手机号已注册");
                String n = q.s("name").isEmpty() ? "学员" + Db.phone(m).substring(7) : q.s("name");
                db.giveCoupons(db.account(db.next(), m, q.s("password"), n));
            }
            db.sms.remove(Db.phone(m));
            return ok(null);
        });
        s.on("interface/login", q -> {
            if (q.s("name").isEmpty()) { // QR scene log-in: userId and the scene's token
                Db.Account a = db.accounts.get(q.i("userId"));
                return a != null && Integer.valueOf(a.uid).equals(db.tokens.get(q.s("token"))) ? ok(user(db, a, q.s("token")))
                        : fail(1003, "登录已失效");
            }
            Db.Account a = db.byMobile(q.s("name"));
            if (a == null) for (Db.Account x : db.accounts.values()) if (x.name.equals(q.s("name"))) a = x;
            return a == null || !a.password.equals(q.s("password")) ? fail(1002, "用户名或密码错误") : login(db, a);
        });
        s.on("interface/login/smsLogin", q -> {
            String m = Db.phone(q.s("mobile"));
            if (!codeOk(db, m, q.s("verifyCode"))) return fail(2008, "验证码错误");
            db.sms.remove(m);
            Db.Account a = db.byMobile(m);
            boolean created = a == null; // 新号码：短信登录即注册，登录密码为手机号后6位
            if (created) db.giveCoupons(a = db.account(db.next(), m, m.substring(5), "学员" + m.substring(7)));
            JsonObject r = login(db, a);
            r.getAsJsonObject("result").addProperty("newUser", created ? 1 : 0);
            return r;
        });
        s.on("interface/login/checkToken", q -> {
            Integer uid = db.tokens.get(q.s("token"));
            return uid != null && String.valueOf(uid).equals(q.s("userId")) ? ok(null) : fail(1003, "登录已失效");
        });
        s.on("interface/login/logout", q -> {
            db.tokens.remove(q.token);
            return ok(null);
        });
        s.on("interface/login/getscene", q -> {
            JsonObject sc = db.scenes.remove(q.s("scene"));
            return sc == null ? fail(1001, "二维码已失效") : ok(sc);
        });
        s.on("interface/user/userbasicinfo", q -> {
            Db.Account a = db.accounts.get(q.i("userId"));
            if (a == null) return fail(3002, "用户不存在");
            String av = avatar(db, a);
            return ok(obj("userId", String.valueOf(a.uid), "name", a.name, "realName", user(db, a, "").get("real_name"),
                    "mobile", a.mobile, "thumbSmall", av, "thumbMed", av, "thumbBig", av));
        });
        s.on("interface/user/GetInfo", q -> {
            Db.Account a = q.login();
            JsonObject r = new JsonObject();
            for (String k : new String[]{"nickName", "realName", "sex", "birthday", "desc", "grade", "gradeId", "school", "schoolId", "schoolType", "address", "addressId"})
                r.add(k, a.profile.has(k) ? a.profile.get(k) : tree(""));
            if (!a.profile.has("nickName")) r.addProperty("nickName", a.name); // the account's name is its nickname
            r.addProperty("mobile", a.mobile);
            r.addProperty("image", avatar(db, a));
            r.add("addressInfo", a.addresses.isEmpty() ? new JsonObject() : a.addresses.get(a.addresses.size() - 1));
            JsonObject t = db.teachers.get(a.uid);
            if (a.teacher) r.add("teacherInfo", obj("title", t.get("title"), "desc", t.get("desc"), "diploma", t.get("diploma"), "seniority", t.get("years"),
                    "subjectId", t.get("subjectId").getAsString(), "subject", db.name("subjects", t.get("subjectId").getAsInt())));
            return ok(r);
        });
        s.on("interface/user/SetUserInfo", q -> {
            Db.Account a = q.login();
            for (Map.Entry<String, JsonElement> e : q.p.entrySet()) if (!e.getKey().equals("uid")) a.profile.add(e.getKey(), e.getValue());
            if (q.p.has("nickName")) a.name = q.s("nickName");
            if (q.p.has("grade")) a.profile.addProperty("gradeId", q.s("grade"));
            if (q.p.has("grade")) a.profile.addProperty("grade", db.gradeName(q.i("grade")));
            if (q.p.has("school")) a.profile.addProperty("schoolId", q.s("school")); // the app sends the id; GetInfo shows the name
            if (q.p.has("school")) a.profile.addProperty("school", db.schoolName(q.s("school")));
            if (q.p.has("sex")) a.profile.addProperty("sex", q.s("sex").equals("1") ? "男" : q.s("sex").equals("2") ? "女" : q.s("sex")); // the app sends 1/2, shows the word
            return ok(null);
        });
        s.on("interface/user/uploadpic", q -> {
            Db.Account a = q.login();
            String path = "file/avatar/" + a.uid + "-" + db.next() + ".jpg";
            db.files.put(path, Base64.getMimeDecoder().decode(q.s("image")));
            a.profile.addProperty("image", s.baseUrl() + path);
            return ok(obj("url", s.baseUrl() + path));
        });
        s.on("interface/user/GetScholl", q -> {
            for (JsonElement e : db.seed.getAsJsonArray("regions"))
                if (java.util.Arrays.asList(q.s("addressId").split(",")).contains(e.getAsJsonObject().get("id").getAsString())) // the picked province,city,district path
                    return obj("code", 0, "result", obj("data", e.getAsJsonObject().get("schools")));
            return obj("code", 3002, "result", obj("data", obj("primary", new JsonArray(), "middle", new JsonArray(), "height", new JsonArray())));
        });
        Api grades = q -> ok(db.seed.get("grades"));
        s.on("interface/user/getgrades", grades);
        s.on("interface/config/twgradelist", q -> { // the grade picker names its stages "小学阶段", "初中阶段"
            JsonArray r = db.seed.getAsJsonArray("grades").deepCopy();
            for (JsonElement g : r) g.getAsJsonObject().addProperty("name", g.getAsJsonObject().get("name").getAsString() + "阶段");
            return ok(r);
        });
        Api regions = q -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : db.seed.getAsJsonArray("regions"))
                r.add(obj("id", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("name")));
            return ok(r);
        };
        s.on("interface/config/getRegion", regions);
        s.on("interface/user/addAddress", q -> address(db, q, null));
        s.on("interface/user/updateAddress", q -> address(db, q, q.s("addressId")));
        s.on("interface/main/CheckCensor", q -> {
            for (JsonElement w : db.seed.getAsJsonArray("censor"))
                if (q.s("content").contains(w.getAsString())) return fail(1001, "内容含有敏感词");
            return ok(null);
        });
    }

    static JsonObject address(Db db, StubServer.Req q, String id) {
        Db.Account a = q.login();
        if (q.s("receiverUser").isEmpty() || q.s("tel").isEmpty()) return fail(1001, "请填写收货人和电话");
        JsonObject ad = null;
        for (JsonObject x : a.addresses) if (x.get("addressId").getAsString().equals(id) || "".equals(id)) ad = x; // an update without an id: the student's one address
        if (id != null && ad == null) return fail(3002, "地址不存在");
        // addressStr: the picked region's id path "province,city,district"; an edit without a new pick sends none and keeps the stored one
        String[] names = {"", "", ""};
        JsonArray level = db.seed.getAsJsonArray("regions");
        String[] path = q.s("addressStr").isEmpty() ? new String[0] : q.s("addressStr").split(",");
        for (int i = 0; i < path.length && i < 3; i++) {
            JsonObject r = null;
            for (JsonElement e : level) if (e.getAsJsonObject().get("id").getAsString().equals(path[i].trim())) r = e.getAsJsonObject();
            if (r == null) return fail(1001, "地区不存在");
            names[i] = r.get("name").getAsString();
            level = r.has("children") ? r.getAsJsonArray("children") : new JsonArray();
        }
        if (ad == null) a.addresses.add(ad = obj("addressId", String.valueOf(db.next())));
        for (String k : new String[]{"receiverUser", "tel", "address", "remark"}) ad.addProperty(k, q.s(k));
        if (path.length > 0) for (int i = 0; i < 3; i++) ad.addProperty(new String[]{"province", "city", "country"}[i], names[i]);
        return ok(ad);
    }
}
