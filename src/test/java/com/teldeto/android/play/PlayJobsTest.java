/*
 * Robolectric tests that drive the app through AppDriver, from the course page into a lesson's
 * player, and check what a student sees and what the teacher receives. Each test first calls
 * openLesson, which logs in, opens the course page, can enrol, and taps a lesson row through
 * tapLesson. Most tests then open a second WebSocket client with teacher(), join room 1002 as user
 * 101, and push frames that the app shows. The frames that client receives pile up in heard, and
 * teacherHeard searches them. find and withText search view trees depth first, and setUp resets
 * the login and the socket singleton so that no state leaks from one test into the next.
 */
package com.teldeto.android.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldeto.android.AppDriver;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.dialog.ClassTestDialog;
import com.teldeto.android.service.DownLoadVideoService;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.NativePlayerActivity;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.dialog.VideoPlayTrailDialog;
import com.teldeto.android.widget.media.IjkVideoView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Playing a lesson: the player from the course page, the seek bar, the trial limit, the class chat, a teacher's red packet,
 * a live lesson and one not yet started, the students' replies in class, gifts, a lesson downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    private AppDriver app;
    /**
     * Set by openLesson and reused after the player has opened, by the second lesson tap and by
     * the download test, so it is only valid once openLesson has run in the same test.
     */
    private Activity course;
    /**
     * Synchronized because the teacher client's onMessage adds to it on the socket's own thread
     * while the test thread reads it; iteration still needs the explicit lock taken in
     * teacherHeard.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // a fresh process: the app's singletons outlive a test
        UserManager.getInstance().cleanLoginInfo();
        // Clears the static field named instance so the socket manager kept by the previous test
        // is dropped; getDeclaredField throws NoSuchFieldException if that private field is
        // renamed.
        Field socket = MyWebSocketManager.class.getDeclaredField("instance");
        socket.setAccessible(true);
        socket.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, including failed ones, so the driver is stopped even
        // when an assertion throws.
        app.stop();
    }

    @Test
    public void enrolledLessonPlaysAndSeeks() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第1讲 两位数乘法");
        // Samples the position before and after three seconds of settled time; requiring 2500 ms
        // of progress leaves 500 ms of slack for startup and rounding.
        int at = player.mPVPlayerViewFragment.getPlayCurrentPosition();
        app.settle(3000);
        int later = player.mPVPlayerViewFragment.getPlayCurrentPosition();
        assertTrue(at + " -> " + later, later >= at + 2500);
        SeekBar bar = player.findViewById(R.id.sb_play_video);
        // Calls the bar's own listener in the order a touch drag produces, with fromUser true,
        // because setProgress from code alone reports the change as not coming from the user.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(500);
        l.onProgressChanged(bar, 500, true);
        l.onStopTrackingTouch(bar);
        app.settle(1000);
        int duration = player.mPVPlayerViewFragment.getPlayTotalDuration();
        // Passes only if progress 500 maps to half the duration. For example, a 2,400,000 ms
        // lesson must land within 3000 ms of 1,200,000 ms.
        assertTrue(duration + " " + player.mPVPlayerViewFragment.getPlayCurrentPosition(),
                Math.abs(player.mPVPlayerViewFragment.getPlayCurrentPosition() - duration / 2) < 3000);
        // Back asks before leaving the classroom
        player.onBackPressed();
        app.settle(300);
        // The latest dialog's window must hold the confirmation text, and the activity must not be
        // finishing, so Back alone does not leave the player.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要退出教室吗？") != null);
        assertTrue(!player.isFinishing());
    }

    @Test
    public void notEnrolledStudentOnlyWatchesTheTrial() throws Exception {
        PlayVideoFrameActivity player = openLesson(2, false, "第1讲 一般现在时");
        assertTrue(player.mPVPlayerViewFragment.getPlayCurrentPosition() > 0);
        // A trial viewer tapping the input gets a toast instead of the chat screen; follow(500)
        // returning null confirms that no new activity opened.
        player.findViewById(R.id.tv_input).performClick(); // no chat during a trial
        assertEquals("试听中不能发言", ShadowToast.getTextOfLatestToast());
        assertEquals(null, app.follow(500));
        // the trial of 120 s ends: the dialog offers enrolment and playback stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        app.settle(500);
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial instanceof VideoPlayTrailDialog && trial.isShowing());
        // The position is read twice, two settled seconds apart, and must not move, which shows
        // playback really stopped. The bound of 122000 ms allows two seconds past the trial's end.
        int stopped = player.mPVPlayerViewFragment.getPlayCurrentPosition();
        app.settle(2000);
        assertEquals(stopped, player.mPVPlayerViewFragment.getPlayCurrentPosition());
        assertTrue(stopped <= 122000);
        // The trial dialog's buy button must lead to the course page, the only enrolment path
        // checked here.
        trial.findViewById(R.id.dialog_video_play_trail_buy).performClick(); // 去报名: the course page, where it is bought
        assertEquals(CourseDetailActivity.class, app.follow(3000).getClass());
        // a lesson without a trial does not play at all
        player.finish();
        player = tapLesson(course, "第2讲 一般过去时");
        assertTrue(withText(player.getWindow().getDecorView(), "未报名") != null);
        assertEquals(0, player.mPVPlayerViewFragment.getPlayCurrentPosition());
    }

    @Test
    public void classChatSendsAndReceives() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        player.findViewById(R.id.tv_input).performClick();
        // The chat input is its own activity; finishing it further down returns to the player,
        // whose chat list must then show the sent text.
        Activity input = app.follow(3000);
        ((EditText) input.findViewById(R.id.et_group_chat_express_input)).setText("老师好，我听懂了");
        input.findViewById(R.id.ll_group_chat_express_send_message).performClick();
        app.settle(1500);
        input.finish();
        app.settle(500);
        RecyclerView chat = player.findViewById(R.id.rv_play_video_group_chat_list);
        assertTrue(AppDriver.describe(player), withText(chat, "老师好，我听懂了") != null);

        WebSocketClient teacher = teacher();
        // A plain text frame from user 101 in plan 1002; the app must add it to the chat list
        // without the student doing anything.
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"text\",\"ContentType\":1,\"Content\":\"同学们好\"}");
        app.settle(1500);
        assertTrue(AppDriver.describe(player), withText(chat, "同学们好") != null);
        // Only the newest row is checked, the one holding the teacher's message, and its replay
        // view must be hidden.
        assertFalse(chat.getChildAt(chat.getChildCount() - 1).findViewById(R.id.replay).isShown()); // the row shows just the message
        // a colon before the at-sign: the row still shows the text
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"text\",\"ContentType\":1,\"Content\":\"第3题:答案是12 @小明\"}");
        app.settle(1500);
        assertTrue(AppDriver.describe(player), withText(chat, "第3题:答案是12 @小明") != null);
        teacher.close();
    }

    @Test
    public void teachersRedPacketReachesTheScreenAndIsClaimed() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        // Content is itself a JSON string, so its quotes are escaped twice in the Java source; the
        // value 8 is what the dialog later shows as +8积分.
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1500,\"Content\":\"{\\\"value\\\":8,\\\"count\\\":1}\"}");
        app.settle(1500);
        assertTrue(player.findViewById(R.id.rl_red_packet).isShown());
        player.findViewById(R.id.tv_open_red_pack).performClick();
        app.settle(1500);
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.tv_number);
        assertEquals("+8积分", number.getText().toString());
        teacher.close();
    }

    @Test
    public void liveLessonPlaysAsLiveAndHandUpReachesTheTeacher() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        int at = player.mPVPlayerViewFragment.getPlayCurrentPosition();
        app.settle(3000);
        assertTrue(at + " -> " + player.mPVPlayerViewFragment.getPlayCurrentPosition(), player.mPVPlayerViewFragment.getPlayCurrentPosition() >= at + 2500);
        // A live stream reports a total duration of 0 while its position still advances, which the
        // two assertions above and on this line check together.
        assertEquals(0, player.mPVPlayerViewFragment.getPlayTotalDuration()); // live: no end
        assertTrue(player.findViewById(R.id.rl_speak).isShown()); // the hand-up button shows once the lesson is live
        player.findViewById(R.id.rl_speak).performClick();
        app.settle(1500);
        // Passes only once the teacher client has received, from the student (uid 1), a frame with
        // ct 1002 and content ask.
        assertTrue(heard.toString(), teacherHeard(1002, "ask"));
        teacher.close();
    }

    @Test
    public void lessonNotStartedWaits() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第3讲 分数初步");
        // The waiting message is matched by its leading words only, since withText checks for a
        // substring; the position staying 0 shows that nothing played.
        assertTrue(AppDriver.describe(player), withText(player.getWindow().getDecorView(), "课程将于") != null);
        assertEquals(0, player.mPVPlayerViewFragment.getPlayCurrentPosition());
    }

    @Test
    public void repliesInClassReachTheTeacher() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        // roll call: the student answers 到
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":6,\"Content\":\"1002\"}");
        app.settle(1500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the check: the student taps it
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":8,\"Content\":\"check\"}");
        app.settle(1500);
        player.findViewById(R.id.rl_check).performClick();
        // the bell after a break: the student acknowledges it
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1044,\"Content\":\"over\"}");
        app.settle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        app.settle(1500);
        // The three replies are looked up by the ct and content the student sends: 6 with 1002, 7
        // and 1045 with empty content. The settle just before gives the socket time to deliver
        // them to heard.
        assertTrue(heard.toString(), teacherHeard(6, "1002") && teacherHeard(7, "") && teacherHeard(1045, ""));
        teacher.close();
    }

    @Test
    public void giftExchangeChargesItsPriceAndAShortBalanceSaysSo() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        player.findViewById(R.id.iv_get_flower).performClick(); // the live lesson's flower offer: the toast tells what the panel holds
        app.settle(1500);
        // The toast uses a custom view, so its text is read from the first TextView inside that
        // view rather than from getTextOfLatestToast.
        assertEquals("领取成功 鲜花 +1", find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        player.findViewById(R.id.iv_chat_gift).performClick();
        app.settle(1500);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) panel.findViewById(R.id.st_fl_num)).getText().toString());
        TextView score = panel.findViewById(R.id.tv_score);
        // The panel starts at 100 points. Exchanging items for 50 and 1 points leaves 100 - 50 - 1
        // = 49, which is checked further down.
        assertEquals("100", score.getText().toString());
        panel.findViewById(R.id.tv_exc_rc).performClick(); // 红名卡, 50 points
        Dialog exchange = ShadowDialog.getLatestDialog();
        exchange.findViewById(R.id.tv_ok).performClick();
        app.settle(1500);
        panel.findViewById(R.id.tv_exc_flw).performClick(); // 鲜花, 1 point
        // Reuses the exchange reference taken after the first item, so the test relies on the
        // panel showing the same dialog object for each exchange.
        exchange.findViewById(R.id.tv_ok).performClick();
        app.settle(1500);
        assertEquals("49", score.getText().toString());
        // 幸运草 costs 66: its dialog says the points are short and stays open; the backend refuses it too
        panel.findViewById(R.id.tv_exc_xc).performClick(); // the view takes the click though shown disabled
        assertEquals("积分不够了，需要赚取更多积分", ShadowToast.getTextOfLatestToast());
        assertTrue(exchange.isShowing());
        exchange.findViewById(R.id.tv_ok).performClick();
        app.settle(1500);
        assertEquals("积分不够兑换", ShadowToast.getTextOfLatestToast());
        assertEquals("49", score.getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void finishedDownloadReadsCachedAndListsAsFinished() throws Exception {
        // Fakes a connected Wi-Fi network and grants storage access, so the download starts
        // without a connectivity or permission prompt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Creates the download service through Robolectric before any screen asks for it.
        Robolectric.setupService(DownLoadVideoService.class);
        // Opens the lesson only to enrol in the course and leave course set, then closes the
        // player at once.
        openLesson(1, true, "第1讲 两位数乘法").finish();
        UIHelper.showMyCourseDetailActivity(course, "1");
        Activity mine = app.follow(3000);
        app.settle(1500);
        RecyclerView list = find(mine.getWindow().getDecorView(), RecyclerView.class);
        // Only rows currently attached to the RecyclerView are searched, and if several match, the
        // last one is kept.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), "第1讲 两位数乘法") != null) row = list.getChildAt(i);
        assertTrue(AppDriver.describe(mine), row != null);
        row.findViewById(R.id.ll_download).performClick();
        app.settle(3000);
        // After the download has settled, the row's label must read 已缓存.
        assertEquals(AppDriver.describe(mine), "已缓存", ((TextView) row.findViewById(R.id.tv_download)).getText().toString());
        // the download centre lists it among the finished ones, without the controls of a download under way
        UIHelper.goToDownloadCenterActivity(mine);
        Activity centre = app.follow(3000);
        app.settle(1500);
        String screen = AppDriver.describe(centre);
        // The described screen must show the course and its lesson count. It must contain neither
        // the deleting text nor a login button, which shows the student is still logged in.
        assertTrue(screen, screen.contains("三年级数学思维课") && screen.contains("1课时") && !screen.contains("删除中") && !screen.contains("button: 登录"));
        // its lesson plays offline in a video area with a height, without the loading and replay views
        ListView courses = find(centre.getWindow().getDecorView(), ListView.class);
        // Clicks the first course and then the first lesson; getChildAt(0) needs each list to have
        // laid out at least one row.
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        ListView lessons = find(app.follow(3000).getWindow().getDecorView(), ListView.class);
        lessons.performItemClick(lessons.getChildAt(0), 0, 0);
        Activity offline = app.follow(3000);
        app.settle(3000);
        screen = AppDriver.describe(offline);
        assertEquals(NativePlayerActivity.class, offline.getClass());
        // A height above 0 shows the video area was laid out, and the described screen must not
        // contain the replay or loading texts.
        assertTrue(screen, offline.findViewById(R.id.video_view).getHeight() > 0 && !screen.contains("重播") && !screen.contains("正在加载"));
        TextView now = offline.findViewById(R.id.tv_video_current_time); // the time reads 00:06/40:00
        // The duration view must be the sibling right after the current-time view in the same
        // parent, so the two read as one time pair.
        assertEquals(offline.findViewById(R.id.tv_video_duration), ((ViewGroup) now.getParent()).getChildAt(((ViewGroup) now.getParent()).indexOfChild(now) + 1));
    }

    /** Whether the teacher received this signal from the student (uid 1), addressed to the teacher or to all. */
    private boolean teacherHeard(int ct, String c) {
        // Iterating a synchronized list needs its own lock held, or onMessage could add a frame
        // during the loop.
        synchronized (heard) {
            for (String frame : heard)
                for (JsonElement e : JsonParser.parseString(frame).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    // Elements without uf are skipped. A match needs sender 1, the given ct and c,
                    // and ut 101 or 0; for example, {"uf":1,"ut":0,"ct":7,"c":""} satisfies
                    // teacherHeard(7, "").
                    if (o.has("uf") && o.get("uf").getAsInt() == 1 && o.get("ct").getAsInt() == ct && o.get("c").getAsString().equals(c)
                            && (o.get("ut").getAsInt() == 101 || o.get("ut").getAsInt() == 0)) return true;
                }
        }
        return false;
    }

    @Test
    public void teachersClassTestShowsItsNumbersAndTimes() throws Exception {
        openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        // The exam id travels as a string inside the doubly escaped Content.
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1027,\"Content\":\"{\\\"examId\\\":\\\"801\\\"}\"}");
        app.settle(2000);
        Dialog test = ShadowDialog.getLatestDialog();
        assertTrue(test instanceof ClassTestDialog && test.isShowing());
        RecyclerView numbers = test.findViewById(R.id.rv_option);
        assertEquals(2, numbers.getChildCount());
        assertTrue(withText(numbers, "2") != null);
        // nothing answered yet: both numbers in the not-answered grey, not the wrong-answer red; the test lasts 10 minutes
        for (int i = 0; i < 2; i++)
            assertEquals(0xFF666666, ((TextView) numbers.getChildAt(i).findViewById(R.id.tv_number)).getCurrentTextColor());
        assertTrue(withText(test.getWindow().getDecorView(), "测验时长：10分钟") != null);
        // the teacher ends it a few seconds later: the result shows the time used
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1028,\"Content\":\"{\\\"examId\\\":\\\"801\\\"}\"}");
        // The end frame comes after about five settled seconds, so the time used rounds down to 0
        // minutes.
        app.settle(5000);
        test = ShadowDialog.getLatestDialog();
        assertTrue(withText(test.getWindow().getDecorView(), "用时：0分钟") != null && withText(test.getWindow().getDecorView(), "测验时长：10分钟") != null);
        teacher.close();
    }

    @Test
    public void teacherOpensTheInteractiveClass() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1100,\"Content\":\"open\"}");
        app.settle(3000);
        String screen = AppDriver.describe(player);
        // Besides the interactive flag, the screen must not show a load failure and must name the
        // lecturer.
        assertTrue(screen, player.isInteractClass() && !screen.contains("加载失败") && withText(player.getWindow().getDecorView(), "主讲：王明") != null);
        assertTrue(player.getInteractPresenter().isLiveBroadcast()); // the lesson is on: the class joins it
        teacher.close();
    }

    /** A student still speaking when the teacher opens the interactive class: the lesson's own player stays stopped under it. */
    @Test
    public void speakingStudentTakenToTheInteractiveClassLeavesTheLessonPlayerStopped() throws Exception {
        // Grants audio, camera and storage access up front, so speaking can start without a
        // permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1004,\"Content\":\"agree\"}");
        app.settle(1500);
        // The float speaker container becoming visible is how the test knows the student is
        // speaking.
        assertTrue(player.getFloatSpeakerContainer().isShown()); // speaking
        teacher.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1100,\"Content\":\"open\"}");
        app.settle(3000);
        assertTrue(player.isInteractClass());
        // The player's IjkVideoView is found inside the fragment's view and must not be playing
        // under the interactive class.
        assertFalse(find(player.mPVPlayerViewFragment.getView(), IjkVideoView.class).isPlaying());
        teacher.close();
    }

    /** A question from the bank shows its text on the answer card's page; a quick question after it shows its options, not that page. */
    @Test
    public void answerCardShowsEachQuestionAsItsKindAsks() throws Exception {
        PlayVideoFrameActivity player = openLesson(1, true, "第2讲 除法入门");
        WebSocketClient teacher = teacher();
        teacher.send(question("{\"id\":\"71\",\"type\":\"1\",\"qType\":3,\"text\":\"6÷2=?\",\"img\":\"\",\"answer\":[\"A 2\",\"B 3\"]}"));
        app.settle(1500);
        View card = player.mAnswerCardContainerFragment.mAnswerCardQuestionFragment.getView();
        // A question with qType 3 must show its text in the web view; the next one, with qType 10,
        // must hide the web view and show the options list.
        assertEquals(View.VISIBLE, card.findViewById(R.id.web_view).getVisibility());
        teacher.send(question("{\"id\":\"72\",\"type\":\"1\",\"qType\":10,\"text\":\"哪个是偶数？\",\"img\":\"\",\"answer\":[\"A 3\",\"B 4\"]}"));
        app.settle(1500);
        assertEquals(View.GONE, card.findViewById(R.id.web_view).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.recycler_view).getVisibility());
        teacher.close();
    }

    /** The teacher's answer-card signal carrying this question. */
    private static String question(String json) {
        // Builds the frame with Gson so the question JSON is escaped as a string value
        // automatically, instead of by hand as in the other tests.
        JsonObject frame = JsonParser.parseString("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"signal\",\"ContentType\":1016}").getAsJsonObject();
        frame.addProperty("Content", json);
        return frame.toString();
    }

    /** The teacher of course 1 in the lesson's room, through the class socket; what it receives goes to {@link #heard}. */
    private WebSocketClient teacher() throws Exception {
        WebSocketClient t = new WebSocketClient(URI.create(app.server.wsUrl())) {
            public void onOpen(ServerHandshake h) { }
            // Only array frames are stored. Any other text the server sends this client is dropped
            // and never reaches teacherHeard.
            public void onMessage(String m) { if (m.startsWith("[")) heard.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        // Blocks for up to five seconds and fails the test if the socket does not open.
        assertTrue(t.connectBlocking(5, TimeUnit.SECONDS));
        // The join frame is sent first so the server places this client in room 1002 before the
        // test pushes anything.
        t.send("{\"PlanId\":1002,\"UserIdFrom\":101,\"MessageType\":\"join\"}");
        return t;
    }

    /** Logs the student in, opens the course page, enrols when asked, and taps the lesson's row: the player opens. */
    private PlayVideoFrameActivity openLesson(int courseId, boolean enrol, String lesson) throws Exception {
        // The main screen is opened and followed before logging in, and the course page afterwards
        // with the course id under the extra key course_id_key.
        app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.follow(3000);
        app.logIn("13800000000", "123456");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        page.putExtra("course_id_key", courseId);
        course = app.open(page);
        app.settle(3000);
        if (enrol) {
            // Enrolment is a tap on the join button, followed by two settled seconds for it to
            // take effect.
            course.findViewById(R.id.btn_join).performClick();
            app.settle(2000);
        }
        return tapLesson(course, lesson);
    }

    private PlayVideoFrameActivity tapLesson(Activity course, String lesson) throws Exception {
        RecyclerView list = find(course.getWindow().getDecorView(), RecyclerView.class);
        // Scrolls to each position in turn and settles, because the RecyclerView only binds rows
        // near the visible area and withText searches bound views only.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle(200);
            View row = withText(list, lesson);
            if (row != null) {
                while (!row.hasOnClickListeners()) row = (View) row.getParent();
                row.performClick();
                break;
            }
        }
        Activity player = app.follow(3000);
        app.settle(3000);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return (PlayVideoFrameActivity) player;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the class, the root included,
     * or null.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    static View withText(View v, String text) {
        // Matches on a substring, so the first TextView whose text contains the given string wins,
        // EditText included; it returns null when nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
