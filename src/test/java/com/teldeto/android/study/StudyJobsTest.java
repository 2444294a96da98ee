/*
 * Robolectric tests of the study centre tab and the pages reached from it: my courses and their
 * filters, an enrolled course's page, the study report, tasks and the timetable. setUp logs in
 * through the server API, enrols course 1 in class 11 before any screen opens, then logs in
 * through LoginActivity and opens MainActivity, so every test starts on a loaded study centre with
 * that login held. Tests read screens mostly as text through AppDriver.describe and the local
 * texts helper, and they catch started activities either with app.follow or with the shadow's
 * getNextStartedActivity. enrolledSince rewrites the server's enrolment time by reflection to test
 * memberships of a given age.
 */
package com.teldeto.android.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.teldeto.android.AppDriver;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.ui.BrowserActivity;
import com.teldeto.android.ui.ClassTestActivity;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.MyTaskActivity;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.ui.StudentClassScheduleActivity;
import com.teldeto.android.ui.StudyReportActivity;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleLayout;
import com.teldeto.android.widget.yunkecalendar.schedule.ScheduleState;
import com.teldeto.android.ui.MyCourseActivity;
import com.teldeto.android.ui.modle_my_course.CourseFileDownloadActivity;
import com.teldeto.android.ui.modle_my_course.MyCourseCommentCenterActivity;
import com.teldeto.android.ui.modle_my_course.MyCourseDetailActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.widget.dialog.SignInSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The study centre tab, my courses, an enrolled course, the study report, tasks and the timetable. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StudyJobsTest {
    /**
     * Built per test in setUp and stopped in tearDown; its server's baseUrl and api calls reach
     * the same backend the app talks to.
     */
    private AppDriver app;
    /**
     * The MainActivity opened at the end of setUp; a test reopens it after it changes server data
     * so the tab reloads.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        UserManager.getInstance().cleanLoginInfo(); // a fresh start: the previous test's login is not this one's
        // the student has joined the free course 1 (its class 11) before opening the app
        String token = app.api("interface/login", "", "name", "13800000000", "password", "123456")
                .getAsJsonObject("result").get("token").getAsString();
        // A code of 0 shows the server accepted the enrolment; the course id and class id go as
        // string parameters.
        assertEquals(0, app.api("interface/user/addReg", token, "courseId", "1", "classId", "11").get("code").getAsInt());
        Activity login = app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.logIn("13800000000", "123456");
        // A finishing LoginActivity shows the login went through before MainActivity opens.
        assertTrue(login.isFinishing());
        main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.settle(1500);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Study centre: the user card, this week's lessons (to the player) and my course; the daily sign-in and its points, once a day. */
    @Test
    public void studyCentreShowsCardAndCoursesAndSignsInOnceADay() throws Exception {
        String screen = AppDriver.describe(main);
        // The full-width space U+3000 in the expected text is matched as it is shown; the trailing
        // newline pins text ending right there.
        assertTrue(screen, screen.contains("小明") && screen.contains("三年级数学思维课")
                && screen.contains("第2讲 除法入门\u3000平均分") && screen.contains("text: 正在直播\n")
                && screen.contains("正在直播：\u3000第2课时") && screen.contains("text: 签到"));
        // this week's live lesson opens in the player
        ((ViewPager) main.findViewById(R.id.view_pager)).getChildAt(0).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoFrameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1002", play.getStringExtra("EXTRA_KEY_PLAN_ID"));

        main.findViewById(R.id.tv_sign_in).performClick();
        app.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignInSuccessDialog && dialog.isShowing());
        assertEquals("已连续签到1天", ((TextView) dialog.findViewById(R.id.tv_sign_days)).getText().toString());
        assertEquals("已签到", ((TextView) main.findViewById(R.id.tv_sign_in)).getText().toString());

        AppDriver.tap(dialog.findViewById(R.id.bt_know)); // 知道了 closes the dialog
        assertTrue(!dialog.isShowing());
        main.findViewById(R.id.tv_sign_in).performClick();
        app.settle(1000);
        // The second tap the same day gives only a toast and no dialog.
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());

        // the sign-in's points (100 + 5) on the Mine tab
        main.findViewById(R.id.rl_tab_3).performClick();
        app.settle(1000);
        screen = AppDriver.describe(main);
        // 100 starting points + 5 for the sign-in = 105; the absence of 110 shows the repeated tap
        // added nothing.
        assertTrue(screen, screen.contains("积分: 105") && !screen.contains("积分: 110"));
    }

    /** My courses from the study centre, filtered by grade and progress; an enrolled course's page: lessons, class test, membership end, files to download. */
    @Test
    public void myCoursesFilterAndOpenTheCoursePageWithLessonsAndFiles() throws Exception {
        // Adds course 2 as joined one day ago (86400000 ms), so its membership is still running.
        enrolledSince(2, System.currentTimeMillis() - 86400000L); // and the recorded English course: two courses, one live lesson this week
        // The study centre is reopened so it loads the now two courses.
        main = app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.settle(1500);
        assertTrue(AppDriver.describe(main).contains("共1场直播课"));
        main.findViewById(R.id.tv_more).performClick();
        Activity mine = app.follow(3000);
        assertEquals(MyCourseActivity.class, mine.getClass());
        app.settle(1000);
        String screen = AppDriver.describe(mine);
        assertTrue(screen, screen.contains("三年级数学思维课") && screen.contains("王明") && screen.contains("初中英语语法精讲"));

        // grades of my courses: "初一" lists the English course, "三年级" the maths course
        mine.findViewById(R.id.fl_grade).performClick();
        // pick returns false if the popup has no such entry, which would fail the assert here.
        assertTrue(pick("初一"));
        app.settle(1000);
        screen = AppDriver.describe(mine);
        assertTrue(screen, screen.contains("初中英语语法精讲") && !screen.contains("三年级数学思维课"));
        mine.findViewById(R.id.fl_grade).performClick();
        assertTrue(pick("三年级"));
        app.settle(1000);
        screen = AppDriver.describe(mine);
        assertTrue(screen, screen.contains("三年级数学思维课") && !screen.contains("初中英语语法精讲"));

        // progress "已结束": none of mine; "进行中": course 1 (one lesson past, one to come)
        mine.findViewById(R.id.fl_course_status).performClick();
        assertTrue(pick("已结束"));
        app.settle(1000);
        // No course of the student's matches this status, so the list shows its empty notice.
        assertTrue(AppDriver.describe(mine).contains("text: 暂无数据"));
        mine.findViewById(R.id.fl_course_status).performClick();
        assertTrue(pick("进行中"));
        app.settle(1000);
        screen = AppDriver.describe(mine);
        assertTrue(screen, screen.contains("三年级数学思维课") && !screen.contains("暂无数据"));

        RecyclerView list = mine.findViewById(R.id.rv_my_course);
        // With the in-progress filter the first row is the maths course, which opens its page.
        list.getChildAt(0).performClick();
        Activity course = app.follow(3000);
        assertEquals(MyCourseDetailActivity.class, course.getClass());
        app.settle(1500);
        screen = AppDriver.describe(course);
        // 365 * 86400000L is worked out in long because of the L: 31,536,000,000 ms, beyond int
        // range; the end date is a year from now, in the format the page shows.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365 * 86400000L));
        assertTrue(screen, screen.contains("第1讲 两位数乘法") && screen.contains("第2讲 除法入门 平均分")
                && screen.contains("text: " + end) && !screen.contains("会员已到期") && !screen.contains("上次观看"));

        // the first lesson's class test opens from its row
        row(course.findViewById(R.id.rv_exam), "第1讲随堂测").findViewById(R.id.container).performClick();
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("801", test.getStringExtra("exam_id_key"));
        // and its exercise opens its page
        row(course.findViewById(R.id.rv_exercise), "第1讲课后练习").findViewById(R.id.container).performClick();
        Activity web = app.follow(3000);
        // The exercise page's HTML is fetched from the URL the web view last loaded, so its
        // content can be checked.
        String exercise = get(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(exercise, AppDriver.describe(web).contains("第1讲课后练习") && exercise.contains("计算 16 × 12"));
        // a tap on a lesson's row opens that lesson in the player
        AppDriver.tap(row(course.findViewById(R.id.recycler_view), "第1讲 两位数乘法"));
        Intent lesson = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoFrameActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("1001", lesson.getStringExtra("EXTRA_KEY_PLAN_ID"));
        // once that lesson has played, its row reads 上次观看
        String me = app.api("interface/login", "", "name", "13800000000", "password", "123456").getAsJsonObject("result").get("token").getAsString();
        app.api("log/play", me, "planId", 1001);
        // The page is reopened so it reloads and shows the played lesson's last-watched mark.
        UIHelper.showMyCourseDetailActivity(course, "1");
        Activity again = app.follow(3000);
        app.settle(1500);
        assertTrue(row(again.findViewById(R.id.recycler_view), "第1讲 两位数乘法").findViewById(R.id.tv_last).isShown());

        // the course's comments open from the course page
        ViewGroup page = (ViewGroup) course.findViewById(R.id.course_file).getParent();
        for (int i = 0; i < page.getChildCount(); i++)
            if ("课程评论\n".equals(texts(page.getChildAt(i)))) AppDriver.tap(page.getChildAt(i));
        assertEquals(MyCourseCommentCenterActivity.class, app.follow(3000).getClass());
        // and its statistics, a page of each lesson held
        for (int i = 0; i < page.getChildCount(); i++)
            if ("学习统计\n".equals(texts(page.getChildAt(i)))) AppDriver.tap(page.getChildAt(i));
        // The statistics page opens in a browser activity whose URL is in the browser_url extra;
        // its HTML is fetched directly.
        String stats = get(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("browser_url"));
        assertTrue(stats, stats.contains("三年级数学思维课 学习统计") && stats.contains("第1讲 两位数乘法"));

        course.findViewById(R.id.course_file).performClick();
        Activity files = app.follow(3000);
        assertEquals(CourseFileDownloadActivity.class, files.getClass());
        app.settle(1000);
        assertTrue(AppDriver.describe(files).contains("第1讲讲义"));
        // a tap downloads the file and hands it to a viewer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ListView fileList = files.findViewById(R.id.lv_course_file);
        fileList.performItemClick(fileList.getChildAt(0), 0, 0);
        app.settle(1500);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer intent's data path must point to the file written, and that file must hold
        // the handout's text.
        assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8).contains("第1讲讲义"));
    }

    /** A membership that has ended: the course page says so, hides the lessons and offers the course again. */
    @Test
    public void endedMembershipHidesTheLessonsAndLeadsBackToTheCourse() throws Exception {
        // 400 days ago is past a membership year of 365 days, so it ended 35 days ago.
        enrolledSince(1, System.currentTimeMillis() - 400 * 86400000L);
        UIHelper.showMyCourseDetailActivity(main, "1");
        Activity course = app.follow(3000);
        app.settle(1500);
        String screen = AppDriver.describe(course);
        assertTrue(screen, screen.contains("会员已到期") && !screen.contains("第1讲 两位数乘法"));
        // The reply view leads from the ended course back to its course page.
        course.findViewById(R.id.reply).performClick();
        assertEquals(CourseDetailActivity.class, app.follow(3000).getClass());
    }

    /** The study report from the study centre: a row per lesson held, opened as a page with the user's token; the seminar's page. */
    @Test
    public void studyReportListsLessonsAndOpensTheReportPage() throws Exception {
        main.findViewById(R.id.iv_seminar).performClick();
        Activity seminar = app.follow(3000);
        String url = shadowOf((WebView) seminar.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The seminar URL carries course 3 and the login token that LoginActivity saved.
        assertEquals(app.server.baseUrl() + "seminar?courseId=3&token=" + UserManager.getInstance().getLoginUser().token, url);
        String html = get(url);
        assertTrue(html, html.contains("<title>六年级数学冲刺班</title>") && html.contains("第1讲 行程问题"));


        main.findViewById(R.id.rl_report).performClick();
        Activity report = app.follow(3000);
        assertEquals(StudyReportActivity.class, report.getClass());
        app.settle(1500);
        String screen = AppDriver.describe(report);
        // The report lists only lessons already held, so the third lesson must be absent.
        assertTrue(screen, screen.contains("三年级数学思维课 第1讲 两位数乘法") && screen.contains("三年级数学思维课 第2讲 除法入门")
                && !screen.contains("第3讲") && screen.contains("第1名") && screen.contains("答案正确率0%"));

        RecyclerView list = report.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The report page URL carries the plan id 1001, the user id and the token.
        assertEquals(app.server.baseUrl() + "report/1001?userid=1&token=" + UserManager.getInstance().getLoginUser().token,
                page.getStringExtra("browser_url"));
        html = get(page.getStringExtra("browser_url"));
        assertTrue(html, html.contains("三年级数学思维课 第1讲 两位数乘法 学习报告") && html.contains("答案正确率0%，第1名"));
    }

    /** My tasks from the Mine tab: a done task's reward is taken once; an undone one gives none. */
    @Test
    public void tasksGiveTheirRewardOnceWhenDone() throws Exception {
        main.findViewById(R.id.rl_tab_3).performClick();
        app.settle(1000);
        main.findViewById(R.id.rl_task).performClick();
        Activity tasks = app.follow(3000);
        assertEquals(MyTaskActivity.class, tasks.getClass());
        app.settle(1500);
        String screen = AppDriver.describe(tasks);
        assertTrue(screen, screen.contains("报名第一门课") && screen.contains("日常任务") && screen.contains("+10积分"));

        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        row(list, "记第一条笔记").findViewById(R.id.btn_lingqu).performClick();
        app.settle(1000);
        // The tapped task is not done, so its button only gives a toast.
        assertEquals("任务未完成", ShadowToast.getTextOfLatestToast());

        row(list, "报名第一门课").findViewById(R.id.btn_lingqu).performClick();
        app.settle(1000);
        View toast = ShadowToast.getLatestToast().getView();
        // The reward toast uses a custom view whose tv_jf text shows the points.
        assertEquals("+10", ((TextView) toast.findViewById(R.id.tv_jf)).getText().toString());
        TextView button = row(list, "报名第一门课").findViewById(R.id.btn_lingqu);
        // After the reward is taken the button's text changes and it is disabled, so the reward
        // cannot be taken twice.
        assertTrue(button.getText().toString().equals("已领取") && !button.isEnabled());
    }

    /** The timetable: today's lesson under today; folded to a week, next week's lesson on the same weekday. */
    @Test
    public void timetableShowsTheLessonsOfTheChosenDay() throws Exception {
        main.findViewById(R.id.tv_timetable).performClick();
        Activity table = app.follow(3000);
        assertEquals(StudentClassScheduleActivity.class, table.getClass());
        app.settle(1500);
        String screen = AppDriver.describe(table);
        // The timetable opens on today, so only today's lesson shows and next week's does not.
        assertTrue(screen, screen.contains("第2讲 除法入门") && !screen.contains("第3讲 分数初步"));

        // a drag upwards folds the month into its week; the next week's page shows the same weekday, 7 days on
        ScheduleLayout schedule = table.findViewById(R.id.slSchedule);
        // A drag from y 600 up to y 300 over 100 ms, sent as down, move and up, folds the month
        // view into a single week.
        schedule.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 600, 0));
        schedule.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        schedule.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 300, 0));
        assertEquals(ScheduleState.CLOSE, schedule.getState());
        // Moving the week pager one page on shows the same weekday seven days later.
        schedule.getWeekCalendar().setCurrentItem(schedule.getWeekCalendar().getCurrentItem() + 1);
        app.settle(1500);
        screen = AppDriver.describe(table);
        assertTrue(screen, screen.contains("第3讲 分数初步") && !screen.contains("第2讲 除法入门"));
        // eight weeks on, a month without lessons: the day shows as empty, no error
        schedule.getWeekCalendar().setCurrentItem(schedule.getWeekCalendar().getCurrentItem() + 8);
        app.settle(1500);
        screen = AppDriver.describe(table);
        assertTrue(screen, screen.contains("暂无数据") && !screen.contains("加载失败"));
    }

    /**
     * Searches only the children now laid out and returns the first whose texts contain the given
     * text; a missing row throws AssertionError naming it, so the test fails with that text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** The stand-in's record of when the student joined the course (a membership runs a year from then). */
    private void enrolledSince(int courseId, long millis) throws Exception {
        Field db = app.server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(app.server);
        Field accounts = store.getClass().getDeclaredField("accounts");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(store)).get(1);
        Field courses = account.getClass().getDeclaredField("courses");
        courses.setAccessible(true);
        ((Map<Integer, Long>) courses.get(account)).put(courseId, millis);
    }

    /** Picks an entry of the filter list that the latest popup window shows. */
    private static boolean pick(String text) {
        // Takes the filter list of the latest popup window opened by the filter tap just before.
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_filter);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds each item view from the adapter rather than reading laid-out children, so
            // every entry can be matched, on screen or not.
            View item = lv.getAdapter().getView(i, null, lv);
            // Returns what performItemClick returns, true only if the list had a click listener;
            // false also if no entry matches.
            if (((TextView) item.findViewById(R.id.tv_content)).getText().toString().equals(text)) return lv.performItemClick(item, i, i);
        }
        return false;
    }

    /**
     * Joins in depth-first order the text of every TextView under v, each followed by a newline;
     * views that are neither give nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** A page as the app's web view gets it. */
    private static String get(String url) throws Exception {
        return new String(new URL(url).openConnection().getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

}
