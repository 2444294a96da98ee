/*
 * Drives the student app end to end through AppDriver under Robolectric. Each test logs in on the
 * real login screen, enrols the student through the API, then works through homework, notes or a
 * class test on the screens, calling app.api with a teacher token to do the teacher's marking in
 * between. Screens are opened with UIHelper and picked up with app.follow, and every wait goes
 * through until, which settles the app in 100 ms steps until a condition holds. The fields me and
 * asked carry the student's token and the last answered JavaScript callback between helpers within
 * one test.
 */
package com.teldeto.android.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldeto.android.AppDriver;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.bean.class_test.ClassTestJs;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.bean.student_homework.HomeworkListBean;
import com.teldeto.android.fragment.student_homework.HomeWorkListFragment;
import com.teldeto.android.ui.study_homework_display.modification.ModificationActivity;
import com.teldeto.android.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Notes, homework and the class test, as the student does them; the teacher's side through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkJobsTest {
    /**
     * Created before each test and stopped after it; follow(ms) returns the activity started next,
     * and current is set by hand when a test goes back to an earlier screen.
     */
    private AppDriver app;
    /**
     * The student's API token, set by loginAndEnrol and passed as the token argument of every
     * app.api call made as the student.
     */
    private String me;
    /**
     * The last getOption callback that pageAnswers replied to, so the next call waits for a new
     * evaluation instead of answering the same one twice.
     */
    private ValueCallback<String> asked;

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().cleanLoginInfo(); // the login state is static: each test starts logged out
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().cleanLoginInfo();
        app.stop();
    }

    /**
     * Full round trip: the student answers both questions with album photos, hands in, the teacher
     * marks one right and one wrong through the API, and the third tab then offers a correction
     * whose history holds exactly one marking.
     */
    @Test
    public void homeworkIsDoneSubmittedAndReadBackCorrected() throws Exception {
        Activity main = loginAndEnrol();
        UIHelper.goToMyHomeworkActivity(main);
        Activity list = app.follow(1000);
        // The tab's list only gets an adapter once the list reply has arrived, so row 0 can't be
        // read before that.
        until(() -> listOf(list, 0).getAdapter() != null);
        assertEquals("写作业", action(list, 0));
        // rowOf builds a fresh row from the adapter, so clicking its rl_content runs whatever
        // listener getView set on it.
        rowOf(list, 0).findViewById(R.id.rl_content).performClick();
        Activity go = app.follow(1000);
        // The count line begins with the question total, here two.
        until(() -> text(go, R.id.tv_count).startsWith("共2题"));
        for (int i = 0; i < 2; i++) { // an answer is a photo of the worked sum, one per question
            go.findViewById(R.id.btn_action).performClick();
            // The answer button opens a dialog; choosing the album entry starts a picker activity,
            // whose intent is taken next so that a result can be sent back to it.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
            Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            File photo = new File(go.getCacheDir(), "answer" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A real 40×40 PNG is written so that the screen has a readable image file at the
                // returned path.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(photo.getPath());
            // Returns RESULT_OK to go as though the picker had chosen one file, passed as a
            // one-element path list under intent_selected_picture.
            shadowOf(go).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked));
            // After the first photo the line must read 共2题，已回答1题, and after the second 共2题，已回答2题.
            String answered = "共2题，已回答" + (i + 1) + "题";
            until(() -> text(go, R.id.tv_count).equals(answered));
            if (i == 0) { // submit, on the answer card, is refused until every question has its answer
                go.findViewById(R.id.rl).performClick();
                assertEquals(View.VISIBLE, go.findViewById(R.id.rl_ancer).getVisibility());
                go.findViewById(R.id.tv_action).performClick();
                // Gives a refused submit time to show; the screen still being open afterwards
                // shows that nothing was handed in.
                app.settle(1000);
                assertTrue(!go.isFinishing());
            }
            go.findViewById(R.id.btn_action).performClick();
        }
        // With both answers in, the answer card's submit is accepted and the screen finishes.
        go.findViewById(R.id.tv_action).performClick();
        until(go::isFinishing);
        // nothing left to do: the 待完成 tab's list goes away
        until(() -> listOf(list, 0).getVisibility() == View.GONE);

        // submitted: waits on the "to be marked" tab; the teacher marks question 1 right, question 2 wrong
        assertTrue(clickText(list.getWindow().getDecorView(), "待批改"));
        // Waits until the second tab's first item reports status "1"; that item's
        // pk_homework_student is what the teacher's call marks.
        until(() -> "1".equals(itemOf(list, 1).status));
        HomeworkListBean.ResultEntity.MyHomework hw = itemOf(list, 1);
        // One imgFlag per question, in question order, matching the marking described above:
        // right, then wrong.
        JsonArray marks = new JsonArray();
        marks.add(JsonParser.parseString("{imgFlag:'1'}"));
        marks.add(JsonParser.parseString("{imgFlag:'0'}"));
        // The marking is posted with a teacher token from a fresh API login; the assertion
        // requires reply code 0.
        assertEquals(0, app.api("interface/teacherTask/CorrectHomework", token("13900000101", "teach101"),
                "pkTaskStudent", hw.pk_homework_student, "taskImages", marks).get("code").getAsInt());
        assertTrue(clickText(list.getWindow().getDecorView(), "已完成"));
        // Once the wrong mark is in, the third tab's first row offers 去订正.
        until(() -> action(list, 2).equals("去订正"));
        rowOf(list, 2).findViewById(R.id.rl_content).performClick();
        Activity marked = app.follow(1000);
        // describe returns the screen's shown text, so the check waits until the marked status
        // appears anywhere on it.
        until(() -> AppDriver.describe(marked).contains("需订正"));
        // the first question's history: the teacher's one marking
        marked.findViewById(R.id.tv_go_history_work).performClick();
        Activity history = app.follow(1000);
        until(() -> ((ListView) history.findViewById(R.id.listView)).getAdapter() != null);
        // Exactly one history entry: the single marking posted above.
        assertEquals(1, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /**
     * Builds a handed-in homework with every answer marked right using only API calls, then checks
     * that the third tab offers just 查看 and opens ModificationActivity showing question 1 of 2 as
     * right.
     */
    @Test
    public void homeworkMarkedAllRightIsOnlyViewed() throws Exception {
        Activity main = loginAndEnrol();
        // premise: the homework was handed in (as above) and the teacher found every answer right
        JsonObject hw = app.api("interface/twStudentHomework/MyHomeworkList", me, "page", 1, "status", 0)
                .getAsJsonObject("result").getAsJsonArray("myHomework").get(0).getAsJsonObject();
        String pk = hw.get("pk_homework_student").getAsString(), id = hw.get("fk_homework").getAsString();
        JsonArray answers = new JsonArray(), marks = new JsonArray();
        // Builds one answer and one right mark for each question of the homework, so both arrays
        // have as many entries as the question list.
        for (JsonElement q : app.api("interface/twStudentHomework/MyHomework", me, "homeworkId", id)
                .getAsJsonObject("result").getAsJsonArray("list")) {
            // Concatenating the JsonElement inserts its JSON text, so a string pk_question stays
            // quoted inside the parsed object.
            answers.add(JsonParser.parseString("{thumb:'a.png',small_thumb:'a.png',fk_question:" + q.getAsJsonObject().get("pk_question") + "}"));
            marks.add(JsonParser.parseString("{imgFlag:'1'}"));
        }
        // The submit reply is not checked; only the teacher's marking reply below is asserted.
        app.api("interface/twStudentHomework/SubmitMyHomework", me, "homeworkId", id, "fkHomeworkStudent", pk, "type", 0, "data", answers);
        assertEquals(0, app.api("interface/teacherTask/CorrectHomework", token("13900000101", "teach101"),
                "pkTaskStudent", pk, "taskImages", marks).get("code").getAsInt());

        UIHelper.goToMyHomeworkActivity(main);
        Activity list = app.follow(1000);
        assertTrue(clickText(list.getWindow().getDecorView(), "已完成"));
        // A homework marked all right offers 查看 on the third tab, where a wrong mark gave 去订正 in
        // the test above.
        until(() -> action(list, 2).equals("查看"));
        rowOf(list, 2).findViewById(R.id.rl_content).performClick();
        Activity marked = app.follow(1000);
        assertTrue(marked instanceof ModificationActivity);
        // Both the position 1/2 and the 正确 verdict must be on screen together before the test
        // passes.
        until(() -> AppDriver.describe(marked).contains("1/2") && AppDriver.describe(marked).contains("正确"));
    }

    /**
     * A note written for a replay position shows up in the note centre with its time, can be
     * edited and deleted, and the centre then reports that there are no notes.
     */
    @Test
    public void noteIsAddedAndSeenInTheNoteCentreThenEditedAndDeleted() throws Exception {
        Activity main = loginAndEnrol();
        // what the player's "write a note" opens for a replay at 2:05 of lesson 1001
        PlayerNoteListResult.ResultEntity.ItemsEntity at = new PlayerNoteListResult.ResultEntity.ItemsEntity();
        at.planId = "1001";
        at.videoStatus = "3";
        at.playTimeTmp = "125";
        UIHelper.showPlayerNoteEditActivity(main, 12, at);
        Activity write = app.follow(1000);
        ((EditText) write.findViewById(R.id.edit_player_note)).setText("竖式要对齐");
        write.findViewById(R.id.iv_player_note_save).performClick();
        // Saving closes the editor; the note is then fetched through the note centre rather than
        // read from the editor.
        until(write::isFinishing);

        UIHelper.goToMyCourseNoteCenterActivity("", "", "11", 1, "1", main);
        Activity centre = app.follow(1000);
        ListView notes = centre.findViewById(R.id.listview);
        // Rows only exist once the note list reply has been laid out.
        until(() -> notes.getChildCount() > 0);
        String screen = AppDriver.describe(centre);
        // playTimeTmp 125 seconds is shown as minutes and seconds: 125 = 2 × 60 + 5, so 02:05.
        assertTrue(screen, screen.contains("竖式要对齐") && screen.contains("02:05"));

        // getChildAt(0) is the laid-out first row, unlike rowOf, so its edit and delete buttons
        // are the ones on screen.
        notes.getChildAt(0).findViewById(R.id.ll_note_edit).performClick();
        Activity edit = app.follow(1000);
        ((EditText) edit.findViewById(R.id.et_put_homework)).setText("竖式要对齐，进位别漏");
        edit.findViewById(R.id.rl_save).performClick();
        until(edit::isFinishing);
        // The editor's result is passed to the centre by hand, with the editor's own intent,
        // result code and data, so the centre's result handling runs and the list refreshes.
        shadowOf(centre).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        until(() -> AppDriver.describe(centre).contains("竖式要对齐，进位别漏"));

        notes.getChildAt(0).findViewById(R.id.ll_note_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete empties the adapter once the server has replied.
        until(() -> notes.getAdapter().getCount() == 0);
        // Code 3002 for plan 1001 is the reply the test expects once no note is left.
        assertEquals(3002, app.api("interface/note/NoteList", me, "planId", "1001").get("code").getAsInt());
        // opened again with no notes: it says so
        UIHelper.goToMyCourseNoteCenterActivity("", "", "11", 1, "1", main);
        Activity none = app.follow(1000);
        until(() -> AppDriver.describe(none).contains("暂时没有笔记"));
    }

    @Test
    public void classTestIsAnsweredCommittedAndScored() throws Exception {
        Activity main = loginAndEnrol();
        UIHelper.showTestClass(main, "801");
        Activity host = app.follow(1000);
        // The test appears as a dialog over host, so its views are looked up through the dialog
        // window.
        View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> text(v, R.id.tv_title).equals("第1讲随堂测"));
        WebView page = v.findViewById(R.id.wb_content);
        // The bridge object the page sees as classTest; calling it does what the page's option
        // clicks would.
        ClassTestJs js = (ClassTestJs) shadowOf(page).getJavascriptInterface("classTest");
        // the page: the student picks B (right) on question 1, goes on, picks C (wrong) on question 2, commits
        js.onOptionClick("B");
        v.findViewById(R.id.btn_next).performClick();
        // Moving on makes the app ask the page for its chosen option; the reply B matches what was
        // picked.
        pageAnswers(page, "B");
        js.onOptionClick("C");
        v.findViewById(R.id.btn_commit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pageAnswers(page, "C"); // sends the answer shown, then commits
        // A second getOption follows the confirmation; pageAnswers only replies to a callback
        // different from the last one, so each reply goes to a new request.
        pageAnswers(page, "C");
        until(() -> text(v, R.id.tv_answer_status).equals("已提交，等待老师公布答案"));
        // After showing the submitted status the host screen finishes without further input.
        until(host::isFinishing);

        // opened again: the test is over, the marked paper shows the score
        UIHelper.showTestClass(main, "801");
        app.follow(1000);
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Accuracy is empty until the result reply arrives; one right out of two gives 50%.
        until(() -> !text(result, R.id.tv_accuracy).isEmpty());
        assertEquals("50%", text(result, R.id.tv_accuracy));
        // The first question's answer, B, is the one shown as the student's.
        assertEquals("B", text(result, R.id.tv_my_answer));
    }

    /** The question page answers the app's getOption(...) call with the picked option. */
    private void pageAnswers(WebView page, String option) throws Exception {
        // Waits for a JavaScript evaluation whose callback is not the one already answered, so two
        // requests in a row each get their own reply.
        until(() -> shadowOf(page).getLastEvaluatedJavascriptCallback() != null && shadowOf(page).getLastEvaluatedJavascriptCallback() != asked);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("getOption("));
        asked = shadowOf(page).getLastEvaluatedJavascriptCallback();
        // evaluateJavascript reports a string result as JSON text, so option B is sent as "B" with
        // its quotes.
        asked.onReceiveValue("\"" + option + "\"");
    }

    /** Lets the app run until it shows what the test waits for (replies of the stand-in take real time). */
    private void until(BooleanSupplier shown) throws Exception {
        // At most 300 rounds of 100 ms, about 30 s of settling, stopping early once the condition
        // holds; the assert afterwards fails the test if it never did.
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) app.settle(100);
        assertTrue(shown.getAsBoolean());
    }

    private static String text(Object in, int id) {
        // Works for an Activity or a View, such as a dialog's decor view; the found view is cast
        // to TextView, so a missing id or a view of another type throws instead of returning text.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Logs in as the demo student through the login screen; the student has joined course 1 (free). */
    private Activity loginAndEnrol() throws Exception {
        // After launch, the first screen's btn_redirect leads on; main then starts, and with
        // nobody logged in it starts the login screen, so the two follows pick up main and then
        // login, in that order.
        app.launch();
        app.follow(5000);
        app.current.findViewById(R.id.btn_redirect).performClick();
        Activity main = app.follow(3000);
        Activity login = app.follow(3000);
        app.logIn("13800000000", "123456");
        until(login::isFinishing);
        // Once login has finished main is in front again, so the driver is pointed back at it.
        app.current = main;
        // A separate API login gets the token that the test's own API calls use as this student.
        me = token("13800000000", "123456");
        assertEquals(0, app.api("interface/user/addReg", me, "courseId", "1", "classId", "11").get("code").getAsInt());
        return main;
    }

    private static ListView listOf(Activity list, int tab) {
        // The tab index is the fragment's position in the support fragment manager, so indices 0,
        // 1 and 2 are used as the first, second and third HomeWorkListFragment.
        return ((HomeWorkListFragment) ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(tab))
                .getView().findViewById(R.id.listview);
    }

    /** The first row of the homework list on a tab, as shown. */
    private static View rowOf(Activity list, int tab) {
        ListView lv = listOf(list, tab);
        // A new view for position 0 built from the adapter; it isn't the list's child, so it
        // reflects the data rather than the layout.
        return lv.getAdapter().getView(0, null, lv);
    }

    /** What the first row of a tab offers to do ("" while the tab has no list). */
    private static String action(Activity list, int tab) {
        return listOf(list, tab).getAdapter() == null ? "" : text(rowOf(list, tab), R.id.tv_action);
    }

    private static HomeworkListBean.ResultEntity.MyHomework itemOf(Activity list, int tab) {
        // The adapter items are cast to MyHomework, so their status and keys can be read directly.
        return (HomeworkListBean.ResultEntity.MyHomework) listOf(list, tab).getAdapter().getItem(0);
    }

    private static boolean clickText(View v, String text) {
        // A matching TextView returns performClick's result, which is true only if a click
        // listener ran; a match without a listener lets the search go on to later views.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.performClick();
        // Depth first, in child order, so the first match in layout order is the one clicked;
        // false means nothing was clicked.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private String token(String mobile, String password) throws Exception {
        // Logs in over the API with an empty token and returns result.token, used here both for
        // the student and for the teacher.
        return app.api("interface/login", "", "name", mobile, "password", password).getAsJsonObject("result").get("token").getAsString();
    }

}
