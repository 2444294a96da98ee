/*
 * Runs the quiz overlays for a video-playback activity: a full-screen answer card for questions
 * the teacher pushes, and a small two-choice interaction dialog with a countdown. onSendAnswerCard
 * resets the shared answer state and shows the card. fillUI then sets up the header and option
 * list for the question type. Taps go through onClickItem into selectenAnswer, and commitAnswer
 * joins them and sends the answer over the web socket. Question-bank questions are rendered by a
 * WebView page instead, which hands the chosen answer back through a JavaScript alert caught in
 * onJsAlert. onSendAnswer later shows the teacher's result and starts a 30-second timer that hides
 * the card.
 */
package com.teldeto.android.widget;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.StudentAnswerEnty;
import com.teldeto.android.bean.TeacherAnswerEnty;
import com.teldeto.android.bean.TeacherQuestionEnty;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.PxToDp;
import com.teldeto.android.util.SimpleTextWatcher;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

/**
 * Each dialog and its views are built once, on first use, and reused for every later question, so
 * every entry point must reset whatever state the previous question left behind.
 */
public class PlayVideoInteractAnswerCardDialogManger {
    private PlayVideoFrameActivity mActivity;
    private View contentView;

    /**
     * Set to false for each new question and to true only once an answer has been sent, by
     * commitAnswer or onJsAlert; while true, option taps and further submits are ignored.
     */
    private boolean answerHadSelected;//如果答案选中或者提交，置为true，反之为false
    private ListView answerSelectedList;
    private MyAdapter adapter;
    private TextView submit;
    private TextView answer;
    private Chronometer tvTime;
    private ImageButton cancel;
    private ImageView iv_answer_status;//试题XO标识
    private TextView ansertType;
    private LinearLayout ll_true_answer;//标准答案Container
    /**
     * True from onSendAnswerCard until onSendAnswer arrives with the teacher's result; after that,
     * both submit paths stop sending.
     */
    private boolean ifCanCommitAnswerFlag;//是否可以提交答案

    private View view;
    private WebView textQuestion;
    private EditText tiankong;
    /**
     * Final answer text for the current question: the gap-filling input, the string returned by
     * the page's alert, or the selected option letters joined with commas.
     */
    private String sureAnswer;

    private String TAG = PlayVideoInteractAnswerCardDialogManger.class.getCanonicalName();

    private final String SIGNAL = "signal"; // 发送答案时使用的消息信号
    // 题目类型
    // 判断题
    private final int judgeType = 1, otherType = 0;
    /**
     * Set by fillUI from the question type and read by onSendAnswer to word the correct answer as
     * true/false instead of a letter.
     */
    private boolean isJudgeType = false;
    // 备课-单选
    private final int PREPARE_LESSONS_SINGLE_CHOICE = 1;
    // 备课-多选
    private final int PREPARE_LESSONS_MULTIPLE_CHOICE = 2;
    // 题库-单选
    private final int QUESTION_BANK_SINGLE_CHOICE = 3;
    // 题库-多选
    private final int QUESTION_BANK_MULTIPLE_CHOICE = 4;
    // 题库-填空
    private final int QUESTION_BANK_GAP_FILLING = 5;
    // 快问快答-单选
    private final int QUICK_SINGLE_CHOICE = 10;
    // 快问快答-多选
    private final int QUICK_MULTIPLE_CHOICE = 11;
    // 快问快答-判断
    private final int QUICK_JUDGE = 12;
    // 快问快答-填空
    private final int QUICK_GAP_FILLING = 13;

    // 由用户出发端的题型  没用上
    private final int INTERACTION_ANSWER = 20;

    // 学生答案
    private final int STUDENT_ANSWER = 1018;
    //展示选择的结果
    private List<String> selectenAnswer = new ArrayList<>();
    private final String CLEAR = "";
    private TeacherQuestionEnty mTeacherQuestionEnty;
    private String exam_id;//答题卡ID
    /**
     * JSON of the last answer sent from the interaction dialog.
     */
    private String body;
    /**
     * Created by the first fillUI that has question text; later questions only swap its data
     * through setData, so the WebView keeps one client.
     */
    private MyWebViewClient mMyWebViewClient;

