package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.teldeto.stub.server.StubServer.*;

/** Orders (create with coupons or codes, price, cancel, delete, lists, detail), coupons, exchange codes, pay signing. */
class Orders {

    static boolean fits(Db.Coupon c, int courseId) {
        JsonArray l = c.def.has("courses") ? c.def.getAsJsonArray("courses") : new JsonArray();
        return l.size() == 0 || l.contains(new com.google.gson.JsonPrimitive(courseId));
    }

    static double minFee(JsonObject def) { return def.has("minFee") ? def.get("minFee").getAsDouble() : 0; }

    /** A coupon as DiscountResult / MyCouponResult items read it. */
    static JsonObject coupon(Db db, Db.Coupon c, int courseId) {
        JsonObject course = db.course(courseId);
        double price = course == null ? 0 : db.price(course);
        boolean enable = !c.used && c.end > System.currentTimeMillis() && (course == null || fits(c, courseId) && price >= minFee(c.def));
        JsonArray l = c.def.has("courses") ? c.def.getAsJsonArray("courses") : new JsonArray();
        StringBuilder orgs = new StringBuilder(); // the organisations of the courses it is good for
        for (JsonElement e : db.seed.getAsJsonArray("orgs")) {
            boolean has = l.size() == 0;
            for (JsonElement id : l) has |= db.course(id.getAsInt()).get("orgId").getAsInt() == e.getAsJsonObject().get("id").getAsInt();
            if (has) orgs.append(orgs.length() > 0 ? "、" : "").append(e.getAsJsonObject().get("name").getAsString());
        }
        return obj("fk_discount", c.def.get("id").getAsString(), "fk_discount_code", String.valueOf(c.id), "name", c.def.get("name"),
                "org_name", orgs.toString(), "discount_type", c.def.has("type") ? c.def.get("type").getAsString() : "1", "object_type", "1", "discount_value", c.def.get("value").getAsString(),
                "range_name", l.size() == 0 ? "全部课程" : "部分课程", "object_id", l.size() == 0 ? "all" : l.toString().replaceAll("[\\[\\]]", ""),
                "total_num", "1", "used_num", c.used ? "1" : "0", "start_time", Db.time(c.start), "end_time", Db.time(c.end),
                "min_fee", String.valueOf(minFee(c.def)), "time_limit", Db.time(c.start).substring(0, 10) + "至" + Db.time(c.end).substring(0, 10), "isEnable", enable, "isSelected", false,
                "price", String.valueOf(Math.max(0, price - c.def.get("value").getAsDouble())),
                "coursePrice", arr(List.of(obj("objectId", String.valueOf(courseId), "discountPrice", c.def.get("value").getAsString()))));
    }

    static List<Db.Coupon> mine(Db db, Db.Account a) {
        List<Db.Coupon> l = new ArrayList<>();
        for (Db.Coupon c : db.coupons) if (c.owner == a.uid) l.add(c);
        return l;
    }

    /** The discount a code gives on a course: a code of the seed, or one of the user's coupons; null if invalid. */
    static JsonObject discount(Db db, Db.Account a, String code, int courseId) {
        JsonObject d = db.codes.get(code);
        if (d != null && d.has("value")) return obj("value", d.get("value"), "minFee", 0);
        for (Db.Coupon c : mine(db, a))
            if (String.valueOf(c.id).equals(code) && !c.used && c.end > System.currentTimeMillis() && fits(c, courseId)) return c.def;
        return null;
    }

    static JsonObject orderItem(Db db, Db.Order o) {
        JsonArray content = new JsonArray();
        for (int id : o.courseIds) {
            JsonObject c = db.course(id);
            content.add(obj("courseId", String.valueOf(id), "courseTitle", c.get("title"), "coursePrice", c.get("price").getAsString(),
                    "orgName", db.name("orgs", c.get("orgId").getAsInt()), "isSignUp", db.enrolled(db.accounts.get(o.uid), id) ? 1 : 0, "isrefund", 0));
        }
        return obj("orderInfo", obj("orderId", String.valueOf(o.id), "orderSn", o.sn, "objectType", "1", "orderStatus", o.status,
                "price", String.valueOf(o.price), "remainTimt", String.valueOf(db.remain(o))), "orderContentInfo", content);
    }

