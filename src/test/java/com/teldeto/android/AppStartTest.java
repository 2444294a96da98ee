/*
 * Robolectric tests of the app's start against the StubServer: a fresh launch through the guide,
 * the main screen and login, a wrong and then a right password, and links handed over as browser
 * intents. Each test builds its own AppDriver in setUp and stops it in tearDown, so the server and
 * the opened activities don't carry over between tests.
 */
package com.teldeto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;


import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.RookieGuideActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher, the guide of a fresh install, the login screen, and the main tabs after a login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void freshInstallGoesThroughGuideToLoginAndThenToTheMainTabs() throws Exception {
        app.launch();
        // A fresh install goes from the launcher to RookieGuideActivity. Its btn_redirect leads to
        // MainActivity, which in turn starts LoginActivity, so main is kept before following on.
        assertEquals(RookieGuideActivity.class, app.follow(5000).getClass());
        app.current.findViewById(R.id.btn_redirect).performClick();
        assertEquals(MainActivity.class, app.follow(3000).getClass());
        Activity main = app.current;
        assertEquals(LoginActivity.class, app.follow(3000).getClass());

        app.logIn("13800000000", "wrong-pass");
        // A rejected login leaves the login screen open and toasts a message about the password.
        // The latest toast text serves as the assertion message.
        assertTrue(ShadowToast.getTextOfLatestToast(), !app.current.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));

        Activity login = app.logIn("13800000000", "123456");
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        // A successful login finishes the login screen, and previous gives back the MainActivity
        // under it.
        app.current = app.previous(login);
        assertEquals(main, app.current);
        app.settle(2000);
        String screen = AppDriver.describe(main);
        // the study centre tab, with the user's name from the stand-in, and the three tabs
        assertTrue(screen, screen.contains("text: 小明") && screen.contains("text: 学习")
                && screen.contains("text: 选课") && screen.contains("text: 我的"));
    }

    /** Opens a VIEW link as a browser hands it over and returns what the screens it leads to show. */
    private String openLink(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager picks the activity that takes this BROWSABLE VIEW link. The intent
        // is then made explicit, because open needs a component.
        ActivityInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        Activity start = app.open(view.setClassName(to.packageName, to.name));
        app.settle(500);
        StringBuilder seen = new StringBuilder();
        if (start.findViewById(R.id.ll_start_skip).isShown()) { // a later start shows the cached splash picture
            seen.append(AppDriver.describe(start));
            start.findViewById(R.id.ll_start_skip).performClick();
        }
        // Follows each screen the link leads to until none starts within 5 s, pressing through the
        // guide if it appears. Each screen's text is recorded along with its EXTRA_KEY_PLAN_ID
        // extra as "lesson: …".
        for (Activity a; (a = app.follow(5000)) != null; ) {
            if (a instanceof RookieGuideActivity) {
                a.findViewById(R.id.btn_redirect).performClick();
            }
            app.settle(1500);
            String lesson = a.getIntent().getStringExtra("EXTRA_KEY_PLAN_ID");
            seen.append(AppDriver.describe(a)).append(lesson == null ? "" : "  lesson: " + lesson + "\n");
        }
        return seen.toString();
    }

    /** Links open the course with its lesson, a lesson alone and a scanned scene; the later starts show the cached splash. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linksOpenTheCourseTheLessonAndTheScene() throws Exception {
        String seen = openLink("teldeto://open?courseID=1&planID=1001");
        assertTrue(seen, seen.contains("CourseDetailActivity") && seen.contains("text: 三年级数学思维课")
                && seen.contains("lesson: 1001"));

        // A plan-only link must reach PlayVideoFrameActivity with plan 1002 and never the course
        // page. "跳过" shows that this second start displayed the splash skip.
        seen = openLink("teldeto://open?planID=1002");
        assertTrue(seen, seen.contains("text: 跳过") && seen.contains("PlayVideoFrameActivity")
                && seen.contains("lesson: 1002") && !seen.contains("CourseDetailActivity"));

        // the scene logs in as its student and opens its lesson
        seen = openLink("teldeto://open?scene=" + app.server.newScene(1, 1001));
        assertTrue(seen, seen.contains("text: 跳过") && seen.contains("text: 小明") && seen.contains("lesson: 1001"));
    }
}