    /**
     * Callback for the answer statistics request; it only logs the outcome, so a failed request
     * leaves the card unchanged.
     */
    private final TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.analytics(TAG, "response " + response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
            TLog.analytics(TAG, "onFailure");
        }
    };

    /**
     * Runs only from answerCardDialog, the first time the dialog is created, so views are found
     * and the text watcher is attached exactly once. It also sets mActivity, which
     * cancelAnswerCardDialog needs.
     */
    private void initAnswerCardData(final PlayVideoFrameActivity activity) {
        mActivity = activity;
        contentView = View.inflate(activity, R.layout.show_answer_card_dialog_1,
                null);
        answerSelectedList = (ListView) contentView.findViewById(R.id.answer_selected);
        submit = (TextView) contentView.findViewById(R.id.bt_submit);
        answer = (TextView) contentView.findViewById(R.id.answer);
        tvTime = (Chronometer) contentView.findViewById(R.id.tv_time);
        cancel = (ImageButton) contentView.findViewById(R.id.cancel);
        iv_answer_status = (ImageView) contentView.findViewById(R.id.iv_answer_status);
        // addHeader creates tiankong, so the null check below only guards against the header
        // layout lacking that view.
        addHeader(activity);
        if (tiankong != null)
            tiankong.addTextChangedListener(mTextWatcher);

    }

    private AlertDialog mAnswerCardDialog;

    /**
     * Lazily builds the card dialog, closes the interaction dialog, and shows the card if the
     * activity is alive and the card is not already up. Window setup and click listeners run on
     * every show, so a card dismissed and shown again gets them applied afresh.
     */
    public void answerCardDialog(final PlayVideoFrameActivity activity) {
        if (mAnswerCardDialog == null) {
            initAnswerCardData(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.theme_transparent);
            mAnswerCardDialog = builder.create();
        }
        if (mHuDongDialog != null && mHuDongDialog.isShowing())
            mHuDongDialog.dismiss();
        // If the card is already showing, nothing here runs, and callers just update the existing
        // views.
        if (!activity.isFinishing() && !mAnswerCardDialog.isShowing()) {
            mAnswerCardDialog.show();
            // Clearing these flags lets the dialog window take focus and bring up the soft
            // keyboard for the gap-filling input.
            mAnswerCardDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mAnswerCardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // AlertDialog installs its own layout when it is first shown, so the custom content
            // has to be set after show() to replace it.
            mAnswerCardDialog.setContentView(contentView);
            mAnswerCardDialog.setCancelable(false);
            mAnswerCardDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = mAnswerCardDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogWindow.setWindowAnimations(R.style.answer_card_dialog_animation);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAnswerCardDialog.dismiss();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitAnswer(activity);
                }
            });
        }
    }

    /**
     * Broadcasts the hide action so other receivers can react, then closes both dialogs. It relies
     * on mActivity, which is only set once the card has been created.
     */
    public void cancelAnswerCardDialog() {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_ANSCARD_HIDE");
        mActivity.sendBroadcast(intent);
        if (mAnswerCardDialog != null && mAnswerCardDialog.isShowing())
            mAnswerCardDialog.dismiss();
        if (mHuDongDialog != null && mHuDongDialog.isShowing())
            mHuDongDialog.dismiss();
    }

    /**
     * Entry point for a new question. It stops any pending result timer, resets the card to its
     * waiting state with a fresh timer, clears the previous answer, restores the gap-filling
     * input, and redraws through fillUI.
     */
    public void onSendAnswerCard(TeacherQuestionEnty mTeaQueEnty, final PlayVideoFrameActivity activity) {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW");
        activity.sendBroadcast(intent);
        // Cancelling here keeps the 30-second auto-hide from an earlier result from closing this
        // new question.
        mAnswerCard.cancel();
        // Must come before the view calls below, because on first use the views only exist after
        // this call.
        answerCardDialog(activity);
        answerSelectedList.setVisibility(View.VISIBLE);
        answer.setVisibility(View.INVISIBLE);
        iv_answer_status.setVisibility(View.INVISIBLE);
        submit.setText("");
        submit.setBackgroundResource(R.drawable.btn_submit_2);
        answerSelectedList.setEnabled(true);
        // Rebasing to the current elapsed time makes the chronometer count up from zero for this
        // question.
        tvTime.setBase(SystemClock.elapsedRealtime());
        tvTime.start();
        ifCanCommitAnswerFlag = true;
        showWaitCommitAnswer();

        answerHadSelected = false;//置为false

        mTeacherQuestionEnty = mTeaQueEnty;
        sureAnswer = CLEAR;
        selectenAnswer.clear();

        // Undoes myAnswer, which after a gap-filling submit shrinks the box to 30 dp, greys it and
        // makes it unfocusable; here it goes back to a 76 dp editable box with black text.
        if (mTeacherQuestionEnty.getqType() == QUICK_GAP_FILLING || mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING) {
            if (tiankong != null) {
                tiankong.setText("");
                tiankong.setTextColor(activity.getResources().getColor(R.color.black));
                tiankong.setFocusableInTouchMode(true);
                ViewGroup.LayoutParams mLayoutParams = tiankong.getLayoutParams();
                mLayoutParams.height = PxToDp.dip2px(activity, 76);
                tiankong.setLayoutParams(mLayoutParams);
                int padding = PxToDp.dip2px(activity, 6);
                tiankong.setPadding(padding, padding, 0, 0);
            }
        }
        // exam_id is what both submit paths and the statistics request send, so it must match the
        // question currently shown.
        exam_id = mTeaQueEnty.getId();
        if (ll_true_answer != null)
            ll_true_answer.setVisibility(View.GONE);
        fillUI(activity);
    }

    /**
     * Shows the teacher's result. It starts the 30-second auto-hide, blocks further submits and
     * parses the payload into a TeacherAnswerEnty. It then marks the user right, unanswered or
     * wrong, and prints the correct answer.
     */
    public void onSendAnswer(WebSocketEnty.ResultEntity answerListEnty, final PlayVideoFrameActivity activity) {
        Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_ANSCARD_SHOW");
        activity.sendBroadcast(intent);
        mAnswerCard.start();
        answerCardDialog(activity);
        ifCanCommitAnswerFlag = false;
        // The result arrives as a JSON string in the message's c field and is parsed with Gson.
        TeacherAnswerEnty enty = new Gson().fromJson(answerListEnty.getC(), TeacherAnswerEnty.class);
        List<TeacherAnswerEnty.RankEntity> rank = enty.getRank();
        List<TeacherAnswerEnty.UnanswerEntity> unanswer = enty.getUnanswer();
        submit.setBackgroundResource(R.color.transparent);
        submit.setTextColor(activity.getResources().getColor(R.color.text_e32a28));
        iv_answer_status.setVisibility(View.VISIBLE);
        // The rank list is checked first; noAnswer has side effects (button text and a statistics
        // request), so it only runs for users not found there.
        if (answerRight(rank)) {
            iv_answer_status.setBackgroundResource(R.drawable.answer_right);
            submit.setText("恭喜您，答对了");
        } else if (noAnswer(unanswer, activity)) {
            iv_answer_status.setBackgroundResource(R.drawable.answer_wrong);
            submit.setText("很遗憾，时间到了");
            // The chronometer is stopped only in this branch; in the other branches it was already
            // stopped by a submit.
            tvTime.stop();
        } else {
            iv_answer_status.setBackgroundResource(R.drawable.answer_wrong);
            submit.setText("很遗憾,答错了");
        }
        answerSelectedList.setEnabled(false);
        answer.setVisibility(View.VISIBLE);
        // For judge questions, an answer of A in any letter case is shown as "correct" and any
        // other value as "wrong".
        if (isJudgeType) {
            if (enty.getAnswer().equalsIgnoreCase("A")) {
                answer.setText("【正确答案：正确】");
            } else
                answer.setText("【正确答案：错误】");
        } else {
            answer.setText("【正确答案：" + enty.getAnswer() + "】");
        }

    }

    /**
     * Returns true if the user is not logged in, is not enrolled, or appears in the unanswered
     * list; each case also sets the button text. Only the last case also reports statistics with a
     * null answer list. An empty unanswered list for a logged-in, enrolled user gives false.
     */
    private boolean noAnswer(List<TeacherAnswerEnty.UnanswerEntity> nanswerList, PlayVideoFrameActivity activity) {
        if (!UserManager.getInstance().isLogin()) {
            submit.setText("请先登录再答题");
            return true;
        }
        if (!activity.getCommPresenter().isApplyCourse()) {
            submit.setText("请报名后再答题");
            return true;
        }
        for (int i = 0; i < nanswerList.size(); i++) {
            // The numeric login uid is turned into a string by concatenation so it can be compared
            // with the entity's string id.
            if (nanswerList.get(i).getId().equals(UserManager.getInstance().getLoginUid() + "")) {
                submit.setText("很遗憾，时间到了");
                GN100Api.sendAnswerCardStatistics(exam_id, null, mHandler);
                return true;
            }
        }
        return false;
    }

    /**
     * Being listed in rank counts as a correct answer; a linear scan compares each id with the
     * login uid as a string, and an empty list gives false.
     */
    private boolean answerRight(List<TeacherAnswerEnty.RankEntity> rank) {
        for (int i = 0; i < rank.size(); i++)
            if (rank.get(i).getId().equals(UserManager.getInstance().getLoginUid() + "")) {
                return true;
            }
        return false;
    }


    // ViewHolder 设计模式
    class ViewHolder {

        @BindView(R.id.option)
        public TextView option;
        @BindView(R.id.selected)
        public TextView selected;
        @BindView(R.id.tv_true_answer)
        public ImageView trueAnswer;
        @BindView(R.id.ll_item)
        public LinearLayout ll_item;

        /**
         * ButterKnife fills the annotated fields from the given row, so the view must come from a
         * layout holding all four ids.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderJudge {

        @BindView(R.id.ib_judge_right)
        public ImageView ib_judge_right;
        @BindView(R.id.judge_right)
        public FrameLayout judge_right;
        @BindView(R.id.ib_judge_wrong)
        public ImageView ib_judge_wrong;
        @BindView(R.id.judge_wrong)
        public FrameLayout judge_wrong;

        /**
         * Same binding for the judge row; the view needs both the image and frame ids for right
         * and wrong.
         */
        public ViewHolderJudge(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private AlertDialog mHuDongDialog;
    /**
     * Countdown label of the interaction dialog, re-found each time that dialog is inflated.
     */
    private TextView time;

    /**
     * Both timers read these fields in their initializers, so these declarations must stay above
     * the timers or the timers would be built with zero values.
     */
    private long mMillisInFuture = 30000;

    private long mCountDownInterval = 1000;

    /**
     * 互动答题倒计时，结束时关闭对话框
     */
    private final CountDownTimer mVerifyTimer = new CountDownTimer(
            mMillisInFuture, mCountDownInterval) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated; for example 29,850 ms left divided by 1000 shows 29.
            int second = (int) (millisUntilFinished / mCountDownInterval);
            time.setText(second + "");
        }

        @Override
        public void onFinish() {
            time.setText("0");
            // Also called directly by the interaction buttons after cancel(), to show 0 and close
            // the dialog at once.
            mHuDongDialog.dismiss();
        }
    };

    /**
     * Auto-hide for the result screen: started by onSendAnswer, cancelled by onSendAnswerCard, and
     * when it runs out it hides the card through cancelAnswerCardDialog.
     */
    private final CountDownTimer mAnswerCard = new CountDownTimer(
            mMillisInFuture, mCountDownInterval) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            cancelAnswerCardDialog();
        }
    };

    /**
     * Shows the two-choice interaction dialog, but only to a logged-in, enrolled user. A new
     * layout is inflated on every show, sized from dimension resources, and a 30-second countdown
     * is started. Each button sends its letter for the question id over the web socket and closes
     * the dialog.
     */
    public void showHuDongWenDaDialog(TeacherQuestionEnty mTeaQueEnty, final String planId, final PlayVideoFrameActivity activity) {
        if (!UserManager.getInstance().isLogin() || !activity.getCommPresenter().isApplyCourse())
            return;
        if (mHuDongDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.theme_transparent);
            mHuDongDialog = builder.create();
        }
        if (mAnswerCardDialog != null && mAnswerCardDialog.isShowing()) {
            mAnswerCardDialog.dismiss();
        }
        if (!activity.isFinishing() && !mHuDongDialog.isShowing()) {
            mHuDongDialog.show();

            View view = View.inflate(activity, R.layout.hudong_dialog, null);
            mHuDongDialog.setContentView(view);
            mHuDongDialog.setCancelable(false);
            mHuDongDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = mHuDongDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = activity.getResources().getDimensionPixelOffset(R.dimen.x720);
            lp.height = activity.getResources().getDimensionPixelOffset(R.dimen.y512);
            dialogWindow.setAttributes(lp);
            mVerifyTimer.start();
            TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
            TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
            FrameLayout fl_cancel = (FrameLayout) view.findViewById(R.id.fl_cancel);
            time = (TextView) view.findViewById(R.id.time);
            try {
                // Labels take the text after the first space of answer entries 1 and 0; for
                // example "A Yes" becomes "Yes".
                tv_no.setText(mTeaQueEnty.getAnswer().get(1).split(" ")[1]);
                tv_yes.setText(mTeaQueEnty.getAnswer().get(0).split(" ")[1]);
            } catch (Exception e) {
                e.printStackTrace();
                tv_no.setText(mTeaQueEnty.getAnswer().get(1));
                tv_yes.setText(mTeaQueEnty.getAnswer().get(0));
            }

            // One answer object is shared by both listeners; each click sets its letter just
            // before serializing.
            final StudentAnswerEnty mStudentAnswerEnty = new StudentAnswerEnty();
            mStudentAnswerEnty.id = mTeaQueEnty.getId();

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStudentAnswerEnty.answer = "B";
                    body = mStudentAnswerEnty.toJson();
                    // cancel() stops further ticks, and the direct onFinish() call shows 0 and
                    // dismisses without waiting for the countdown.
                    mVerifyTimer.cancel();
                    mVerifyTimer.onFinish();
                    MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, body, STUDENT_ANSWER, 0, "");
                    mHuDongDialog.dismiss();
                }
            });
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStudentAnswerEnty.answer = "A";
                    body = mStudentAnswerEnty.toJson();
                    mVerifyTimer.cancel();
                    mVerifyTimer.onFinish();
                    MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, body, STUDENT_ANSWER, 0, "");
                    mHuDongDialog.dismiss();
                }
            });
            fl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHuDongDialog.dismiss();
                }
            });
        }

    }


    /**
     * Closes whichever dialogs are showing; unlike cancelAnswerCardDialog, it sends no hide
     * broadcast.
     */
    public void dismissDialog() {
        if (mHuDongDialog != null && mHuDongDialog.isShowing())
            mHuDongDialog.dismiss();
        if (mAnswerCardDialog != null && mAnswerCardDialog.isShowing())
            mAnswerCardDialog.dismiss();
    }

    /**
     * The incoming position counts the list header as row 0, so it is shifted down by one to index
     * the answer list. Single-choice and judge questions keep at most one letter, and tapping the
     * chosen one clears it. Multiple-choice questions toggle the tapped letter in or out. Other
     * types ignore taps, and every call ends with a redraw.
     */
    private void onClickItem(int position, PlayVideoFrameActivity activity) {
        if (answerHadSelected) {
            return;
        }
        switch (mTeacherQuestionEnty.getqType()) {
            case PREPARE_LESSONS_SINGLE_CHOICE:
            case QUESTION_BANK_SINGLE_CHOICE:
            case QUICK_SINGLE_CHOICE:
            case QUICK_JUDGE:
                // Example: the first option row arrives as position 1 and maps to answer entry 0.
                position = position - 1;
                if (answerIsSelected(position)) {
                    selectenAnswer.clear();
                } else {
                    selectenAnswer.clear();
                    // The stored key is the text before the first space, upper-cased; for example
                    // "b Paris" is stored as "B".
                    selectenAnswer.add(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                }
                break;
            case PREPARE_LESSONS_MULTIPLE_CHOICE:
            case QUESTION_BANK_MULTIPLE_CHOICE:
            case QUICK_MULTIPLE_CHOICE:
                position = position - 1;
                if (answerIsSelected(position)) {
                    selectenAnswer.remove(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                } else {
                    selectenAnswer.add(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                }
                break;
            default:
                break;
        }
        fillUI(activity);
    }

    /**
     * Checks whether the letter of answer entry position, worked out the same way as in
     * onClickItem, is already chosen. An empty selection returns false without reading the answer
     * list.
     */
    private boolean answerIsSelected(int position) {
        if (selectenAnswer.size() == 0)
            return false;
        if (selectenAnswer.contains(mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase()))
            return true;
        return false;
    }

    /**
     * Lists the options of mTeacherQuestionEnty and redraws from selectenAnswer each time fillUI
     * notifies it.
     */
    private class MyAdapter extends BaseAdapter {
        private PlayVideoFrameActivity activity;

        public MyAdapter(PlayVideoFrameActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Question-bank types get no rows because the WebView page shows their options; a
            // judge question uses one row holding both choices; other types get one row per answer
            // entry.
            switch (mTeacherQuestionEnty.getqType()) {
                case QUESTION_BANK_SINGLE_CHOICE:
                case QUESTION_BANK_MULTIPLE_CHOICE:
                case QUESTION_BANK_GAP_FILLING:
                    return 0;
                case QUICK_JUDGE:
                    return 1;
                default:
                    return mTeacherQuestionEnty.getAnswer().size();
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep judge rows and option rows in separate recycle pools;
            // getItemViewType returns 0 or judgeType (1), both below this count.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (mTeacherQuestionEnty.getqType() == QUICK_JUDGE) {
                return judgeType;
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            //根据位置得到view对象
            int type = getItemViewType(position);
            if (type == judgeType) {
                ViewHolderJudge holder = null;
                //1、复用convertView
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.list_item_answer_judge, null);
                    //2、减少findviewbyid的次数
                    holder = new ViewHolderJudge(convertView);
                    //3、holder与view进行绑定
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderJudge) convertView.getTag();
                }
                // In the judge row, answer entry 0 is the "right" choice and entry 1 the "wrong"
                // one; the chosen side gets the _1 drawable and the other the _2 drawable.
                if (answerIsSelected(0)) {
                    holder.ib_judge_right.setBackgroundResource(R.drawable.answer_judge_right_1);
                    holder.ib_judge_wrong.setBackgroundResource(R.drawable.answer_judge_wrong_2);
                } else if (answerIsSelected(1)) {
                    holder.ib_judge_right.setBackgroundResource(R.drawable.answer_judge_right_2);
                    holder.ib_judge_wrong.setBackgroundResource(R.drawable.answer_judge_wrong_1);
                } else {
                    holder.ib_judge_right.setBackgroundResource(R.drawable.answer_judge_right_2);
                    holder.ib_judge_wrong.setBackgroundResource(R.drawable.answer_judge_wrong_2);
                }
                // Passing 1 and 2 lines up with onClickItem's shift by one, which selects answer
                // entry 0 or 1.
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.judge_right:
                                onClickItem(1, activity);
                                break;
                            case R.id.judge_wrong:
                                onClickItem(2, activity);
                                break;
                            default:
                                break;
                        }
                    }
                };
                holder.judge_right.setOnClickListener(listener);
                holder.judge_wrong.setOnClickListener(listener);
            } else {
                ViewHolder holder = null;
                //1、复用convertView
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.list_item_teacher_answer_selected, null);
                    //2、减少findviewbyid的次数
                    holder = new ViewHolder(convertView);
                    //3、holder与view进行绑定
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Listeners and highlight are reset on every getView, so a recycled row shows the
                // state and position of its new item.
                if (answerIsSelected(position)) {
                    holder.selected.setTextColor(activity.getResources().getColor(R.color.orange));
                    holder.trueAnswer.setBackgroundResource(R.drawable.answer_selcet);
                } else {
                    holder.selected.setTextColor(activity.getResources().getColor(R.color.text_54371b));
                    holder.trueAnswer.setBackgroundResource(R.drawable.answer_opption_bg);
                }
                // Drops only the first character of the entry; for example "A Paris" shows "
                // Paris".
                holder.selected.setText(mTeacherQuestionEnty.getAnswer().get(position).substring(1));
                holder.option.setText(mTeacherQuestionEnty.getqType() == QUICK_JUDGE ? "" : mTeacherQuestionEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.ll_item:
                                // Adds one back so onClickItem's header offset lands on this row's
                                // answer entry.
                                onClickItem(position + 1, activity);
                                break;

                            default:
                                break;
                        }
                    }
                };
                holder.ll_item.setOnClickListener(listener);
            }
            return convertView;        //返回convertView的View对象
        }
    }

    /**
     * Builds the list header once: the question-type label, a WebView for the question text, the
     * gap-filling input and the correct-answer container. The header is added before fillUI first
     * calls setAdapter, the order older ListView versions require. JavaScript is enabled because
     * the template page renders the question and returns the chosen answer.
     */
    private void addHeader(final PlayVideoFrameActivity activity) {
        if (view == null) {
            view = View.inflate(activity, R.layout.answer_tital, null);
            ansertType = (TextView) view.findViewById(R.id.tv_question_type);
            textQuestion = (WebView) view.findViewById(R.id.text_question);
            tiankong = (EditText) view.findViewById(R.id.tiankong);
            tiankong.setLongClickable(false);
            ll_true_answer = (LinearLayout) view.findViewById(R.id.ll_true_answer);
            answerSelectedList.addHeaderView(view);
            WebSettings mWebSettings = textQuestion.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setAllowFileAccess(true);

            // 页面通过 alert 返回题库题目的答案
            textQuestion.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(final WebView view, String url, String message,
                                         final JsResult result) {
                    TLog.log("onJsAlert", "onJsAlert " + message);
                    sureAnswer = message;
                    if (TextUtils.isEmpty(sureAnswer)) {
                        ToastUtil.showToast("请选择答案", 0, 0, Gravity.CENTER);
                    } else if (ifCanCommitAnswerFlag) {
                        tvTime.stop();
                        showHadCommitAnswer(activity);
                        answerHadSelected = true;//置为true
                        StudentAnswerEnty mStudentAnswerEnty = new StudentAnswerEnty();
                        mStudentAnswerEnty.id = exam_id;
                        mStudentAnswerEnty.answer = sureAnswer;
                        String studentAnswer = mStudentAnswerEnty.toJson();
                        List<String> sortedAnswer = new ArrayList<>();
                        // Example: a message of "A,C" is sent to statistics as the list [A, C].
                        String[] result1 = sureAnswer.split(",");
                        for (String str : result1) {
                            sortedAnswer.add(str);
                        }
                        GN100Api.sendAnswerCardStatistics(exam_id, sortedAnswer, mHandler);
                        MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, studentAnswer, STUDENT_ANSWER, 0, "");
                    }
                    // Confirming and returning true means the WebView shows no native alert box,
                    // and the page script resumes.
                    result.confirm();
                    return true;
                }

            });
            textQuestion.setLongClickable(true);
            // Consuming the long click keeps the WebView from starting text selection.
            textQuestion.setOnLongClickListener(view ->
                    true);
        }
    }

    /**
     * Redraws the card for mTeacherQuestionEnty: type label, judge flag, gap-filling input
     * visibility and question page. It then creates the list adapter or refreshes it. It does
     * nothing until a question has been set.
     */
    private void fillUI(final PlayVideoFrameActivity activity) {
        if (mTeacherQuestionEnty == null)
            return;
        isJudgeType = false;
        switch (mTeacherQuestionEnty.getqType()) {
            case QUICK_SINGLE_CHOICE:
            case QUESTION_BANK_SINGLE_CHOICE:
            case PREPARE_LESSONS_SINGLE_CHOICE:
                ansertType.setText("【单选题】");
                break;
            case QUICK_MULTIPLE_CHOICE:
            case PREPARE_LESSONS_MULTIPLE_CHOICE:
            case QUESTION_BANK_MULTIPLE_CHOICE:
                ansertType.setText("【多选题】");
                break;
            case QUICK_GAP_FILLING:
            case QUESTION_BANK_GAP_FILLING:
                ansertType.setText("【填空题】");
                break;
            case QUICK_JUDGE:
                isJudgeType = true;
                ansertType.setText("【判断题】");
                break;
            default:
                break;
        }
        // Only the quick gap-filling type shows the native input; question-bank gap filling gets
        // its input from the web page.
        tiankong.setVisibility(mTeacherQuestionEnty.getqType() == QUICK_GAP_FILLING ? View.VISIBLE : View.GONE);
        textQuestion.setVisibility(TextUtils.isEmpty(mTeacherQuestionEnty.getText()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mTeacherQuestionEnty.getText())) {
            int optionType;
            // The page's option mode: 1 for bank single choice, 2 for bank multiple choice, and 5
            // for every other type, the same code that commitAnswer passes to getOption for bank
            // gap filling.
            if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE)
                optionType = 1;
            else if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE)
                optionType = 2;
            else
                optionType = 5;
            String json = new Gson().toJson(mTeacherQuestionEnty);
            // The client reads json and optionType only when a page finishes loading, so they are
            // updated here before loadUrl below starts the load.
            if (mMyWebViewClient == null) {
                mMyWebViewClient = new MyWebViewClient(activity, json, optionType);
                textQuestion.setWebViewClient(mMyWebViewClient);
            } else {
                mMyWebViewClient.setData(json, optionType);
            }
            // Only question-bank types load the template; for other types with text, the WebView
            // is shown but not reloaded here.
            if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE || mTeacherQuestionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE || mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING)
                textQuestion.loadUrl("file:///android_asset/question_template/view.html");

        }
        if (adapter == null) {
            adapter = new MyAdapter(activity);
            answerSelectedList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    private void sortList(List<String> studentList) {
        // Orders by the first character only, so letters sort alphabetically; for example [C, A]
        // becomes [A, C]. Collections.sort is stable, so entries with the same first character
        // keep their order.
        Collections.sort(studentList, new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                char[] charArray = lhs.toCharArray();
                char[] charArray2 = rhs.toCharArray();
                if (charArray[0] > charArray2[0])
                    return 1;
                else if (charArray[0] == charArray2[0])
                    return 0;
                else
                    return -1;
            }
        });
    }

    /**
     * Submit button handler. After the login, enrollment and already-submitted checks,
     * question-bank types are handed to the web page, whose alert completes the submit in
     * onJsAlert. Other types need a selection or typed text. The answer is then built and sent
     * over the web socket.
     */
    private void commitAnswer(PlayVideoFrameActivity activity) {
        if (!UserManager.getInstance().isLogin()) {
            ToastUtil.showToast("请先登录再答题", 0, 0, Gravity.CENTER);
            return;
        }
        if (!activity.getCommPresenter().isApplyCourse()) {
            ToastUtil.showToast("请报名后再答题", 0, 0, Gravity.CENTER);
            return;
        }
        if (answerHadSelected) {
            return;
        }

        //如果是填空体
        if (mTeacherQuestionEnty != null) {
            // Typed text replaces sureAnswer only for gap-filling types and only when it is not
            // blank after trimming.
            if (!TextUtils.isEmpty(tiankong.getText().toString().trim())) {
                if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING || mTeacherQuestionEnty.getqType() == QUICK_GAP_FILLING) {
                    sureAnswer = tiankong.getText().toString().trim();
                }
            }
        }
        if (mTeacherQuestionEnty == null)
            return;
        if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE || mTeacherQuestionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE)//题库的题由页面返回答案
        {
            // The page's getOption result comes back through the alert handler in addHeader, which
            // finishes the submit.
            textQuestion.loadUrl("javascript:alert(getOption())");
            return;
        } else if (mTeacherQuestionEnty.getqType() == QUESTION_BANK_GAP_FILLING) {
            textQuestion.loadUrl("javascript:alert(getOption(5))");
            return;
        } else if (selectenAnswer.size() == 0 && TextUtils.isEmpty(sureAnswer)) {
            ToastUtil.showToast("请选择答案", 0, 0, Gravity.CENTER);
            return;
        }
        // The chronometer stops here even when the result has already arrived and the send below
        // is skipped.
        tvTime.stop();//如果提交了，停止计时

        // 发送答案
        if (!ifCanCommitAnswerFlag)
            return;
        showHadCommitAnswer(activity);
        answerHadSelected = true;//置为true

        // Sorting makes the answer independent of tap order; for example tapping C then A sends
        // "A,C".
        sortList(selectenAnswer);
        if (selectenAnswer.size() > 0) {
            for (int i = 0; i < selectenAnswer.size(); i++) {
                // Each letter is appended with a trailing comma, and the last comma is cut off
                // below; for example [A, C] becomes "A,C," and then "A,C".
                sureAnswer += selectenAnswer.get(i) + ",";
            }
            if (sureAnswer.endsWith(",")) {
                sureAnswer = sureAnswer.substring(0, sureAnswer.lastIndexOf(","));//将最后一个逗号去掉
            }
        } else {
            // With no letters selected, this is a gap-filling answer: it is added to
            // selectenAnswer and shown read-only in the input box at 30 dp.
            selectenAnswer.add(sureAnswer);
            myAnswer("我的答案：" + sureAnswer, 30, activity);
        }

        StudentAnswerEnty mStudentAnswerEnty = new StudentAnswerEnty();
        mStudentAnswerEnty.id = exam_id;
        mStudentAnswerEnty.answer = sureAnswer;
        String studentAnswer = mStudentAnswerEnty.toJson();
        MyWebSocketManager.getInstance(activity).sendMessage(SIGNAL, studentAnswer, STUDENT_ANSWER, 0, "");
        TLog.log(TAG, "发送答案");
    }

    /**
     * Waiting state: the submit button is shown with its clickable background.
     */
    private void showWaitCommitAnswer() {
        submit.setVisibility(View.VISIBLE);
        submit.setBackgroundResource(R.drawable.answer_card_submit_bt);
    }

    /**
     * Submitted state: transparent background, red text and the "committed" string; the click
     * listener stays, but answerHadSelected blocks another submit.
     */
    private void showHadCommitAnswer(PlayVideoFrameActivity activity) {
        submit.setVisibility(View.VISIBLE);
        submit.setBackgroundResource(R.color.transparent);
        submit.setTextColor(activity.getResources().getColor(R.color.text_c12c20));
        submit.setText(R.string.answer_commited);

    }

    /**
     * Turns the gap-filling input into a read-only line showing hadCommitStr, at a height of dp
     * converted to pixels and with 6 dp top and left padding.
     */
    private void myAnswer(String hadCommitStr, int dp, PlayVideoFrameActivity activity) {
        tiankong.setText(hadCommitStr);
        tiankong.setTextColor(activity.getResources().getColor(R.color.light_black));
        tiankong.setFocusable(false);
        ViewGroup.LayoutParams mLayoutParams = tiankong.getLayoutParams();
        mLayoutParams.height = PxToDp.dip2px(activity, dp);
        tiankong.setLayoutParams(mLayoutParams);
        int padding = PxToDp.dip2px(activity, 6);
        tiankong.setPadding(padding, padding, 0, 0);
    }

    /**
     * On every text change it replaces the input's filters with a 12-character length limit,
     * whether or not the text contains Chinese characters.
     */
    private TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                if (StringUtil.isContainChinese(s.toString())) {
                    tiankong.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                } else {
                    tiankong.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };

    /**
     * Shows a wait dialog while the question page loads. When loading finishes it hides the dialog
     * and passes the question JSON and option mode to the page's Question.init.
     */
    private class MyWebViewClient extends WebViewClient {
        private int optionType;
        private PlayVideoFrameActivity activity;
        private String json;

        /**
         * Only stores the values; they take effect at the next onPageFinished, so a page that has
         * already loaded does not see them.
         */
        public void setData(String json, int optionType) {
            this.json = json;
            this.optionType = optionType;
        }

        public MyWebViewClient(PlayVideoFrameActivity activity, String json, int optionType) {
            this.activity = activity;
            this.json = json;
            this.optionType = optionType;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DialogUtil.showWaitDialog(activity, false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogUtil.hideWaitDialog();
            // The Gson output is placed directly into the script as a JavaScript object literal,
            // followed by the option mode number.
            textQuestion.loadUrl("javascript:Question.init(" + json + "," + optionType + ")");
        }
    }
}