    /** The older screens' order row (bean.Order, bean.OrderDetail). */
    static JsonObject legacy(Db db, Db.Order o) {
        JsonObject c = db.course(o.courseIds.get(0));
        JsonObject t = db.teacherOf(c);
        return obj("orderId", String.valueOf(o.id), "orderNumber", o.sn, "orderOutTradeId", o.unique, "orderStatus", o.status,
                "orderTime", Db.time(o.time), "price", String.valueOf(o.price), "courseId", c.get("id").getAsString(),
                "courseTitle", c.get("title"), "courseType", c.get("type").getAsString(), "className",
                c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"), "teacherName", t.get("name"),
                "startTime", Db.time(db.plansOf(c).get(0).get("start").getAsLong()), "imgUrl", db.img("course-" + c.get("id") + ".png"), "address", "");
    }

    static Db.Order own(StubServer.Req q) {
        Db.Account a = q.login();
        Db.Order o = q.s.db.order(q.s("orderId", "uniqueOrderId"));
        if (o == null || o.uid != a.uid) throw new Halt(3002, "订单不存在");
        return o;
    }

    static List<Db.Order> list(Db db, Db.Account a, String status) {
        List<Db.Order> l = new ArrayList<>();
        for (Db.Order o : db.orders) {
            db.sync(o);
            if (o.uid == a.uid && ("paid".equals(status) ? "success".equals(o.status) : "unpaid".equals(status) ? "initial".equals(o.status) : true))
                l.add(0, o);
        }
        return l;
    }

