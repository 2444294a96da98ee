/*
 * Drives the app from its first screen on a 360 by 740 dp phone and checks each screen and dialog
 * it reaches. The test moves through the guide, login, the main tabs and several sub-screens with
 * the driver's follow and settle calls. touch sends a real down/up gesture and finds which view
 * took the down through ViewGroup's touch-target chain. check walks every shown view and asserts
 * size, placement and one-line short words. The driver in the app field is shared by the test and
 * all helpers.
 */
package com.teldeto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teldeto.android.ui.ChoiceAreaActivity;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.ui.MineInfoActivity;
import com.teldeto.android.ui.RookieGuideActivity;
import com.teldeto.android.ui.SearchActivity;
import com.teldeto.android.ui.SettingActivity;
import com.teldeto.android.ui.StudentClassScheduleActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * On a phone of 360 by 740 dp, the screens near the start are walked by real touches from the
 * first screen; on each, every control shows with a size, lies on the screen (or in a list or
 * scroll view that brings it there) and keeps its word on one line, and each touch reaches its view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {
    /**
     * Created in the test and stopped in tearDown, so each run stops the app it started.
     */
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void screensNearTheStartFitAPhoneAndTakeTouches() throws Exception {
        app = new AppDriver();
        app.launch();
        check(app.follow(5000));
        assertEquals(RookieGuideActivity.class, app.current.getClass());
        touch(app.current.findViewById(R.id.btn_redirect));
        // main is not checked yet because the login screen opens over it straight away.
        Activity main = app.follow(3000);
        Activity login = check(app.follow(3000));
        assertEquals(LoginActivity.class, login.getClass());
        touch(login.findViewById(R.id.tv_sms_login));
        check(login);
        touch(login.findViewById(R.id.tv_user_login));
        touch(login.findViewById(R.id.et_username));
        app.logIn("13800000000", "123456");
        // Makes main the driver's current screen again after login, so the next follow calls start
        // from it.
        app.current = main;

        check(main);
        open(main, R.id.tv_timetable, StudentClassScheduleActivity.class).finish();
        touch(main.findViewById(R.id.tv_sign_in));
        touch(check(ShadowDialog.getLatestDialog()).findViewById(R.id.bt_know));

        touch(main.findViewById(R.id.rl_tab_2));
        Dialog grades = check(ShadowDialog.getLatestDialog());
        // grade_2 is looked up inside primary_school_1, so the touch goes to the one in that block
        // and not the first grade_2 in the dialog.
        touch(grades.findViewById(R.id.primary_school_1).findViewById(R.id.grade_2));
        check(main);
        open(main, R.id.tv_search, SearchActivity.class).finish();
        Activity course = open(main, R.id.rl_course, CourseDetailActivity.class);
        touch(course.findViewById(R.id.iv_course_detail_share));
        check(ShadowDialog.getLatestDialog()).dismiss();
        course.finish();

        touch(main.findViewById(R.id.rl_tab_3));
        check(main);
        open(main, R.id.iv_setting, SettingActivity.class).finish();
        Activity info = open(main, R.id.iv_edit_info, MineInfoActivity.class);
        touch(info.findViewById(R.id.ll_gender));
        check(ShadowDialog.getLatestDialog()).dismiss();
        // This last screen is left open and the app is stopped in tearDown.
        open(info, R.id.ll_school, ChoiceAreaActivity.class);
    }

    /** Touches a view of one screen and checks the screen it opens. */
    private Activity open(Activity from, int id, Class<? extends Activity> opens) throws Exception {
        touch(from.findViewById(id));
        Activity to = check(app.follow(2000));
        assertEquals(opens, to.getClass());
        return to;
    }

    /** A real touch at the view's centre: it has to reach that view (or one inside it), not one over it. */
    private void touch(View v) throws Exception {
        // With immediate set to true, scrolling parents move the view onto the screen before its
        // location is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        app.settle(100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates: a view at (20, 100) that is 80 by 40 px gives x 60 and y
        // 120.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        View reached = root;
        // Each ViewGroup keeps the child that took the down in its private mFirstTouchTarget, and
        // the child field of that entry holds the view. The loop follows this chain down to the
        // deepest view that took the touch.
        Field target = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        target.setAccessible(true);
        for (Object next; reached instanceof ViewGroup && (next = target.get(reached)) != null; ) {
            Field child = next.getClass().getDeclaredField("child");
            child.setAccessible(true);
            reached = (View) child.get(next);
        }
        // Climbs from that view toward the root, so the touch counts when it landed on v or on a
        // view inside it.
        while (reached != null && reached != v) {
            reached = reached.getParent() instanceof View ? (View) reached.getParent() : null;
        }
        if (reached == null) {
            // The cancel ends the open gesture before failing, so no view is left pressed.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0));
            fail("a touch doesn't reach " + name(v));
        }
        // The up at the same point finishes the gesture as a click, and the long settle lets the
        // click's work and any new screen run.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(1500);
    }

    private Activity check(Activity a) throws Exception {
        app.settle(500);
        // The decor view is both the root and the starting view, and the root only names the
        // screen in failure messages.
        check(a.getWindow().getDecorView(), a.getWindow().getDecorView());
        return a;
    }

    private Dialog check(Dialog d) {
        check(d.getWindow().getDecorView(), d.getWindow().getDecorView());
        return d;
    }

    /** Each control that shows has a size and lies on the screen, and a one-word label keeps to one line. */
    private static void check(View root, View v) {
        // Returning here also skips the children, which cannot show while their parent is hidden.
        if (!v.isShown()) {
            return;
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
        // A view counts as a control when it has a click listener, is an EditText or shows text.
        if (v.hasOnClickListeners() || v instanceof EditText || !text.isEmpty()) {
            String where = name(v) + " on " + root.getContext().getClass().getSimpleName();
            assertTrue("0 px: " + where, v.getWidth() > 0 && v.getHeight() > 0);
            Rect r = new Rect();
            // A view passes when a scrolling ancestor can bring it on screen, or when its visible
            // rectangle is its full size and nothing is clipped.
            assertTrue("off the screen: " + where, brought(v) || v.getGlobalVisibleRect(r)
                    && r.width() == v.getWidth() && r.height() == v.getHeight());
            // Only text of 1 to 6 characters with no space is held to one line: "Login" on two
            // lines fails, while an 8-letter word is exempt. The cast is reached only when text is
            // non-empty, which happens only for a TextView.
            assertTrue("word broken over lines: " + where, text.isEmpty() || text.length() > 6 || text.contains(" ")
                    || ((TextView) v).getLineCount() <= 1);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(root, ((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Inside a list, scroll view, pager or page that brings it onto the screen. */
    private static boolean brought(View v) {
        // Climbs every ancestor and stops at the first parent that is not a View.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager || p instanceof WebView) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        // Uses the id's resource entry name, or toString when the view has no id.
        return v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
    }
}
