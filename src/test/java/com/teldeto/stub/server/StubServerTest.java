/*
 * Drives the server over real HTTP and WebSocket connections, the same way the app does, and
 * covers registration, course search, ordering with a coupon, study notes, homework, a class test
 * and chat. A fresh server is started before each test and stopped after it. Every HTTP call goes
 * through send, which checks for HTTP 200. post wraps the parameters in the app's signed JSON
 * envelope, ok asserts code 0, and login returns the token that later calls pass along. The tests
 * rely on accounts, courses, plans and an exam that already exist when the server starts, such as
 * student 13800000000 (uid 1) and teacher 13900000101 (uid 101).
 */
package com.teldeto.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stand-in backend driven over HTTP and the class socket as the app drives it. */
public class StubServerTest {
    /**
     * Replaced before every test by start(), so each test talks to its own server instance.
     */
    private StubServer server;

    /**
     * Must run before any helper, because baseUrl() and wsUrl() are read from the running server.
     */
    @Before
    public void start() throws Exception {
        server = new StubServer();
        server.start();
    }

    /**
     * JUnit runs this even when the test body failed, so the next test never finds the previous
     * server still running.
     */
    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Paths are passed without a leading slash and appended directly to baseUrl(). Application
     * errors arrive in the JSON body's code with HTTP 200, which is why the status is asserted
     * here and the code is checked elsewhere.
     */
    private String send(String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // Closing the stream finishes the request body before the response code is read.
        try (OutputStream o = c.getOutputStream()) {
            o.write(body);
        }
        // Asserting first gives a clear failure, because getInputStream would throw an IOException
        // on an error status instead.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The app's envelope (BaseParams): POST of {u, v, oid, time, key, token, dinfo, params}. */
    private JsonObject post(String path, String token, Object... kv) throws Exception {
        // kv is read as alternating names and values, as every call here passes them. For example,
        // "page", 1, "length", 20 gives {"page":1,"length":20}.
        JsonObject params = StubServer.obj(kv);
        // The same millisecond value goes into both the envelope's time and the key, so the two
        // always agree.
        long time = System.currentTimeMillis();
        // key is md5 applied twice to the params JSON text followed by the time and a fixed salt
        // string. token is empty for calls made before login.
        JsonObject env = StubServer.obj("u", "a", "v", "2", "oid", "0", "time", time,
                "key", Db.md5(Db.md5(params + "" + time + "YOUR_SIGN_SALT")), "token", token, "dinfo", StubServer.obj("os", "a"), "params", params);
        return JsonParser.parseString(send(path, "application/json; charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
    }

    /**
     * The whole response is the failure message, so a nonzero code shows the server's errMsg.
     * Returning r lets calls chain straight to getAsJsonObject.
     */
    private static JsonObject ok(JsonObject r) {
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r;
    }

    /**
     * A successful login is recognised by a uid above zero. Only the token is returned, and the
     * caller passes it to every later call.
     */
    private String login(String name, String password) throws Exception {
        JsonObject u = ok(post("interface/login", "", "name", name, "password", password, "userId", "", "token", "", "streamInfo", "yes"))
                .getAsJsonObject("result");
        assertTrue(u.get("uid").getAsInt() > 0);
        return u.get("token").getAsString();
    }

    @Test
    public void registerSearchAndOrderWithCouponStaysUnpaid() throws Exception {
        // The code is requested with the +86 prefix, but registration and lastSmsCode use the bare
        // number.
        ok(post("interface/user/getVerificationCode", "", "mobile", "+8613700001111", "type", "1"));
        String code = server.lastSmsCode("13700001111");
        // A code that was never sent is refused with 2008, before the real code is verified.
        assertEquals(2008, post("interface/user/registerV2", "", "mobile", "13700001111", "verifyCode", "000000x", "password", "secret1", "name", "小红", "type", "1").get("code").getAsInt());
        ok(post("interface/user/checkVerify", "", "mobile", "+8613700001111", "verifyCode", code));
        ok(post("interface/user/registerV2", "", "mobile", "13700001111", "verifyCode", code, "password", "secret1", "name", "小红", "type", "1"));
        // A wrong password gives 1002 rather than a token.
        assertEquals(1002, post("interface/login", "", "name", "13700001111", "password", "wrong").get("code").getAsInt());
        String token = login("13700001111", "secret1");
        // The uid is read straight from the server's db rather than from the login response.
        ok(post("interface/login/checkToken", "", "token", token, "userId", String.valueOf(server.db.byToken(token).uid)));

        // The keyword matches exactly one course, and its courseId is used for the rest of the
        // test.
        JsonArray found = ok(post("interface/search/courselist", token, "page", 1, "length", 20, "keywords", "英语")).getAsJsonObject("result").getAsJsonArray("list");
        assertEquals(1, found.size());
        int courseId = found.get(0).getAsJsonObject().get("courseId").getAsInt();
        // Asking for a page past the single hit returns 3002, not an empty list.
        assertEquals(3002, post("interface/search/courselist", token, "page", 2, "length", 20, "keywords", "英语").get("code").getAsInt());
        // Without keywords, all three courses are listed.
        assertEquals(3, ok(post("interface/search/courselist", token, "page", 1, "length", 20)).getAsJsonObject("result").getAsJsonArray("list").size());
        JsonObject detail = ok(post("interface/ykcourse/DetailTop", token, "courseId", courseId, "userId", 0, "version", 1)).getAsJsonObject("result");
        assertEquals("初中英语语法精讲", detail.get("courseName").getAsString());
        assertEquals(2, ok(post("interface/course/detailplans", token, "courseId", courseId, "page", 1, "length", 20)).getAsJsonObject("result").getAsJsonArray("list").size());

        // The English coupon comes through an exchange code; the order takes it off the price.
        ok(post("interface/discountcode/ExchangeCode", token, "code", "EXCH2NEW"));
        // If several coupons are enabled, the last one in discountPack wins. couponCode stays null
        // if none is enabled, and the next assertion catches that.
        String couponCode = null;
        for (JsonElement e : ok(post("interface/ykuser/DiscountTicket", token, "objectId", String.valueOf(courseId))).getAsJsonObject("result").getAsJsonArray("discountPack"))
            if (e.getAsJsonObject().get("isEnable").getAsBoolean()) couponCode = e.getAsJsonObject().get("fk_discount_code").getAsString();
        assertNotNull(couponCode);
        // One order line: the course itself, no group, and the coupon code given as an array.
        JsonObject item = StubServer.obj("objectType", "course", "objectId", String.valueOf(courseId), "groupId", 0, "code", StubServer.arr(List.of(couponCode)), "discount", "");
        JsonObject order = ok(post("interface/ykuser/addOrderV2", token, "orderDiscountPrice", "50", "userId", 0, "objectArray", StubServer.arr(List.of(item))))
                .getAsJsonObject("result");
        // The price comes back as a string and is compared as text, so its exact formatting
        // matters.
        assertEquals("149.0", order.get("price").getAsString());

        JsonObject mine = ok(post("interface/ykuser/order", token, "page", 1, "length", 10, "status", "all")).getAsJsonObject("result")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("orderInfo");
        // A new order starts as "initial".
        assertEquals("initial", mine.get("orderStatus").getAsString());
        JsonObject pay = ok(post("interface/ykuser/GetOrderAndPaymentInfo", token, "orderType", 1, "orderId", order.get("orderId").getAsString())).getAsJsonObject("result");
        // uniqueOrderId, not orderId, is the key that the payment checks and StubServer.pay use.
        String unique = pay.get("uniqueOrderId").getAsString();
        ok(post("interface/user/checkorder", token, "uniqueOrderId", unique));
        ok(post("interface/user/checkAlipay", token, "orderId", unique, "title", "课程"));
        // Querying the order and the Alipay status does not mark the order paid: the "paid" filter
        // is still empty (3002) and the user is not signed up.
        assertEquals(3002, post("interface/ykuser/order", token, "page", 1, "length", 10, "status", "paid").get("code").getAsInt());
        assertEquals(0, ok(post("interface/ykcourse/DetailTop", token, "courseId", courseId)).getAsJsonObject("result").get("isSignUp").getAsInt());

        StubServer.pay(unique); // the billing side reports payment only on a test's call
        // After payment, checkorder reports the order as already paid through errMsg, so its code
        // is not asserted.
        assertEquals("订单已支付", post("interface/user/checkorder", token, "uniqueOrderId", unique).get("errMsg").getAsString());
        // Payment is what enrols the user in the course, turning isSignUp from 0 to 1.
        assertEquals(1, ok(post("interface/ykcourse/DetailTop", token, "courseId", courseId)).getAsJsonObject("result").get("isSignUp").getAsInt());
    }

    @Test
    public void enrolledStudyNotesHomeworkAndClassTest() throws Exception {
        // Uses the existing student account, whose uid 1 is passed as userId below.
        String token = login("13800000000", "123456");
        // Enrols the student in course 1, class 11, with no course password.
        ok(post("interface/user/addReg", token, "userId", 1, "courseId", "1", "classId", "11", "coursePwd", ""));
        JsonObject course = ok(post("interface/student/courselist", token, "userId", 1, "page", 1, "length", 20, "keyword", "")).getAsJsonObject("result")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("1", course.get("courseId").getAsString());

        // The player endpoint takes a form-encoded POST with an empty body. Errors show up as an
        // "error" member, which the next line checks for.
        JsonObject info = JsonParser.parseString(send("player.plan.info/1001", "application/x-www-form-urlencoded", new byte[0])).getAsJsonObject();
        assertTrue(info.toString(), !info.has("error"));
        assertEquals("finished", info.getAsJsonObject("plan").get("plan_status").getAsString());
        assertEquals(300, info.getAsJsonObject("plan").get("videoTrialTime").getAsInt());
        // cdn_hls[0].hls holds the name of another top-level member of info. That member supplies
        // the base url, and the playlist address is url + "/" + detail[0].stream.
        JsonObject hls = info.getAsJsonObject(info.getAsJsonArray("cdn_hls").get(0).getAsJsonObject().get("hls").getAsString());
        String m3u8 = hls.get("url").getAsString() + "/" + hls.getAsJsonArray("detail").get(0).getAsJsonObject().get("stream").getAsString();
        // An HLS playlist must begin with the #EXTM3U header.
        assertTrue(new String(new URL(m3u8).openStream().readAllBytes()).startsWith("#EXTM3U"));

        ok(post("interface/note/noteAdd", token, "uId", 1, "planId", 1001, "videoStatus", "1", "content", "竖式要对齐", "playTimeTmp", 125));
        JsonObject note = ok(post("interface/note/NoteList", token, "uId", 1, "planId", 1001, "videoStatus", "1")).getAsJsonObject("result")
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("竖式要对齐", note.get("content").getAsString());
        // playTimeTmp 125 seconds is formatted as minutes and seconds: 125 = 2×60 + 5, giving
        // "02:05".
        assertEquals("02:05", note.get("playTimeFormat").getAsString());

        // Homework: an uploaded image as the answer, corrected by the teacher, read back by the student.
        JsonObject hw = ok(post("interface/twStudentHomework/MyHomeworkList", token, "page", 1, "status", 0, "planId", 0)).getAsJsonObject("result")
                .getAsJsonArray("myHomework").get(0).getAsJsonObject();
        // The multipart body is built by hand. Each part opens with "--" plus the boundary,
        // headers end with a blank line, and "--" + boundary + "--" closes the body. ISO_8859_1
        // maps each character to one byte.
        String b = "----b";
        String upload = send("file/main/taskUpload", "multipart/form-data; boundary=" + b, ("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--" + b + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        // result.big is the address of the stored file, and fetching it must return exactly the
        // uploaded bytes.
        String img = JsonParser.parseString(upload).getAsJsonObject().getAsJsonObject("result").get("big").getAsString();
        assertEquals("JPEGDATA", new String(new URL(img).openStream().readAllBytes()));
        // The answer ties question 5011 to the uploaded image, used as both the full-size and the
        // small thumbnail.
        JsonObject put = StubServer.obj("thumb", img, "small_thumb", img, "fk_question", "5011", "question_id", "");
        ok(post("interface/twStudentHomework/SubmitMyHomework", token, "homeworkId", hw.get("fk_homework").getAsInt(),
                "fkHomeworkStudent", hw.get("pk_homework_student").getAsInt(), "type", 0, "data", StubServer.arr(List.of(put))));
        // Correction is done as the teacher, using the teacher's own token.
        String teacher = login("13900000101", "teach101");
        JsonObject marking = StubServer.obj("imgFlag", "0", "thumbBig", img, "thumbSmall", img, "voice", StubServer.arr(List.of(StubServer.obj("file", "v.mp3", "voiceTime", "5"))));
        // The teacher's call takes the task and student ids as strings, while the student calls
        // take the same list values as ints.
        ok(post("interface/teacherTask/CorrectHomework", teacher, "fkTask", hw.get("fk_homework").getAsString(), "pkTaskStudent", hw.get("pk_homework_student").getAsString(),
                "level", 2, "desc", "注意进位", "taskImages", StubServer.arr(List.of(marking))));
        JsonObject corrected = ok(post("interface/twStudentHomework/CorrectAjax", token, "homeworkId", hw.get("fk_homework").getAsInt(), "userId", 1, "status", 2,
                "fkHomeworkStudent", hw.get("pk_homework_student").getAsInt())).getAsJsonObject("result");
        // flag 2 marks the homework as corrected.
        assertEquals(2, corrected.get("flag").getAsInt());
        JsonObject q1 = corrected.getAsJsonArray("questionArr").get(0).getAsJsonObject();
        assertEquals("0", q1.get("is_correct").getAsString());
        // The voice file name given in the teacher's marking is read back on the first question.
        assertEquals("v.mp3", q1.get("last_correcting_voice").getAsString());

        // Class test: one right, one wrong answer gives a score of 1 of 2.
        JsonObject exam = ok(post("interface/studentExam/ExamDetail", token, "examId", "801", "uId", 1)).getAsJsonObject("result");
        // Exam 801 has two questions, 8011 and 8012, which are answered below.
        assertEquals(2, exam.getAsJsonArray("examination").size());
        // requestCount goes up with each answer. Only the second answer sets isCommit to 1.
        ok(post("interface/studentExam/CommitQuestion", token, "examId", "801", "uId", 1, "studentStartTime", 0, "requestCount", 1,
                "answer", StubServer.obj("examUseQuestionId", "8011", "optionAnswer", StubServer.arr(List.of("B")), "answer", "", "isCommit", 0)));
        ok(post("interface/studentExam/CommitQuestion", token, "examId", "801", "uId", 1, "studentStartTime", 0, "requestCount", 2,
                "answer", StubServer.obj("examUseQuestionId", "8012", "optionAnswer", StubServer.arr(List.of("C")), "answer", "", "isCommit", 1)));
        ok(post("interface/studentExam/CommitExam", token, "uId", 1, "examId", "801", "type", 1));
        // Once the exam is committed, its detail can no longer be opened and returns 2097.
        assertEquals(2097, post("interface/studentExam/ExamDetail", token, "examId", "801", "uId", 1).get("code").getAsInt());
        JsonObject score = ok(post("interface/studentExam/StudentExamDetail", token, "examId", "801", "uId", 1, "objectType", 4))
                .getAsJsonObject("result").getAsJsonObject("info");
        // correctCount comes back as a string.
        assertEquals("1", score.get("correctCount").getAsString());
    }

    /**
     * Collects every text frame in a queue. The other callbacks do nothing, so a failed or closed
     * connection shows up only as next returning null.
     */
    private static class Client extends WebSocketClient {
        /**
         * Filled on the client's socket thread and read on the test thread, which the blocking
         * queue allows.
         */
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();

        Client(String url) { super(URI.create(url)); }

        @Override public void onOpen(ServerHandshake h) { }

        @Override public void onMessage(String m) { got.add(m); }

        @Override public void onClose(int code, String reason, boolean remote) { }

        @Override public void onError(Exception e) { }

        /** The next frame holding an entry of the given kind. */
        JsonObject next(String mt) throws InterruptedException {
            // Waits up to 5 seconds for each frame. Each frame is a JSON array of entries keyed by
            // "mt". Frames without a matching entry are consumed and dropped, and null comes back
            // after 5 quiet seconds.
            for (String m; (m = got.poll(5, TimeUnit.SECONDS)) != null; )
                for (JsonElement e : JsonParser.parseString(m).getAsJsonArray())
                    if (e.getAsJsonObject().get("mt").getAsString().equals(mt)) return e.getAsJsonObject();
            return null;
        }
    }

    @Test
    public void chatIsRelayedToTheRoom() throws Exception {
        // The student (uid 1) and the teacher (uid 101) join the same plan, 1002.
        String[] tokens = {login("13800000000", "123456"), login("13900000101", "teach101")};
        Client[] c = {new Client(server.wsUrl()), new Client(server.wsUrl())};
        for (int i = 0; i < 2; i++) {
            assertTrue(c[i].connectBlocking(5, TimeUnit.SECONDS));
            // The join message has an empty MessageType and Content. It carries the user id and
            // token, the plan, the starting ids and a text limit of 20.
            c[i].send(StubServer.obj("UserIdFrom", i == 0 ? 1 : 101, "UserFlagFrom", tokens[i], "MessageType", "", "Content", "", "DeviceType", 41,
                    "PlanId", 1002, "StartGoodId", 0, "StartSignalId", 0, "StartTextId", 0, "ContentType", 0, "TextLimit", 20).toString());
        }
        // The first client must receive a signal entry whose content is "online" before chat
        // begins.
        assertEquals("online", c[0].next("signal").get("c").getAsString());
        // ContentType 1 with MessageType "text" sends a chat line to plan 1002.
        c[0].send(StubServer.obj("UserIdFrom", 1, "UserFlagFrom", tokens[0], "MessageType", "text", "Content", "老师好", "PlanId", 1002, "ContentType", 1).toString());
        JsonObject chat = c[1].next("text");
        assertEquals("老师好", chat.get("c").getAsString());
        // The relayed entry names its sender by id (uf) and by the name the server holds for uid 1
        // (uf_n).
        assertEquals(1, chat.get("uf").getAsInt());
        assertEquals("小明", chat.get("uf_n").getAsString());
        for (Client x : c) x.closeBlocking();
    }
}
