/*
 * Robolectric tests of course tasks against the StubServer on a 360 by 1200 dp screen. setUp
 * launches the app, passes the guide, keeps MainActivity as main and logs in, so every test starts
 * logged in on the main tabs. Tests move through screens by clicks and UIHelper calls, then read
 * what shows with AppDriver.describe and the private helpers. findText searches visible views
 * depth-first, tap climbs to a clickable ancestor, clickItem picks a ListView row, filter picks a
 * row of a comment filter, and find searches nested fragments. One test sets a course password
 * through the server's fields by reflection.
 */
package com.teldeto.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.teldeto.android.AppDriver;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.fragment.StudyCenterFragment;
import com.teldeto.android.fragment.TeacherEvaluateFragment;
import com.teldeto.android.ui.BuildOrderActivity;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.CourseStoreActicity;
import com.teldeto.android.ui.SearchActivity;
import com.teldeto.android.ui.SearchResultActivity;
import com.teldeto.android.ui.TeacherInfoActivity;
import com.teldeto.android.ui.modle_my_course.MyCourseDetailActivity;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CourseDetailCommentView;
import com.teldeto.android.widget.dialog.SelectGradeFrgmentDialog;
import com.tuo.customview.VerificationCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** Choosing courses: the choose-course tab, search, the course page, favourites, teachers, free enrolment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CourseJobsTest {
    private AppDriver app;
    /**
     * The MainActivity kept for the whole test. Login finishes over it, and later screens are
     * checked against it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().cleanLoginInfo(); // the app's singleton outlives a test; the stand-in starts afresh
        app = new AppDriver();
        app.launch();
        // The same path as a fresh install: the guide, then main, which starts the login screen.
        app.follow(5000);
        app.current.findViewById(R.id.btn_redirect).performClick();
        main = app.follow(3000);
        app.follow(3000);
        app.logIn("13800000000", "123456");
        // logIn returns the finished login screen, so current is pointed back at main for the taps
        // and follows that come next.
        app.current = main;
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** The choose-course tab: the grade picker, then the subject tabs with that grade's courses. */
    private String chooseGrade(int stage, int button, String grade) throws Exception {
        // rl_tab_2 opens the choose-course tab with SelectGradeFrgmentDialog. stage is a
        // school-stage block and button a grade inside it, so R.id.primary_school_1 with
        // R.id.grade_2 must read 三年级.
        main.findViewById(R.id.rl_tab_2).performClick();
        app.settle(1500);
        TextView pick = find(main, SelectGradeFrgmentDialog.class).getView().findViewById(stage).findViewById(button);
        // The label is checked before the click, so a layout that moves grades fails here instead
        // of picking the wrong grade.
        assertEquals(grade, pick.getText().toString());
        pick.performClick();
        app.settle(2500);
        return AppDriver.describe(main);
    }

    @Test
    public void chooseCourseTabPicksGradeAndListsCourses() throws Exception {
        String screen = chooseGrade(R.id.primary_school_1, R.id.grade_2, "三年级");
        // Only the chosen grade's courses show; the sixth-grade and junior English courses must be
        // absent.
        assertTrue(screen, screen.contains("text: 三年级") && screen.contains("推荐") && screen.contains("数学")
                && screen.contains("三年级数学思维课") && screen.contains("进行中    共3课时") && screen.contains("王明")
                && !screen.contains("六年级数学冲刺班") && !screen.contains("初中英语语法精讲"));
        assertTrue(main.findViewById(R.id.willPlan_banner).isShown()); // the list's banner
        // 已完结 chosen on 数学 leaves 推荐, which hides the filters, listing the grade's courses
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The settle lets the pager's page one build before its status filter is clicked.
        app.settle(1500);
        main.findViewById(R.id.fl_course_status).performClick();
        app.settle(500);
        // The latest popup is the status menu that the click just opened.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(popup.getContentView(), "已完结").performClick();
        app.settle(2000);
        // With 已完结 chosen, the list must show its empty message.
        assertTrue(AppDriver.describe(main).contains("没有课程"));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        app.settle(1500);
        screen = AppDriver.describe(main);
        // On page 0 the course must list again while select_container is not shown.
        assertTrue(screen, screen.contains("三年级数学思维课") && !main.findViewById(R.id.select_container).isShown());
        tap(main, "三年级数学思维课");
        assertEquals(CourseDetailActivity.class, app.follow(3000).getClass());
    }

    @Test
    public void searchFindsCoursesByKeywordWithinTheChosenGrade() throws Exception {
        chooseGrade(R.id.primary_school_1, R.id.grade_2, "三年级");
        main.findViewById(R.id.tv_search).performClick();
        Activity search = app.follow(2000);
        assertEquals(SearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search)).setText("数学");
        search.findViewById(R.id.iv_search).performClick();
        Activity result = app.follow(3000);
        assertEquals(SearchResultActivity.class, result.getClass());
        app.settle(2000);
        String screen = AppDriver.describe(result);
        assertTrue(screen, screen.contains("三年级数学思维课") && !screen.contains("六年级数学冲刺班"));

        result.findViewById(R.id.rl_grade_filter).performClick();
        app.settle(500);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking 六年级 in the lv_filter popup reruns the search for that grade; its course must
        // show with its price and the grade-three course must be gone.
        clickItem(popup.getContentView().findViewById(R.id.lv_filter), "六年级");
        app.settle(2000);
        screen = AppDriver.describe(result);
        assertTrue(screen, screen.contains("六年级数学冲刺班") && screen.contains("¥120") && !screen.contains("三年级数学思维课"));
        tap(result, "六年级数学冲刺班");
        assertEquals(CourseDetailActivity.class, app.follow(3000).getClass());
    }

    @Test
    public void courseDetailShowsPriceTeacherPlansAndCommentsAndSendsPaidCourseToTheOrder() throws Exception {
        // Course 2 is opened directly. Three seconds let its details, plans and comments load.
        UIHelper.showCourseDetail(main, 2);
        Activity detail = app.follow(1000);
        app.settle(3000);
        RecyclerView content = detail.findViewById(R.id.rv_content);
        String screen = AppDriver.describe(detail);
        // A RecyclerView binds only rows near the viewport, so the top and the bottom are read in
        // two passes and joined.
        content.scrollToPosition(content.getAdapter().getItemCount() - 1);
        app.settle(200);
        screen += AppDriver.describe(detail);
        assertTrue(screen, screen.contains("初中英语语法精讲") && screen.contains("¥199") && screen.contains("李华")
                && screen.contains("第1讲 一般现在时") && screen.contains("第2讲 一般过去时")
                && screen.contains("课程评价 (1)") && screen.contains("例句很多，一听就懂") && screen.contains("小红"));
        content.scrollToPosition(0);
        app.settle(200);
        screen = AppDriver.describe(detail);
        assertTrue(screen, screen.contains("录播回看")); // the services row
        tap(detail, "两门课立减"); // the discount row lists the course's offers with their dates
        app.settle(500);
        View offer = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        assertEquals("满300元可用", ((TextView) offer.findViewById(R.id.tv_rule)).getText().toString());
        // tv_time holds two dates joined by "-". The lookbehind splits only at a hyphen right
        // after a full yyyy-MM-dd, so text of the form yyyy-MM-dd-yyyy-MM-dd yields its two dates
        // rather than splitting at every hyphen.
        String[] dates = ((TextView) offer.findViewById(R.id.tv_time)).getText().toString().split("(?<=\\d{4}-\\d{2}-\\d{2})-");
        // Dates in yyyy-MM-dd form compare correctly as strings, so compareTo > 0 means the end
        // falls after the start.
        assertTrue(dates[0] + " to " + dates[1], dates[0].matches("\\d{4}-\\d{2}-\\d{2}") && dates[1].compareTo(dates[0]) > 0);
        ShadowDialog.getLatestDialog().dismiss();

        // all comments: the score and time filters pick them
        UIHelper.goToMyCourseCommentCenterActivity(detail, "2", 21);
        // The comment centre for course 2 loads its one comment: 一星 must show the empty layout, 五星
        // must hide it, and 本周 must find nothing.
        Activity comments = app.follow(2000);
        app.settle(1500);
        View empty = comments.findViewById(R.id.empty_layout);
        filter(comments, R.id.tv_filter_level, "一星");
        assertEquals(View.VISIBLE, empty.getVisibility());
        filter(comments, R.id.tv_filter_level, "五星");
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(AppDriver.describe(comments).contains("例句很多，一听就懂"));
        filter(comments, R.id.tv_filter_time, "本周");
        assertEquals(View.VISIBLE, empty.getVisibility());
        comments.finish();

        app.current = detail;
        // Course 2 is paid, so joining goes to BuildOrderActivity instead of enrolling.
        detail.findViewById(R.id.btn_join).performClick();
        assertEquals(BuildOrderActivity.class, app.follow(1000).getClass());
    }

    /** A lesson comment of two stars: the list draws two stars for it and the 二星 filter finds it, 一星 does not. */
    @Test
    public void lessonCommentShowsItsStarsAndItsStarFilterFindsIt() throws Exception {
        UIHelper.showCourseDetail(main, 1);
        Activity detail = app.follow(1000);
        app.settle(3000);
        // Joining course 1 enrols and starts the my-course page, from which the comment centre is
        // opened.
        detail.findViewById(R.id.btn_join).performClick();
        app.settle(1500);
        Activity mine = app.follow(1000);
        UIHelper.goToMyCourseCommentCenterActivity(mine, "1", 11);
        // tv_add starts the screen for writing a comment.
        app.follow(2000).findViewById(R.id.tv_add).performClick();
        Activity write = app.follow(2000);
        app.settle(1500);
        write.findViewById(R.id.comment_chapt_select_rl).performClick();
        GridView lessons = write.findViewById(R.id.select_chapt_gv);
        // The first lesson is picked by an item click on a view freshly made by the grid's
        // adapter.
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
        write.findViewById(R.id.select_chapt_confirm_tv).performClick();
        View stars = write.findViewById(R.id.fave_stars_ll); // a touch on the second fifth of the row: two stars
        // x = 0.3 of the width lies between 0.2 and 0.4, inside the second of five equal slots.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.3f, 5, 0));
        ((EditText) write.findViewById(R.id.comment_input_tv)).setText("讲得清楚，还想多练");
        write.findViewById(R.id.comment_express_btn).performClick();
        app.settle(2000);
        // A sent comment finishes the writing screen.
        assertTrue(write.isFinishing());

        UIHelper.goToMyCourseCommentCenterActivity(mine, "1", 11);
        Activity comments = app.follow(2000);
        app.settle(1500);
        ListView list = comments.findViewById(R.id.listview);
        filter(comments, R.id.tv_filter_level, "二星");
        // Exactly one row under 二星: the comment just written.
        assertEquals(1, list.getChildCount());
        assertTrue(findText(list, "讲得清楚，还想多练") != null);
        // The star count is read by reflection from the field score of the row's
        // CourseDetailCommentView, so the test checks the value the row was given to draw.
        Field drawn = CourseDetailCommentView.class.getDeclaredField("score");
        drawn.setAccessible(true);
        assertEquals(2, drawn.getInt(list.getChildAt(0).findViewById(R.id.comment_start)));
        filter(comments, R.id.tv_filter_level, "一星");
        assertEquals(0, list.getChildCount());
    }

    /** Opens a filter of the comment list and picks this row. */
    private void filter(Activity comments, int tab, String row) throws Exception {
        // Opens the filter tab, then clicks rl_item in an adapter-made view of each row equal to
        // row, and settles 1.5 s for the reload. If no row matches, nothing is clicked and the
        // caller's assertions catch it.
        comments.findViewById(tab).performClick();
        ListView rows = comments.findViewById(R.id.list_select);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (row.equals(rows.getAdapter().getItem(i))) {
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.rl_item).performClick();
            }
        }
        app.settle(1500);
    }

    @Test
    public void favouriteCourseShowsInMyFavouritesUntilRemoved() throws Exception {
        UIHelper.showCourseDetail(main, 1);
        Activity detail = app.follow(1000);
        app.settle(3000);
        View collect = detail.findViewById(R.id.iv_course_detail_collect);
        collect.performClick();
        app.settle(1500);
        // The collect icon must be selected once the favourite request has settled.
        assertTrue(collect.isSelected());
        detail.finish();
        // rl_tab_3 and then rl_store open CourseStoreActicity, which must list the favourite.
        main.findViewById(R.id.rl_tab_3).performClick();
        app.settle(1500);
        main.findViewById(R.id.rl_store).performClick();
        Activity store = app.follow(2000);
        assertEquals(CourseStoreActicity.class, store.getClass());
        app.settle(2000);
        String screen = AppDriver.describe(store);
        assertTrue(screen, screen.contains("三年级数学思维课"));
        ListView list = store.findViewById(R.id.listview);
        // A long click on the first row asks for removal. The positive button confirms it, and the
        // list must then show its empty text.
        list.getChildAt(0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(2000);
        screen = AppDriver.describe(store);
        assertTrue(screen, !screen.contains("三年级数学思维课") && screen.contains("还没有收藏课程"));
    }

    @Test
    public void teacherPageShowsTheTeachersCoursesAndEvaluations() throws Exception {
        // R.id.middle_school with R.id.grade_1 must read 初一, the grade whose list shows the
        // English course and its teacher.
        chooseGrade(R.id.middle_school, R.id.grade_1, "初一");
        tap(main, "李华");
        Activity teacher = app.follow(2000);
        assertEquals(TeacherInfoActivity.class, teacher.getClass());
        app.settle(2000);
        String screen = AppDriver.describe(teacher);
        // The teacher page must list only that teacher's course, its price and one evaluation,
        // without the grade-three course.
        assertTrue(screen, screen.contains("李华") && screen.contains("教龄: 8年") && screen.contains("英语初中英语语法精讲 录播")
                && screen.contains("199") && screen.contains("1人评价") && !screen.contains("三年级数学思维课"));
        tap(teacher, "评价");
        app.settle(1000);
        // Tapping 评价 must move the pager to its second page, where TeacherEvaluateFragment shows
        // the evaluation.
        assertEquals(1, ((ViewPager) teacher.findViewById(R.id.view_pager)).getCurrentItem());
        View evaluations = find(teacher, TeacherEvaluateFragment.class).getView();
        assertTrue(findText(evaluations, "例句很多，一听就懂") != null && findText(evaluations, "小红") != null);
    }

    @Test
    public void enrolInFreeCourseAddsItToMyCourses() throws Exception {
        chooseGrade(R.id.primary_school_1, R.id.grade_2, "三年级");
        tap(main, "三年级数学思维课");
        Activity detail = app.follow(3000);
        app.settle(3000);
        // The course shows as free, so btn_join enrols at once: the detail page finishes and
        // MyCourseDetailActivity opens.
        assertTrue(AppDriver.describe(detail).contains("免费"));
        detail.findViewById(R.id.btn_join).performClick();
        app.settle(1500);
        Activity mine = app.follow(1000);
        assertEquals(MyCourseDetailActivity.class, mine.getClass());
        assertTrue(detail.isFinishing());
        mine.finish();
        // Back on the study tab, autoRefresh on its SmartRefreshLayout fetches the list again, and
        // the new course must appear.
        main.findViewById(R.id.rl_tab_1).performClick();
        ((SmartRefreshLayout) find(main, StudyCenterFragment.class).getView().findViewById(R.id.refresh)).autoRefresh();
        app.settle(2000);
        String screen = AppDriver.describe(main);
        assertTrue(screen, screen.contains("三年级数学思维课"));
    }

    /** A free course with a join password: the code typed into the password boxes enrols, a wrong one does not. */
    @Test
    @SuppressWarnings("unchecked")
    public void enrolInPasswordCourseSendsTheTypedCode() throws Exception {
        // The server's db holds a courses map keyed by id. Course 1 gets a password property
        // through reflection before its detail page is opened.
        Field db = app.server.getClass().getDeclaredField("db"); // premise: the course's organiser set the code 2468
        db.setAccessible(true);
        Field courses = db.get(app.server).getClass().getDeclaredField("courses");
        courses.setAccessible(true);
        ((Map<Integer, JsonObject>) courses.get(db.get(app.server))).get(1).addProperty("password", "2468");
        UIHelper.showCourseDetail(main, 1);
        Activity detail = app.follow(1000);
        app.settle(3000);
        detail.findViewById(R.id.btn_join).performClick();
        app.settle(300);
        // seen checks that the password boxes show after the join tap.
        VerificationCodeView code = AppDriver.seen(detail.findViewById(R.id.icv_password));
        code.getEditText().setText("1357");
        AppDriver.tap(detail.findViewById(R.id.btn_psw_sign));
        // follow returns null when no activity starts within 1.5 s, which shows that 1357 was
        // refused.
        assertEquals(null, app.follow(1500)); // a wrong code: no enrolment
        code.getEditText().setText("2468");
        AppDriver.tap(detail.findViewById(R.id.btn_psw_sign));
        Activity mine = app.follow(1500);
        assertTrue("the right code did not enrol: " + mine, mine instanceof MyCourseDetailActivity);
    }

    /** Clicks the visible text, or the nearest view around it that reacts to a click. */
    private static void tap(Activity activity, String text) {
        // Climbs from the found text to the first ancestor with a click listener. If none has one,
        // the climb stops at the top and the click there reaches no listener.
        View v = findText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + AppDriver.describe(activity), v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first, returning the first TextView whose text contains the string. A view that isn't
     * VISIBLE cuts off its whole subtree, but unlike AppDriver.seen it doesn't check on-screen
     * bounds.
     */
    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds each row view from the adapter and calls performItemClick with i as both position and
     * id on the first row holding the text; throws if no row holds it.
     */
    private static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Starts from the activity's top-level support fragments.
     */
    private static <T extends Fragment> T find(Activity activity, Class<T> cls) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), cls);
    }

    /**
     * Searches each fragment's children before the next sibling, so a nested match under an
     * earlier fragment wins over a later top-level one.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = find(f.getChildFragmentManager().getFragments(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
