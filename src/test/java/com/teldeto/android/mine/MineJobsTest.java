/*
 * Drives the Mine tab of the app under Robolectric through AppDriver. Each test starts logged out,
 * because setUp clears the UserManager singleton, and tearDown stops the driver. Tests reach the
 * tab through mineTab, which logs in and clicks the tab, find its fragment with mine, and press
 * views by id or by their shown text with clickText and pick. Screens that the app started for a
 * result finish themselves, and returnResult hands their result back to the parent by hand. post
 * acts as a second client against the backend the driver runs, failing on any non-zero code and
 * returning only the reply's result.
 */
package com.teldeto.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.fragment.app.FragmentActivity;

import com.teldeto.android.AppDriver;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.fragment.MineFragment;
import com.teldeto.android.service.ReceiveMessageService;
import com.teldeto.android.ui.AboutActivity;
import com.teldeto.android.ui.ChatActivity;
import com.teldeto.android.ui.MainActivity;
import com.teldeto.android.ui.MessageListActivity;
import com.teldeto.android.ui.ChoiceAreaActivity;
import com.teldeto.android.ui.ChoiceGradeActivity;
import com.teldeto.android.ui.ChoiceSchoolActivity;
import com.teldeto.android.ui.MineInfoActivity;
import com.teldeto.android.ui.SettingActivity;
import com.teldeto.android.ui.SettingProtectionActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.ui.mode_personal.EditRealNameActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: its header, personal info, settings, eye protection and messages. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /** AppOpsManager.OP_WRITE_SETTINGS (hidden): the grant behind Settings.System.canWrite. */
    private static final int OP_WRITE_SETTINGS = 23;
    /**
     * One driver per test. Tests assign its current field themselves when they go back to a screen
     * that is already open.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().cleanLoginInfo(); // the singleton outlives a test
        // Created only after the stored login is cleared, so the new driver starts from a
        // logged-out app.
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Logs in as the demo student from a fresh start and opens the Mine tab. */
    private Activity mineTab() throws Exception {
        app.launch();
        // The first screen gets up to 5 s before its redirect button is pressed.
        app.follow(5000).findViewById(R.id.btn_redirect).performClick();
        // The screen reached after the redirect is kept as main. One more follow moves the driver
        // on to the screen after it before logIn runs.
        Activity main = app.follow(3000);
        app.follow(3000);
        app.logIn("13800000000", "123456");
        // Points the driver back at main, so the following click, settle and later follows work
        // from the tab bar.
        app.current = main;
        main.findViewById(R.id.rl_tab_3).performClick();
        // Gives the fragment time to load the user's header after the tab switch.
        app.settle(1000);
        return main;
    }

    /**
     * Scans the activity's support fragments and returns the first MineFragment. It returns null
     * if none is attached, so callers that chain getView on the result must open the tab first.
     */
    private static MineFragment mine(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /** Clicks the shown view whose text is this (or its clickable parent, or its list row). */
    private static boolean clickText(View v, String text) {
        // A match needs the exact full text and a view that is shown, so hidden copies of the same
        // label are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            View c = v;
            // Climbs from the label to its first clickable ancestor, but stops below an
            // AdapterView. Rows of a list take item clicks, and a plain click on a row view would
            // not reach the list's listener.
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) {
                c = (View) c.getParent();
            }
            // A list row is clicked through performItemClick with its position and id, which calls
            // the list's OnItemClickListener as a tap would.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                return list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
            }
            return c.performClick();
        }
        // Searches depth first and stops at the first match. If the same label is visible twice,
        // the earlier one in layout order is clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks this text in a list once the list (loaded in the background) shows it. */
    private boolean pick(View list, String text) throws Exception {
        // Up to 30 rounds of 100 ms, about 3 s, checking after each settle. It returns false if
        // the text never appears, so the caller's assertTrue fails instead of hanging.
        for (int t = 0; t < 30; t++) {
            app.settle(100);
            if (clickText(list, text)) {
                return true;
            }
        }
        return false;
    }

    private void confirmDialog() throws Exception {
        // Handles only the latest dialog. Both the framework and the AppCompat AlertDialog are
        // covered, so a confirm built with either class gets its positive button pressed; any
        // other dialog is left unclicked.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Lets the work started by the positive button run before the caller checks its effect.
        app.settle(500);
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // Pairs the parent's next recorded start-for-result intent with the child's result code
        // and data. Each call uses up one recorded start, so calls must follow the order in which
        // the parent started its children.
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** What another client (the teacher's app) posts to the stand-in: the envelope in, the reply's result out. */
    private JsonElement post(String path, String token, Object... params) throws Exception {
        // On a non-zero code the whole reply becomes the assertion message.
        JsonObject r = app.api(path, token, params);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.get("result");
    }

    @Test
    public void messagesDotListChatAndReply() throws Exception {
        mineTab();
        // Logs in a second account through the API for its token. The two messages that follow go
        // from user 101 to user 1.
        String teacher = post("interface/login", "", "name", "13900000101", "password", "teach101")
                .getAsJsonObject().get("token").getAsString();
        post("interface/message/addDialog", teacher, "userId", 101, "userToId", 1, "content", "先预习");
        post("interface/message/addDialog", teacher, "userId", 101, "userToId", 1, "content", "明天交作业");

        // the next start of the app shows the dot on the Mine tab
        Activity start = app.launch();
        app.settle(500);
        if (start.findViewById(R.id.ll_start_skip).isShown()) {
            start.findViewById(R.id.ll_start_skip).performClick(); // skips the splash ad
        }
        // Follows the chain of started screens to the last one, which must be the main screen.
        Activity main = app.followAll(3000);
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.rl_tab_3).performClick();
        app.settle(1000);
        // Looks the dot view up once, so the check after opening the list reads the same view.
        View dot = mine(main).getView().findViewById(R.id.view_news);
        assertEquals(View.VISIBLE, dot.getVisibility());

        mine(main).getView().findViewById(R.id.rl_message).performClick();
        Activity list = app.follow(2000);
        assertEquals(MessageListActivity.class, list.getClass());
        // The dot is already gone when the list opens, before any settle.
        assertEquals(View.GONE, dot.getVisibility());
        app.settle(2000);
        String screen = AppDriver.describe(list);
        // one row for the conversation, with its last text
        assertTrue(screen, screen.split("text: 王明").length == 2 && screen.contains("text: 明天交作业"));

        // The name sits in a list row, so clickText opens the chat through performItemClick.
        assertTrue(clickText(list.getWindow().getDecorView(), "王明"));
        Activity chat = app.follow(2000);
        assertEquals(ChatActivity.class, chat.getClass());
        ((EditText) chat.findViewById(R.id.shu_ru_kuang)).setText("好的老师");
        chat.findViewById(R.id.send_message).performClick();
        app.settle(1500);
        screen = AppDriver.describe(chat);
        assertTrue(screen, screen.contains("text: 好的老师"));
        // the stand-in stored it for the teacher
        assertTrue(post("interface/message/getdialoglistV2", teacher, "userId", 101, "maxId", 0).toString().contains("好的老师"));

        // the teacher's reply reaches the open chat through the service the chat starts, and the list on its next pull
        post("interface/message/addDialog", teacher, "userId", 101, "userToId", 1, "content", "记得检查");
        Intent service;
        do { // Robolectric runs no service itself: run the one the chat asked for (none left: it asked for none)
            service = shadowOf(chat).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ReceiveMessageService.class.getName()));
        // create and startCommand(0, 1) run the service's onCreate and onStartCommand with flags 0
        // and start id 1, in the order the system would.
        Robolectric.buildService(ReceiveMessageService.class, service).create().startCommand(0, 1);
        ListView rows = chat.findViewById(R.id.chat_list);
        // Up to 50 rounds of 300 ms, taking a fresh description of the chat each round, until the
        // reply's text is on screen.
        for (int t = 0; t < 50 && !screen.contains("text: 记得检查"); t++) {
            rows.setSelection(rows.getCount() - 1); // the chat keeps its place when a message comes in: a person scrolls down to it
            app.settle(300);
            screen = AppDriver.describe(chat);
        }
        assertTrue(screen, screen.contains("text: 记得检查"));
        // Looks only at rows currently laid out. The scrolling above brought the last row into
        // view, so the reply's row is among them.
        View reply = null;
        for (int i = 0; i < rows.getChildCount(); i++)
            if ("记得检查".equals(((TextView) rows.getChildAt(i).findViewById(R.id.body)).getText().toString())) reply = rows.getChildAt(i);
        assertFalse(reply.findViewById(R.id.send_failed).isShown()); // a received message carries no failure mark
        // Leaves the chat and makes the list the driver's current screen, so the next settle and
        // describe work on the list.
        chat.finish();
        app.current = list;
        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoRefresh();
        app.settle(2000);
        screen = AppDriver.describe(list);
        assertTrue(screen, screen.split("text: 王明").length == 2 && screen.contains("text: 记得检查"));
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_num)).getText().toString()); // unread since the last pull
    }

    @Test
    public void personalInfoNameGradeAndSchoolAreSavedAndShown() throws Exception {
        Activity main = mineTab();
        String screen = AppDriver.describe(main);
        // The header shows the student's name and 100 points.
        assertTrue(screen, screen.contains("text: 小明") && screen.contains("积分: 100"));

        mine(main).getView().findViewById(R.id.iv_edit_info).performClick();
        Activity info = app.follow(3000);
        assertEquals(MineInfoActivity.class, info.getClass());
        app.settle(1500);

        // a photo for the avatar: the camera is handed a content URI it may write the photo to
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first, so no permission request comes between the photo
        // choice and the camera intent checked below.
        info.findViewById(R.id.head_img).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        // The camera is another app, so its intent is read from the application's started
        // activities instead of being followed.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The camera app may write to the content URI only with this flag.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        info.findViewById(R.id.ll_name).performClick();
        Activity name = app.follow(2000);
        assertEquals(EditRealNameActivity.class, name.getClass());
        ((EditText) name.findViewById(R.id.et_real_name)).setText("张小明");
        // tv_right saves the name. The screen then finishes itself, and returnResult passes the
        // new name to the profile screen.
        name.findViewById(R.id.tv_right).performClick();
        app.settle(1500);
        assertTrue(name.isFinishing());
        returnResult(info, name);

        info.findViewById(R.id.ll_grade).performClick();
        Activity grade = app.follow(2000);
        assertEquals(ChoiceGradeActivity.class, grade.getClass());
        app.settle(1500);
        // Picking a grade must finish the chooser by itself.
        assertTrue(clickText(grade.getWindow().getDecorView(), "三年级"));
        app.settle(1500);
        assertTrue(grade.isFinishing());
        returnResult(info, grade);

        // the school: province, city and district from the local list, then a school of that region
        info.findViewById(R.id.ll_school).performClick();
        Activity area = app.follow(2000);
        assertEquals(ChoiceAreaActivity.class, area.getClass());
        // The first pick of this name selects the province. The loop after it waits up to 3 s for
        // the provinces to be replaced, so the second pick of the same name finds the city and not
        // the province again.
        assertTrue(pick(area.findViewById(R.id.lv_city), "北京市"));
        for (int t = 0; t < 30 && AppDriver.describe(area).contains("广东省"); t++) {
            app.settle(100); // the cities of the province replace the provinces
        }
        assertTrue(pick(area.findViewById(R.id.lv_city), "北京市"));
        // Choosing the district moves on to the school chooser for that region.
        assertTrue(pick(area.findViewById(R.id.lv_city), "海淀区"));
        Activity school = app.follow(2000);
        assertEquals(ChoiceSchoolActivity.class, school.getClass());
        assertTrue(pick(school.findViewById(R.id.lv_school_list), "北京第一实验小学"));
        app.settle(1500);
        // The school chooser finishes itself, and the profile shows the school without a
        // returnResult call.
        assertTrue(school.isFinishing());
        screen = AppDriver.describe(info);
        assertTrue(screen, screen.contains("text: 张小明") && screen.contains("text: 三年级")
                && screen.contains("text: 北京第一实验小学"));

        // the stand-in kept them all: a new profile screen reads them back
        Activity again = app.open(new Intent(info, MineInfoActivity.class));
        app.settle(1500);
        screen = AppDriver.describe(again);
        assertTrue(screen, screen.contains("text: 张小明") && screen.contains("text: 三年级")
                && screen.contains("text: 北京第一实验小学"));

        // leaving is held until every required field is filled: the gender is still missing
        again.findViewById(R.id.go_back).performClick();
        assertEquals("请填写性别!", ShadowToast.getTextOfLatestToast());
        // The toast asks for the gender, and the screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void genderAndShippingAddressComeBackAsChosen() throws Exception {
        Activity main = mineTab();
        mine(main).getView().findViewById(R.id.iv_edit_info).performClick();
        Activity info = app.follow(3000);
        app.settle(1500);

        AppDriver.tap(info.findViewById(R.id.ll_gender));
        Dialog gender = ShadowDialog.getLatestDialog();
        ((NumberPicker) gender.findViewById(R.id.np_gender)).setValue(1);
        gender.findViewById(R.id.bt_ok).performClick();
        app.settle(1500);

        info.findViewById(R.id.et_address_content).performClick();
        Activity form = app.follow(2000);
        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_address)).setText("人民路1号");
        form.findViewById(R.id.tv_area).performClick();
        Activity area = app.follow(2000);
        // The same province, city and district sequence as in the school test.
        assertTrue(pick(area.findViewById(R.id.lv_city), "北京市"));
        for (int t = 0; t < 30 && AppDriver.describe(area).contains("广东省"); t++) {
            app.settle(100);
        }
        assertTrue(pick(area.findViewById(R.id.lv_city), "北京市"));
        assertTrue(pick(area.findViewById(R.id.lv_city), "海淀区"));
        // The area chooser was started by the address form, so its result goes to the form.
        returnResult(form, area);
        form.findViewById(R.id.tv_save).performClick();
        app.settle(1500);
        assertTrue(form.isFinishing());
        // The profile's next recorded start-for-result is the address form, whose result this
        // hands back.
        returnResult(info, form);
        // edited again in the same visit, where the form knows no id for the new address: the street changes, the region stays
        info.findViewById(R.id.et_address_content).performClick();
        form = app.follow(2000);
        ((EditText) form.findViewById(R.id.et_address)).setText("人民路2号");
        form.findViewById(R.id.tv_save).performClick();
        app.settle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // a new profile screen reads them back: the gender as a word, the region by its names
        Activity again = app.open(new Intent(info, MineInfoActivity.class));
        app.settle(1500);
        String screen = AppDriver.describe(again);
        assertTrue(screen, screen.contains("text: 女"));
        // The address line joins province, city, district and street with commas.
        assertEquals("北京市,北京市,海淀区,人民路2号", ((TextView) again.findViewById(R.id.et_address_content)).getText().toString());

        // changed there (with the id it read): the street changes, the region stays
        again.findViewById(R.id.et_address_content).performClick();
        form = app.follow(2000);
        ((EditText) form.findViewById(R.id.et_address)).setText("人民路3号");
        form.findViewById(R.id.tv_save).performClick();
        app.settle(1500);
        assertTrue(form.isFinishing());
        // Started from info only as a context. A third profile screen has to read the street saved
        // from the second one.
        Activity third = app.open(new Intent(info, MineInfoActivity.class));
        app.settle(1500);
        assertEquals("北京市,北京市,海淀区,人民路3号", ((TextView) third.findViewById(R.id.et_address_content)).getText().toString());
    }

    @Test
    public void settingsClearCacheServiceGroupAboutAndLogout() throws Exception {
        Activity main = mineTab();
        mine(main).getView().findViewById(R.id.iv_setting).performClick();
        Activity setting = app.follow(2000);
        assertEquals(SettingActivity.class, setting.getClass());

        // Clearing the cache asks for confirmation first. After confirming, the size label equals
        // the cache_size string resource.
        AppDriver.tap(setting.findViewById(R.id.rl_clear_cache));
        confirmDialog();
        assertEquals(setting.getString(R.string.cache_size),
                ((TextView) setting.findViewById(R.id.tv_cache_size)).getText().toString());
        // 客服QQ群 opens QQ at the group number the row shows
        AppDriver.tap(setting.findViewById(R.id.rl_service_tel));
        // QQ is another app, so only the data string of its intent is checked.
        String qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(qq, qq.contains("uin=" + setting.getString(R.string.service_qq_group) + "&card_type=group"));

        AppDriver.tap(setting.findViewById(R.id.rl_about_us));
        Activity about = app.follow(2000);
        assertEquals(AboutActivity.class, about.getClass());
        // With the seeded version unchanged, the check answers with the latest-version tip.
        about.findViewById(R.id.rl_update_version).performClick();
        app.settle(1500);
        assertEquals(about.getString(R.string.tip_last_version), ShadowToast.getTextOfLatestToast());
        // a newer version that has to be installed: only 立即更新, and Back does not close it
        Field db = app.server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(app.server);
        Field seed = store.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject version = ((JsonObject) seed.get(store)).getAsJsonObject("version");
        version.addProperty("versionCode", 2);
        version.addProperty("force", 1);
        AppDriver.tap(about.findViewById(R.id.rl_update_version));
        app.settle(1500);
        Dialog update = ShadowDialog.getLatestDialog();
        // The cancel button is hidden in a forced update.
        assertFalse(update.findViewById(R.id.cancel).isShown());
        AppDriver.seen(update.findViewById(R.id.update_right_now));
        update.onBackPressed();
        assertTrue(update.isShowing());
        // Closes the about screen before the test points the driver back at settings.
        about.finish();

        app.current = setting;
        setting.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        assertFalse(UserManager.getInstance().isLogin());
        // Logging out starts the login screen.
        assertEquals(LoginActivity.class, app.follow(2000).getClass());
        String screen = AppDriver.describe(main);
        // The main screen underneath no longer shows the student's name or points.
        assertFalse(screen, screen.contains("小明") || screen.contains("积分"));
    }

    @Test
    public void eyeProtectionNeedsTheWriteSettingsGrantAndSavesBrightness() throws Exception {
        Activity main = mineTab();
        MineFragment mineFragment = mine(main);
        AppOpsManager ops = main.getSystemService(AppOpsManager.class);
        String pkg = main.getPackageName();
        // MODE_ERRORED for this uid and package makes the write-settings grant read as refused, so
        // the tap must ask for it.
        shadowOf(ops).setMode(OP_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ERRORED);
        AppDriver.tap(mineFragment.getView().findViewById(R.id.rl_eye_protection));
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        // Discards the next entry of the application's started activities, so the loop after the
        // refusal checks only what is started later.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        // refused: a tip and no screen
        mineFragment.onActivityResult(MineFragment.REQUEST_CODE_WRITE_SETTINGS, Activity.RESULT_CANCELED, null);
        assertEquals("您拒绝了权限", ShadowToast.getTextOfLatestToast());
        // Drains every activity started since, failing if any is the eye protection screen.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i), String.valueOf(i.getComponent()).contains("SettingProtectionActivity"));
        }

        shadowOf(ops).setMode(OP_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
        mineFragment.onActivityResult(MineFragment.REQUEST_CODE_WRITE_SETTINGS, Activity.RESULT_CANCELED, null);
        Activity eye = app.follow(2000);
        assertEquals(SettingProtectionActivity.class, eye.getClass());
        SeekBar bar = eye.findViewById(R.id.sb_bright);
        bar.setProgress(40);
        // Only the end of a drag saves the value: onStopTrackingTouch writes progress 40 to the
        // system brightness, which reads back as 40.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40, Settings.System.getInt(eye.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }
}
