/*
 * Checks the student app's login paths through AppDriver under Robolectric: registering with an
 * SMS code, SMS login of a new number, retrieving the password, logging out, and refusals for a
 * wrong code or an unticked agreement. setUp clears the login singleton and opens MainActivity,
 * which with nobody logged in starts LoginActivity, so every test begins on the login screen held
 * in app.current. SMS codes are read back from app.server.lastSmsCode for the number they were
 * sent to. When a screen finishes without starting another one, the test points app.current back
 * at the screen it continues on.
 */
package com.teldeto.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.teldeto.android.AppDriver;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.fragment.RetrievePwdStepOneFragment;
import com.teldeto.android.fragment.RetrievePwdStepTwoFragment;
import com.teldeto.android.fragment.SmsLoginFragment;
import com.teldeto.android.fragment.UserLoginFragment;
import com.teldeto.android.ui.AgreementActivity;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.SettingActivity;
import com.teldeto.android.ui.SettingNicknameActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.ui.mode_login_register.RegisterActivity;
import com.teldeto.android.ui.mode_login_register.RetrievePwdActivity;
import com.teldeto.android.ui.mode_login_register.SettingPassWordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login screens: register with an SMS code, SMS login of a new number, retrieving the password, the agreement, logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private AppDriver app;
    /**
     * Kept so a test can go back to the main screen after the login screen on top of it has
     * finished.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        UserManager.getInstance().cleanLoginInfo(); // the singleton outlives a test
        // nobody logged in: the main screen sends the person to the login screen
        main = (MainActivity) app.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // follow returns the activity started next; it must be the login screen, so every test
        // starts logged out there.
        assertEquals(LoginActivity.class, app.follow(3000).getClass());
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Returns the view of the first fragment of the given class on the current screen, or null if
     * there is none, in which case the caller fails on the null view.
     */
    private View form(Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static void type(View form, int id, String text) {
        // Fields inside a fragment form go through AppDriver.seen before their text is set, unlike
        // the Activity overload below, which sets the text directly.
        AppDriver.seen((EditText) form.findViewById(id)).setText(text);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * A tap toggles the box, so it is tapped only when its state differs from the one wanted;
     * calling this twice with the same value leaves the box as it is.
     */
    private void tickAgreement(boolean on) {
        CheckBox agree = app.current.findViewById(R.id.checkbox_label);
        if (agree.isChecked() != on) {
            AppDriver.tap(agree);
        }
    }

    /**
     * Fills the password form on the current screen, taps login and waits 2 s; returns the login
     * screen, whose isFinishing then tells whether the login was accepted.
     */
    private Activity loginWithPassword(String user, String password) throws Exception {
        Activity login = app.current;
        View form = form(UserLoginFragment.class);
        type(form, R.id.et_username, user);
        type(form, R.id.et_sms_code_or_password, password);
        tickAgreement(true);
        AppDriver.tap(form.findViewById(R.id.btn_login));
        app.settle(2000);
        return login;
    }

    /**
     * Switches to the SMS form, enters the number and asks for a code; the 1 s wait lets the code
     * reach app.server before the caller reads it.
     */
    private View smsForm(String phone) throws Exception {
        AppDriver.tap(app.current.findViewById(R.id.tv_sms_login));
        app.settle(300);
        View form = form(SmsLoginFragment.class);
        type(form, R.id.et_username, phone);
        form.findViewById(R.id.tv_obtain_sms_code).performClick();
        app.settle(1000);
        return form;
    }

    @Test
    public void registersWithSmsCodeReadingTheAgreementAndLandsLoggedInOnMain() throws Exception {
        AppDriver.tap(app.current.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class, app.follow(2000).getClass());
        Activity register = app.current;

        // the agreement link of the register screen
        TextView proxy = register.findViewById(R.id.proxy_text);
        // The agreement link is a ClickableSpan inside proxy_text; the span at the first character
        // of the proxy_click text is found and its onClick is called directly.
        Spanned text = (Spanned) proxy.getText();
        int at = text.toString().indexOf(register.getString(R.string.proxy_click));
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(proxy);
        assertEquals(AgreementActivity.class, app.follow(1000).getClass());
        WebView web = app.current.findViewById(R.id.web_view);
        // The agreement page is loaded from the app's assets.
        assertEquals("file:///android_asset/app_service_agreement.html", shadowOf(web).getLastLoadedUrl());
        app.current.findViewById(R.id.go_back).performClick();
        assertTrue(app.current.isFinishing());
        // go_back finishes the agreement screen without starting another, so the driver is pointed
        // back at the register screen.
        app.current = register;

        type(register, R.id.et_username, "13700002222");
        register.findViewById(R.id.tv_obtain_sms_code).performClick();
        app.settle(1000);
        // The code sent to this number is read back from the server and typed into the form.
        type(register, R.id.et_sms_code_or_password, app.server.lastSmsCode("13700002222"));
        tickAgreement(true);
        register.findViewById(R.id.btn_next).performClick();
        assertEquals(SettingPassWordActivity.class, app.follow(2000).getClass());

        type(app.current, R.id.et_name, "小红");
        type(app.current, R.id.et_password, "secret1");
        app.current.findViewById(R.id.btn_complete).performClick();
        // Completing the password step lands on main logged in, with the name typed above.
        assertEquals(MainActivity.class, app.follow(3000).getClass());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("小红", UserManager.getInstance().getLoginUser().name);
    }

    @Test
    public void smsLoginOfANewNumberAsksForTheStudentName() throws Exception {
        Activity login = app.current;
        View form = smsForm("13700003333");
        type(form, R.id.et_sms_code_or_password, app.server.lastSmsCode("13700003333"));
        tickAgreement(true);
        form.findViewById(R.id.btn_login).performClick();
        assertEquals(SettingNicknameActivity.class, app.follow(3000).getClass());
        // Login is already in effect, and the login screen is finished, before the student name
        // has been set.
        assertTrue(login.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        String screen = AppDriver.describe(app.current);
        // The stated password is the last six digits of the number: 13700003333 gives 003333.
        assertTrue(screen, screen.contains("您的登录密码为手机号码后6位:003333"));

        type(app.current, R.id.et_nickname, "小刚");
        app.current.findViewById(R.id.btn_ok).performClick();
        app.settle(1500);
        // Confirming the name closes that screen and updates the logged-in user's name.
        assertTrue(app.current.isFinishing());
        assertEquals("小刚", UserManager.getInstance().getLoginUser().name);
    }

    @Test
    public void retrievesThePasswordBySmsCodeAndLogsInWithTheNewOne() throws Exception {
        Activity login = app.current;
        form(UserLoginFragment.class).findViewById(R.id.tv_retrieve_pass_word).performClick();
        assertEquals(RetrievePwdActivity.class, app.follow(2000).getClass());
        View one = form(RetrievePwdStepOneFragment.class);
        type(one, R.id.et_username, "13800000000");
        one.findViewById(R.id.tv_request_verify).performClick();
        app.settle(1000);
        type(one, R.id.et_verify, app.server.lastSmsCode("13800000000"));
        one.findViewById(R.id.btn_next).performClick();
        app.settle(1000);
        // An accepted code moves the ViewPager from page 0 to page 1, the step two form.
        assertEquals(1, ((ViewPager) app.current.findViewById(R.id.viewpager)).getCurrentItem());
        View two = form(RetrievePwdStepTwoFragment.class);
        type(two, R.id.et_new_password, "new pass1");
        two.findViewById(R.id.tv_retrieve).performClick();
        // The space is refused on the spot: the toast is already there without any settling.
        assertEquals("密码不能包含空格", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_new_password, "newpass1");
        two.findViewById(R.id.tv_retrieve).performClick();
        app.settle(1000);
        assertTrue(app.current.isFinishing());

        // Back on the login screen, the old password must now fail, which leaves the screen open,
        // and the new one must succeed, which finishes it.
        app.current = login;
        assertFalse(loginWithPassword("13800000000", "123456").isFinishing());
        assertTrue(loginWithPassword("13800000000", "newpass1").isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void logsOutFromSettingsOfTheMineTabBackToTheLoginScreen() throws Exception {
        loginWithPassword("13800000000", "123456");
        app.current = main;
        app.settle(1000);
        // rl_tab_3 switches to the mine tab, whose iv_setting leads to the settings screen.
        main.findViewById(R.id.rl_tab_3).performClick();
        app.settle(1000);
        main.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class, app.follow(2000).getClass());
        app.current.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the logout dialog starts the login screen, clears the login state and shows a
        // toast.
        assertEquals(LoginActivity.class, app.follow(2000).getClass());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongSmsCodeAndUncheckedAgreementKeepThePersonOnTheLoginScreens() throws Exception {
        Activity login = app.current;
        View form = smsForm("13800000000");
        String code = app.server.lastSmsCode("13800000000");
        // agreement not ticked: no login
        type(form, R.id.et_sms_code_or_password, code);
        tickAgreement(false);
        form.findViewById(R.id.btn_login).performClick();
        app.settle(1000);
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // wrong code: the stand-in rejects it
        type(form, R.id.et_sms_code_or_password, "000000".equals(code) ? "111111" : "000000");
        tickAgreement(true);
        form.findViewById(R.id.btn_login).performClick();
        app.settle(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        // Neither failure started any screen: nothing has appeared within 300 ms, so follow
        // returns null.
        assertNull(app.follow(300));
    }
}