    static void add(StubServer s) {
        Db db = s.db;
        s.on("interface/ykuser/NewOrderInfo", q -> {
            Db.Account a = q.login();
            JsonArray info = new JsonArray();
            double total = 0;
            JsonObject first = null;
            int material = 0;
            for (JsonObject oc : q.objs("orderCourse")) {
                JsonObject c = db.course(oc.get("objectId").getAsInt());
                if (c == null) return fail(1056, "课程已删除");
                if (first == null) first = c;
                if (c.has("isAddress")) material = c.get("isAddress").getAsInt();
                total += db.price(c);
                info.add(obj("title", c.get("title"), "price", c.get("price").getAsString(), "className",
                        c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"), "subjectName", db.name("subjects", c.get("subjectId").getAsInt())));
            }
            if (first == null) return fail(3002, "没有要购买的课程");
            return ok(obj("totalPrice", String.valueOf(total), "price", total, "disPirce", 0, "title", first.get("title"),
                    "thumbMed", db.img("course-" + first.get("id") + ".png"), "objectId", first.get("id").getAsString(),
                    "courseInfo", info, "isAddress", material,
                    "addressInfo", a.addresses.isEmpty() ? null : a.addresses.get(a.addresses.size() - 1)));
        });
        s.on("interface/ykuser/DiscountTicket", q -> {
            Db.Account a = q.login();
            int id = q.i("objectId");
            JsonArray cash = new JsonArray(), packs = new JsonArray();
            for (Db.Coupon c : mine(db, a)) { // the ones usable on this course: vouchers (type 3) in cashCoupon, coupons (1) with the packs (4)
                JsonObject o = coupon(db, c, id);
                if (o.get("isEnable").getAsBoolean()) ("3".equals(o.get("discount_type").getAsString()) ? cash : packs).add(o);
            }
            for (JsonElement e : db.seed.getAsJsonArray("packs")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.getAsJsonArray("courses").contains(new com.google.gson.JsonPrimitive(id)) || db.price(db.course(id)) < minFee(p)) continue;
                JsonObject o = coupon(db, pseudo(p), id);
                o.addProperty("discount_type", "4");
                o.addProperty("isEnable", db.price(db.course(id)) >= minFee(p));
                packs.add(o);
            }
            return ok(obj("cashCoupon", cash, "discountPack", packs));
        });
        s.on("interface/ykuser/CheckCodeNew", q -> {
            Db.Account a = q.login();
            JsonObject c = db.course(q.i("objectId"));
            if (c == null) return fail(1056, "课程已删除");
            JsonObject d = discount(db, a, q.s("code"), c.get("id").getAsInt());
            if (d == null) return fail(1001, "优惠码无效");
            if (db.price(c) < minFee(d)) return fail(1001, "未达到使用金额");
            double off = Math.min(db.price(c), d.get("value").getAsDouble()); // price: what the code takes off, the order screen's "-¥%1$s"
            return ok(obj("price", String.valueOf(off), "discount_value", String.valueOf(off),
                    "coursePrice", arr(List.of(obj("objectId", c.get("id").getAsString(), "discountPrice", String.valueOf(off))))));
        });
        s.on("interface/discountcode/ExchangeCode", q -> {
            Db.Account a = q.login();
            JsonObject d = db.codes.get(q.s("code"));
            if (d == null || !d.has("couponId")) return fail(1001, "兑换码无效或已使用");
            for (JsonElement e : db.seed.getAsJsonArray("coupons"))
                if (e.getAsJsonObject().get("id").equals(d.get("couponId"))) db.coupon(a.uid, e.getAsJsonObject());
            db.codes.remove(q.s("code"));
            return obj("code", 0, "message", "兑换成功", "errMsg", "");
        });
        s.on("interface/discountcode/DiscountAndCash", q -> {
            Db.Account a = q.login();
            List<JsonObject> l = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Db.Coupon c : mine(db, a)) {
                int st = c.used ? 1 : c.end < now ? 2 : 0;
                if (q.s("status").isEmpty() || q.i("status") == st) l.add(coupon(db, c, q.i("objectId")));
            }
            JsonObject r = page(q, l, "items");
            return r == null ? fail(3002, "暂无优惠券") : obj("code", 0, "message", "", "errMsg", "", "data", r);
        });
        s.on("interface/ykuser/addOrderV2", q -> {
            Db.Account a = q.login();
            Db.Order o = new Db.Order();
            List<String> usedCodes = new ArrayList<>();
            for (JsonObject item : q.objs("objectArray")) {
                JsonObject c = db.course(item.get("objectId").getAsInt());
                if (c == null) return fail(1056, "课程已删除");
                if (db.enrolled(a, c.get("id").getAsInt())) return fail(2024, "已经购买该课程");
                o.courseIds.add(c.get("id").getAsInt());
                o.priceOld += db.price(c);
                if (item.has("code"))
                    for (JsonElement code : item.getAsJsonArray("code")) {
                        String k = code.getAsString();
                        if (k.isEmpty() || usedCodes.contains(k)) continue;
                        JsonObject d = discount(db, a, k, c.get("id").getAsInt());
                        if (d == null || db.price(c) < minFee(d)) return fail(1001, "优惠券不可用");
                        usedCodes.add(k);
                        o.discount += d.get("value").getAsDouble();
                    }
                String pack = item.has("discount") ? item.get("discount").getAsString() : "";
                if (!pack.isEmpty() && !usedCodes.contains("pack" + pack))
                    for (JsonElement e : db.seed.getAsJsonArray("packs"))
                        if (e.getAsJsonObject().get("id").getAsString().equals(pack)) {
                            usedCodes.add("pack" + pack);
                            o.discount += e.getAsJsonObject().get("value").getAsDouble();
                        }
            }
            if (o.courseIds.isEmpty()) return fail(3002, "没有要购买的课程");
            for (String k : usedCodes) {
                if (db.codes.containsKey(k)) db.codes.remove(k);
                for (Db.Coupon c : mine(db, a))
                    if (String.valueOf(c.id).equals(k)) {
                        c.used = true;
                        o.used.add(c);
                    }
            }
            o.discount = Math.min(o.discount, o.priceOld);
            o.price = o.priceOld - o.discount;
            if (o.price <= 0) { // nothing to bill: the order is complete and the student enrolled
                o.status = "success";
                for (int c : o.courseIds) a.courses.putIfAbsent(c, System.currentTimeMillis());
            }
            o.id = db.next();
            o.uid = a.uid;
            o.sn = "TD" + o.time + o.id;
            o.unique = Db.md5(o.sn).substring(0, 20);
            db.orders.add(o);
            return ok(obj("orderId", String.valueOf(o.id), "orderNumber", o.sn, "price", String.valueOf(o.price)));
        });
        s.on("interface/ykuser/GetOrderAndPaymentInfo", q -> {
            Db.Order o = own(q);
            JsonArray content = new JsonArray();
            for (int id : o.courseIds) {
                JsonObject c = db.course(id);
                content.add(obj("object_id", String.valueOf(id), "object_type", "1", "fk_order", String.valueOf(o.id),
                        "price_old", c.get("price").getAsString(), "price", c.get("price").getAsString(), "courstTitle", c.get("title"),
                        "courseType", c.get("type").getAsString(), "className", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("name"),
                        "classId", c.getAsJsonArray("classes").get(0).getAsJsonObject().get("id").getAsString(),
                        "subjectName", db.name("subjects", c.get("subjectId").getAsInt()), "imgUrl", db.img("course-" + id + ".png"),
                        "teacherName", db.teacherOf(c).get("name")));
            }
            JsonObject r = legacy(db, o);
            r.addProperty("orderName", content.get(0).getAsJsonObject().get("courstTitle").getAsString());
            r.addProperty("uniqueOrderId", o.unique);
            r.addProperty("userId", String.valueOf(o.uid));
            r.addProperty("objectType", "1");
            r.addProperty("priceOld", String.valueOf(o.priceOld));
            r.addProperty("discountPrice", String.valueOf(o.discount));
            r.addProperty("remainTimt", String.valueOf(db.remain(o)));
            r.addProperty("balance", "0");
            r.add("orderContent", content);
            return ok(r);
        });
        s.on("interface/user/checkorder", q -> {
            Db.Order o = db.order(q.s("uniqueOrderId"));
            if (o == null) return fail(3002, "订单不存在");
            return "initial".equals(o.status) ? ok(obj("orderStatus", o.status))
                    : fail(1001, "success".equals(o.status) ? "订单已支付" : "订单已失效");
        });
        s.on("interface/user/checkAlipay", q -> {
            Db.Order o = db.order(q.s("orderId"));
            if (o == null || !"initial".equals(o.status)) return fail(1001, "订单不可支付");
            String info = "out_trade_no=" + o.unique + "&subject=" + q.s("title") + "&total_amount=" + o.price;
            return ok(obj("orderInfo", info, "sign", Db.md5(info)));
        });
        s.on("interface/ykuser/GetWxSign", q -> {
            Db.Order o = db.order(q.s("uniqueOrderId"));
            if (o == null || !"initial".equals(o.status)) return fail(1001, "订单不可支付");
            String prepay = "wx" + Db.md5(o.unique).substring(0, 16), nonce = Db.md5(o.sn).substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            return ok(obj("appId", "wxstub", "partnerId", "1000000", "prepayId", prepay, "packageValue", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", ts, "sign", Db.md5(prepay + nonce + ts).toUpperCase()));
        });
        s.on("interface/ykuser/order", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (Db.Order o : list(db, q.login(), q.s("status"))) l.add(orderItem(db, o));
            return paged(q, l, "data");
        });
        s.on("interface/user/order", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (Db.Order o : list(db, q.login(), q.s("status", "type"))) l.add(legacy(db, o));
            return paged(q, l, "data");
        });
        s.on("interface/user/orderDetail", q -> ok(legacy(db, own(q))));
        s.on("interface/user/orderstatus", q -> {
            Db.Order o = own(q);
            if (!"initial".equals(o.status)) return fail(1001, "订单不能取消");
            db.release(o, "cancel");
            return ok(null);
        });
        s.on("interface/user/delorder", q -> {
            Db.Order o = own(q);
            if ("initial".equals(o.status)) return fail(1001, "请先取消订单");
            db.orders.remove(o);
            return ok(null);
        });
    }

    static Db.Coupon pseudo(JsonObject pack) {
        Db.Coupon c = new Db.Coupon();
        c.def = obj("id", pack.get("id"), "name", pack.get("cutName"), "value", pack.get("value"), "minFee", pack.get("minFee"),
                "courses", pack.get("courses"));
        c.id = pack.get("id").getAsInt();
        c.end = c.start + pack.get("days").getAsInt() * Db.DAY;
        return c;
    }
}
