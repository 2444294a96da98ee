package com.teldeto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.teldeto.android.fragment.UserLoginFragment;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.RookieGuideActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    static Activity login(AppDriver app, String user, String password) throws Exception {
        Activity login = app.current;
        View form = null;
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserLoginFragment) {
                form = f.getView();
            }
        }
        AppDriver.seen((EditText) form.findViewById(R.id.et_username)).setText(user);
        AppDriver.seen((EditText) form.findViewById(R.id.et_sms_code_or_password)).setText(password);
        if (!((CheckBox) login.findViewById(R.id.checkbox_label)).isChecked()) {
            AppDriver.tap(login.findViewById(R.id.checkbox_label));
        }
        AppDriver.tap(form.findViewById(R.id.btn_login));
        app.settle(3000);
        return login;
    }

    @Test
    public void freshInstallGoesThroughGuideToLoginAndThenToTheMainTabs() throws Exception {
        app.launch();
        assertEquals(RookieGuideActivity.class, app.follow(5000).getClass());
        app.current.findViewById(R.id.btn_redirect).performClick();
        assertEquals(MainActivity.class, app.follow(3000).getClass());
        Activity main = app.current;
        assertEquals(LoginActivity.class, app.follow(3000).getClass());

        login(app, "13800000000", "wrong-pass");
        assertTrue(ShadowToast.getTextOfLatestToast(), !app.current.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));

        Activity login = login(app, "13800000000", "123456");
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        app.current = app.previous(login);
        assertEquals(main, app.current);
        app.settle(2000);
        String screen = AppDriver.describe(main);
        // the study centre tab, with the user's name from the stand-in, and the three tabs
        assertTrue(screen, screen.contains("text: 小明") && screen.contains("text: 学习")
                && screen.contains("text: 选课") && screen.contains("text: 我的"));
    }
}
