/*
 * Runs an in-class quiz in a full-screen dialog. A local HTML page in a WebView renders each
 * question through a JavaScript bridge, and a grid of question numbers lets the student jump
 * between questions. requestExam loads the quiz: its response fills examinations and numberList,
 * restores answers cached in AppConfig under keys built from examId and userId, and starts a
 * one-second countdown on mHandler. Each changed answer becomes a SubmitParams in submitQueue, and
 * entries are sent one at a time, with isSubmit marking the request in flight. Committing empties
 * that queue first, then checks the page's current option and calls commitExam; when the quiz
 * ends, a detail request replaces the data and shows graded results.
 */
package com.teldeto.android.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldeto.android.AppConfig;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.class_test.ClassTestDetailResult;
import com.teldeto.android.bean.class_test.ClassTestJs;
import com.teldeto.android.bean.class_test.ClassTestResult;
import com.teldeto.android.bean.class_test.StudentAnswer;
import com.teldeto.android.bean.class_test.SubmitParams;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers construct it with an exam id and then call requestExam. commit(callback, type) commits
 * from outside, and onDestroy stops the countdown. A ClassTestJs built on this instance is exposed
 * to the page under the name classTest.
 */
public class ClassTestDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ClassTestDialog.class.getName();
    private WebView wbContent;
    private TextView tvCountDown;
    private TextView tvMyAnswer;
    private TextView tvCorrectAnswer;
    private TextView tvTitle;
    private TextView tvType;
    private TextView tvSeeAnalysis;
    private TextView tvAccuracy;
    private TextView tvUseTime;
    private TextView tvTotalTime;
    private TextView tvAnalysis;
    private LinearLayout llAnalysis;
    private View analysisIcon;
    private TextView tvWaitAnswer;
    private TextView tvAnswerStatus;
    private ImageView ivAnswerStatus;
    private LinearLayout llAnswerStatus;
    private LinearLayout llContent;
    private Button btnNext;
    private Button btnCommit;
    private Button btnPrevious;
    private RecyclerView rvOption;
    private RelativeLayout rlResult;
    private LinearLayout llAnswerResult;
    private LinearLayout llSwitchAnswer;
    private EmptyLayout emptyLayout;
    private final Context context;
    private final String examId;
    private final String userId;
    /**
     * Answer uploads waiting to be sent, in order. While isSubmit is true, index 0 is the request
     * in flight. addSubmitTask drops an older pending entry for the same question before
     * appending, so the head in flight is the only possible duplicate.
     */
    private final List<SubmitParams> submitQueue = new ArrayList<>();
    private List<ClassTestResult.ExamNumber> numberList = new ArrayList<>();
    private List<ClassTestResult.Examination> examinations = new ArrayList<>();
    /**
     * Local copy of the student's answers, each with an isCommit flag. It is persisted as JSON
     * under the class_test_student_answer_ key, so a reopened dialog can restore it and re-queue
     * uploads that never succeeded.
     */
    private List<StudentAnswer> answerList = new ArrayList<>();
    /**
     * Built on the initial empty list. Responses assign a new list to numberList, so the adapter
     * is refreshed through update rather than by changing the list it already holds.
     */
    private final ExamNumberAdapter numberAdapter = new ExamNumberAdapter(numberList);
    private String startAnswerTime;
    /**
     * True while a submitExam request is outstanding. requestExamDetail also sets it, after which
     * submit and commit return early unless a pending submit callback resets it.
     */
    private boolean isSubmit;
    /**
     * Records that a commit is wanted. submitSuccess then calls commit once the queue is empty,
     * and submitFailure shows the error instead of retrying.
     */
    private boolean isCommitting;
    /**
     * Seconds remaining, decremented once per tick. The initial value is replaced by
     * examInfo.examTime in handleData.
     */
    private long time = 1000;
    private long useTime;
    private boolean answerIsFinish;
    private boolean classTestIsFinish;
    /**
     * Index shared by examinations and numberList, so both lists must hold the same questions in
     * the same order.
     */
    private int curNum = 0;
    private ClassTestResult.ExamInfo examInfo;
    private final Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            //如果课堂测试关闭，不再走下去...
            if (classTestIsFinish) return;

            time--;

            // After the answers are committed, the label shows the stored useTime. In the last 180
            // seconds it counts down; before that it shows elapsed time. For example, with
            // longTime 600 and time 400, the label shows 200 seconds used.
            String content = answerIsFinish ? "用时 " + DateTimeUtil.formatTime(useTime)
                    : time <= 180 ? "倒计时 " + DateTimeUtil.formatTime(time) :
                    "用时 " + DateTimeUtil.formatTime(StringUtil.toInt(examInfo.longTime) - time);

            tvCountDown.setText(content);

            // time only goes below zero one tick after zero is shown. For example, 0 becomes -1,
            // and then the quiz is closed and the broadcast is sent. Any other value schedules the
            // next tick one second later.
            if (time < 0) {
                classTestFinish();
                context.sendBroadcast(new Intent("action_play_video_finish_class_test"));
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private CommitCallback mCommitCallback;
    private int commitType;
    /**
     * Sorts an upload response into success or failure. A body that does not parse counts as a
     * failure, and the raw text goes into the message.
     */
    private final TextHttpCallback submitCallback = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            TLog.log(TAG, "submit responseData = " + responseString);
            Result result = StringUtil.jsonToObject(responseString, Result.class);
            if (result == null) {
                submitFailure("提交失败，" + responseString);
            } else if (!result.OK()) {
                submitFailure(result.errMsg);
            } else {
                submitSuccess();
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            submitFailure("提交失败，请检查网络");
        }

    };

    public ClassTestDialog(Context context, String examId) {
        // cancelable is false, so the back key does not cancel the dialog. The null listener is
        // cast to pick the (Context, boolean, OnCancelListener) constructor.
        super(context, false, (android.content.DialogInterface.OnCancelListener) null);
        this.context = context;
        this.examId = examId;
        // Concatenating with an empty string turns the uid into the string used in cache keys and
        // requests.
        userId = "" + UserManager.getInstance().getLoginUid();

        // initView must run before initData, because initData sets the adapter on rvOption, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background with MATCH_PARENT layout lets the inflated view fill the
        // screen.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TDevice.setHideVirtualKey(getWindow());
    }

    /**
     * Runs after examinations and numberList are set from the exam response and before handleData.
     * A stored start time means an earlier session exists: the cached answers are restored into
     * the page content, numbers that match a question are marked with status 10086, and answers
     * not yet uploaded are queued again. Otherwise the start time is taken now and saved, so a
     * later reopen keeps it. This branch needs at least one question, because it reads
     * examinations.get(curNum).
     */
    private void initNativeData() {
        String isHaveData = AppConfig.getAppConfig(context).get("class_test_is_have_data_" + examId + "_" + userId);
        if (!TextUtils.isEmpty(isHaveData)) { //当前课堂测试已有数据
            startAnswerTime = isHaveData; //读取存在本地的开始答题时间
            //从本地读取答题数据
            List<StudentAnswer> listAnswer = StringUtil.jsonToObject(
                    AppConfig.getAppConfig(context).get("class_test_student_answer_" + examId),
                    new TypeToken<List<StudentAnswer>>() {
                    }.getType()
            );

            if (listAnswer != null) {
                answerList = listAnswer;
                for (int i = 0; i < listAnswer.size(); i++) {
                    StudentAnswer studentAnswer = listAnswer.get(i);
                    if (!studentAnswer.isCommit) { //没有提交成功的答案，重新添加到队列...
                        addSubmitTask(studentAnswer);
                    }
                    for (int j = 0; j < examinations.size(); j++) {
                        // Matches by question id. Copying the answer into content.ans makes
                        // Question.init show it when that question is displayed.
                        if (studentAnswer.examUseQuestionId.equals(examinations.get(j).pk_exam_use_question)) { //匹配上了
                            examinations.get(j).content.ans = studentAnswer.answer;
                            numberList.get(j).status = 10086;
                            break;
                        }
                    }
                }
            }
        } else {
            startAnswerTime = DateTimeUtil.getCurTimeStr();
            // Queues an answer with no options for the question first shown, which is index 0 on a
            // first load.
            addSubmitTask(new StudentAnswer(examinations.get(curNum).pk_exam_use_question, null));
            //标记当前课堂测试有数据，若退出重进，则不需要重新生成开始答题时间...
            AppConfig.getAppConfig(context).set("class_test_is_have_data_" + examId + "_" + userId, startAnswerTime);
        }
    }

    /**
     * The current-answer cache holds "id_answer" as written by setCurrentAnswer. For example,
     * "42_A,B" gives id 42 and answer "A,B". "42_" splits to just ["42"] because trailing empty
     * strings are dropped, so the answer is "" and the number gets status 2. A matching question
     * becomes the current one, is redrawn and is queued for upload.
     */
    private void initAnswering() {
        String currentAnswer = getCurrentAnswer();
        if (!TextUtils.isEmpty(currentAnswer)) {
            String[] split = currentAnswer.split("_");
            String examUseQuestionId = split[0];
            String studentAnswer = split.length > 1 ? split[1] : "";

            for (int i = 0; i < examinations.size(); i++) {
                if (examUseQuestionId.equals(examinations.get(i).pk_exam_use_question)) {
                    curNum = i;
                    examinations.get(i).content.ans = studentAnswer;
                    numberList.get(i).status = TextUtils.isEmpty(studentAnswer) ? 2 : 10086;
                    updateSwitchUI(); //切换UI
                    addSubmitTask();
                    break;
                }
            }
        }
    }

    /**
     * 更新本地答题结果
     */
    private void updateNativeAnswer() {
        // Replaces the stored entry for the current question, or appends a new one, then persists
        // the whole list. optionAnswer is the answer split on commas, so "A,C" becomes ["A","C"].
        ClassTestResult.Examination examination = examinations.get(curNum);

        for (int i = 0; i < answerList.size(); i++) {

            if (examination.pk_exam_use_question.equals(answerList.get(i).examUseQuestionId)) {
                answerList.get(i).answer = examination.content.ans;
                answerList.get(i).optionAnswer = examination.content.ans.split(",");
                setNativeAnswer();
                return;
            }
        }

        StudentAnswer studentAnswer = new StudentAnswer(examination.pk_exam_use_question, examination.content.ans.split(","));
        studentAnswer.answer = examination.content.ans;
        answerList.add(studentAnswer);
        setNativeAnswer();
    }

    /**
     * 把答题数据缓存到本地
     */
    public void setNativeAnswer() {
        // The whole list is serialized again on every change, so the cache always mirrors
        // answerList.
        AppConfig.getAppConfig(context).set("class_test_student_answer_" + examId, AppContext.gson.toJson(answerList));
    }

    private String getCurrentAnswer() {
        return AppConfig.getAppConfig(context).get("class_test_student_current_answer_" + examId);
    }

    /**
     * Written as id and answer joined by an underscore, the format initAnswering splits.
     */
    public void setCurrentAnswer(String examUseQuestionId, String studentAnswer) {
        AppConfig.getAppConfig(context).set("class_test_student_current_answer_" + examId, examUseQuestionId + "_" + studentAnswer);
    }

    /**
     * Removes all three per-exam keys. It is called only after the quiz has ended and its graded
     * detail has loaded, so a later open starts fresh.
     */
    public void clearNativeData() {
        AppConfig.getAppConfig(context).remove("class_test_student_answer_" + examId,
                "class_test_is_have_data_" + examId + "_" + userId,
                "class_test_student_current_answer_" + examId);
    }

    private void initData() {
        rvOption.setAdapter(numberAdapter);
    }

    private void initView() {
        // Inflated without a parent because it becomes the dialog's content view.
        @SuppressLint("InflateParams") View root = View.inflate(context, R.layout.view_class_test, null);

        tvCountDown = root.findViewById(R.id.tv_count_down);
        tvMyAnswer = root.findViewById(R.id.tv_my_answer);
        tvCorrectAnswer = root.findViewById(R.id.tv_correct_answer);
        tvTitle = root.findViewById(R.id.tv_title);
        tvType = root.findViewById(R.id.tv_type);
        tvSeeAnalysis = root.findViewById(R.id.tv_see_analysis);
        tvAccuracy = root.findViewById(R.id.tv_accuracy);
        tvUseTime = root.findViewById(R.id.tv_use_time);
        TextView tvAway = root.findViewById(R.id.tv_away);
        tvTotalTime = root.findViewById(R.id.tv_time);
        tvAnalysis = root.findViewById(R.id.tv_analysis);
        tvWaitAnswer = root.findViewById(R.id.tv_wait_answer);
        tvAnswerStatus = root.findViewById(R.id.tv_answer_status);
        ivAnswerStatus = root.findViewById(R.id.iv_answer_status);
        llAnswerStatus = root.findViewById(R.id.ll_answer_status);
        llContent = root.findViewById(R.id.ll_content);
        btnNext = root.findViewById(R.id.btn_next);
        btnCommit = root.findViewById(R.id.btn_commit);
        btnPrevious = root.findViewById(R.id.btn_previous);
        wbContent = root.findViewById(R.id.wb_content);
        rvOption = root.findViewById(R.id.rv_option);
        rlResult = root.findViewById(R.id.rl_result);
        llAnswerResult = root.findViewById(R.id.ll_answer_result);
        llSwitchAnswer = root.findViewById(R.id.ll_switch_answer);
        llAnalysis = root.findViewById(R.id.ll_analysis);
        analysisIcon = root.findViewById(R.id.view_analysis);
        emptyLayout = root.findViewById(R.id.el_empty);
        // Clicks from the empty layout also reach onClick, which handles btn_reload.
        emptyLayout.setOnLayoutClickListener(this);
        tvSeeAnalysis.setOnClickListener(this);
        tvAway.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        // Question numbers are laid out four per row.
        rvOption.setLayoutManager(new GridLayoutManager(context, 4));
        setContentView(root);
        initWebView();
    }

    /**
     * JavaScript is enabled because questions are drawn by the page's scripts, and
     * evaluateJavascript reads the chosen option back. Consuming long clicks suppresses the
     * WebView's own long-press handling. The local template loads with no cache.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initWebView() {
        WebSettings webSettings = wbContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        wbContent.setWebViewClient(new MyWebViewClient());
        //添加js交互接口类，并起别名
        wbContent.addJavascriptInterface(new ClassTestJs(this), "classTest"); // 这里的 classTest 是js的alias

        wbContent.setOnLongClickListener(v -> true);
        String filePath = "file:///android_asset/question_template/class_test_question.html";
        wbContent.loadUrl(filePath);
    }

    /**
     * Switches to read-only review: the status panel and commit button are hidden, the waiting
     * label is shown, and review starts at the first question. Because answerIsFinish is set
     * before this is called, updateSwitchUI makes the page non-editable.
     */
    public void showAnswerFinish() {
        llContent.setVisibility(View.VISIBLE);
        llAnswerStatus.setVisibility(View.GONE);
        btnCommit.setVisibility(View.GONE);
        tvWaitAnswer.setVisibility(View.VISIBLE);
        curNum = 0;
        updateSwitchUI();
    }

    /**
     * Called when the countdown passes zero and also from outside. If the answers were not
     * committed yet, it commits with commitType 2. It then shows the finished status, opens the
     * dialog if it is hidden, and after three seconds loads the graded detail with a loading view.
     */
    public void classTestFinish() {
        if (!answerIsFinish) {
            commitType = 2;
            commit();
        }

        classTestIsFinish = true;
        setAnswerStatus(R.drawable.class_test_finish, R.string.class_test_finish);
        if (!isShowing()) show();

        mHandler.postDelayed(() -> {
            requestExamDetail();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            llAnswerStatus.setVisibility(View.GONE);
        }, 3000);
    }


    private void showTestFinishUI() {
        llAnswerStatus.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
        llSwitchAnswer.setVisibility(View.GONE);
        llAnswerResult.setVisibility(View.VISIBLE);
        tvWaitAnswer.setVisibility(View.GONE);
        btnCommit.setVisibility(View.GONE);
    }

    /**
     * Hides the question area and loading view and shows a single status image and message.
     */
    private void setAnswerStatus(int imgId, int textId) {
        llContent.setVisibility(View.GONE);
        emptyLayout.dismiss();
        llAnswerStatus.setVisibility(View.VISIBLE);
        ivAnswerStatus.setImageResource(imgId);
        tvAnswerStatus.setText(textId);
    }

    /**
     * Sends only the queue head, and only when the queue has entries, nothing is in flight and the
     * owning Activity is not destroyed. A head that has already failed three times is dropped, and
     * the next entry is tried straight away.
     */
    private void submit() {
        if (submitQueue.size() <= 0 || isSubmit || activityIsFinish()) return;

        if (submitQueue.get(0).requestCount >= 3) {
            submitQueue.remove(0);
            submit();
            return;
        }
        GN100Api.submitExam(submitQueue.get(0), submitCallback);
        isSubmit = true;
    }

    /**
     * Only an Activity context can count as finished; any other context always returns false.
     */
    private boolean activityIsFinish() {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * Marks the matching local answer as committed and persists it, then removes the head. If a
     * commit is waiting and nothing is left, the commit continues. Otherwise the next entry is
     * sent, and submit returns at once if the queue is empty.
     */
    private void submitSuccess() {
        SubmitParams submitParams = submitQueue.get(0);
        TLog.log(TAG, "当前试卷--" + submitParams.answer.examUseQuestionId
                + "-提交成功--答案 = " + submitParams.answer.answer);
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).examUseQuestionId.equals(submitParams.answer.examUseQuestionId)) {
                answerList.get(i).isCommit = true;
                setNativeAnswer();
                break;
            }
        }
        submitQueue.remove(0);
        isSubmit = false;
        if (submitQueue.size() == 0 && isCommitting) {
            commit();
        } else {
            submit();
        }
    }

    /**
     * Increments the head's retry count. If a newer entry for the same question sits later in the
     * queue, the failed head is dropped because that entry replaces it; otherwise the head stays
     * for another try. During a commit the error is shown and retries stop; otherwise the upload
     * is retried after one second.
     */
    private void submitFailure(String msg) {
        SubmitParams submitParams = submitQueue.get(0);
        submitParams.requestCount = submitParams.requestCount + 1;
        TLog.log(TAG, "当前试卷" + submitParams.answer.examUseQuestionId + "-提交失败--答案 = "
                + submitParams.answer.answer);
        for (int i = 1; i < submitQueue.size(); i++) {
            if (submitParams.answer.examUseQuestionId.equals(submitQueue.get(i).answer.examUseQuestionId)) {
                submitQueue.remove(0);
                break;
            }
        }
        isSubmit = false;
        if (isCommitting) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(msg);
        } else {
            mHandler.postDelayed(() -> submit(), 1000);
        }
    }

    /**
     * isCommitting is set before the early returns so that a submit still in flight resumes the
     * commit from submitSuccess. Pending uploads are sent first. The page's current option is then
     * compared with the stored answer. If they match, the exam is committed; if not, the new
     * answer is queued, and its successful upload calls commit again with an empty queue.
     */
    private void commit() {
        isCommitting = true;
        if (isSubmit) return;

        if (submitQueue.size() > 0) {
            submit();
            return;
        }

        final ClassTestResult.Content content = examinations.get(curNum).content;

        callJSMethod("getOption(" + content.type + ")", optionValue -> {

            // evaluateJavascript returns a JSON-encoded value, so the quotes are stripped. For
            // example, "\"A,B\"" becomes A,B.
            String value = optionValue.replace("\"", "");

            if (value.equals(content.ans)) {
                GN100Api.commitExam(examId, userId, commitType, commitCallback);
            } else {
                TLog.log("提交当前答案、、、、、、、、、、" + value);
                content.ans = value;
                addSubmitTask();
            }
        });
    }

    /**
     * answerIsFinish and useTime are set before the response is checked, and answerIsFinish is set
     * back to false if the result is missing or not OK. Error toasts appear only for commitType 1,
     * the commit button. If the quiz closed in the meantime, only the view is refreshed. On
     * success, the caller's callback runs if one was given; otherwise the read-only view is shown
     * and the dialog closes after three seconds.
     */
    private final TextHttpCallback commitCallback = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            TLog.log(TAG, "commit responseData = " + responseString);
            isCommitting = false;
            answerIsFinish = true;
            useTime = StringUtil.toInt(examInfo.longTime) - time;
            DialogUtil.hideWaitDialog();

            if (classTestIsFinish) { //提交完成之后，课堂测试已关闭
                updateSwitchUI();
                return;
            }

            Result result = StringUtil.jsonToObject(responseString, Result.class);

            if (result == null || !result.OK()) {

                if (result != null && commitType == 1) ToastUtil.showToast("提交失败：" + result.errMsg);
                else if (commitType == 1) ToastUtil.showToast("提交失败：服务器返回数据异常");
                answerIsFinish = false;
                return;
            }

            setAnswerStatus(R.drawable.class_test_wait_anser, R.string.commit_wait_answer_tip);
            if (mCommitCallback != null) mCommitCallback.onSuccess();
            else {
                mHandler.postDelayed(() -> {
                    showAnswerFinish();
                    if (isShowing()) ClassTestDialog.this.dismiss();
                }, 3000);
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            DialogUtil.hideWaitDialog();
            isCommitting = false;
            ToastUtil.showToast("提交失败，请检查网络");
        }
    };

    /**
     * Handles the exam load. The order matters: initNativeData sets startAnswerTime before
     * anything is queued, handleData starts the countdown, and initAnswering may then move curNum
     * to the cached question. Server code 2097 is treated as the quiz having ended, so the graded
     * detail is requested. An OK result without questions changes nothing.
     */
    private final TextHttpCallback callback = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            TLog.log(TAG, "getExam data = " + responseString);
            ClassTestResult result = StringUtil.jsonToObject(responseString, ClassTestResult.class);
            if (result != null && result.OK() && result.result != null) {

                if (result.result.examination != null) {

                    examinations = result.result.examination;
                    numberList = result.result.getExamNumbers();
                    examInfo = result.result.getExamInfo();

                    initNativeData();

                    handleData();

                    initAnswering();

                    // handleData has already started the tick because answerIsFinish was still
                    // false. It keeps running but now shows useTime, taken from the server's
                    // answerTime.
                    if (result.result.getExamInfo().isCommit()) { //如果存在已提交的答题结果...

                        answerIsFinish = true;
                        useTime = StringUtil.toInt(result.result.getExamInfo().answerTime);

                        showAnswerFinish();
                    }

                }
            } else if (result == null) {

                emptyLayout.setNoDataContent("数据解析失败");
                emptyLayout.setErrorType(EmptyLayout.NODATA);

            } else if (2097 == result.code) { //课堂测试结束了，请求试卷详情并展示

                classTestIsFinish = true;

                requestExamDetail();

            } else {
                emptyLayout.setNoDataContent(result.errMsg);
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                emptyLayout.showReloadBtn();
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    /**
     * Replaces the questions and numbers with graded items. After the quiz ends, the caches are
     * cleared and the results view with accuracy is shown. If only the answers were committed, the
     * read-only view is shown. In any other state the new data is stored but not drawn.
     */
    private final TextHttpCallback examDetailCallback = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, String responseString) {
            super.onSuccess(statusCode, responseString);
            TLog.log(TAG, "examDetail responseData = " + responseString);
            ClassTestDetailResult result = StringUtil.jsonToObject(responseString, ClassTestDetailResult.class);
            if (result != null && result.OK() && result.result != null && result.result.items != null) { //请求完试卷详情之后...
                examinations = result.result.items;
                numberList = result.result.getNumberList(classTestIsFinish);
                examInfo = result.result.getInfo();

                if (classTestIsFinish) {

                    clearNativeData();

                    showTestFinishUI();

                    handleDetailData();

                } else if (answerIsFinish) {

                    emptyLayout.dismiss();

                    handleData();

                    showAnswerFinish();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            super.onFailure(statusCode, responseString, throwable);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    /**
     * Setting isSubmit first stops further uploads, because the response replaces the question
     * list that the queue refers to.
     */
    public void requestExamDetail() {
        isSubmit = true;
        GN100Api.getExamDetail(examId, userId, examDetailCallback);
    }

    public void requestExam() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getExam(examId, userId, callback);
    }

    /**
     * Accuracy is correct count over question count, truncated to a whole percent. For example, 7
     * of 10 gives "70%", and 2 of 3 gives 66.67, shown as "66%". Review starts at the first
     * question.
     */
    private void handleDetailData() {
        emptyLayout.dismiss();
        llContent.setVisibility(View.VISIBLE);

        curNum = 0;
        tvTitle.setText(examInfo.examName);
        tvUseTime.setText(context.getString(R.string.use_time, examInfo.getTotalTime(examInfo.examTime)));
        tvTotalTime.setText(context.getString(R.string.test_time, examInfo.getTotalTime()));
        String accuracy = (int) (NumberUtil.stringToDouble(examInfo.correctCount)
                / NumberUtil.stringToDouble(examInfo.questionCount) * 100) + "%";
        tvAccuracy.setText(accuracy);
        numberAdapter.update(numberList);
        updateSwitchUI();
    }

    private void handleData() {
        emptyLayout.dismiss();
        llContent.setVisibility(View.VISIBLE);

        try {
            // time takes examTime as the seconds remaining; the tick derives elapsed time as
            // longTime minus time. A value that does not parse shows an error label, and the
            // countdown is never started.
            time = Integer.parseInt(examInfo.examTime);
            String countDownStr;
            if (answerIsFinish) {
                countDownStr = "用时 " + DateTimeUtil.formatTime(time);
                tvCountDown.setText(countDownStr);
            } else {
                mHandler.post(mRunnable);
            }
        } catch (NumberFormatException e) {
            tvCountDown.setText("剩余时间错误...");
        }

        tvTitle.setText(examInfo.examName);
        tvTotalTime.setText(context.getString(R.string.test_time, examInfo.getTotalTime()));
        numberAdapter.update(numberList);
        updateSwitchUI();
    }

    /**
     * Redraws everything tied to curNum: the previous and next buttons, my and correct answers,
     * the analysis text, the type and the page content. My answer turns green for status 1 and red
     * for status 0; other values keep the current color. The second Question.init argument is true
     * only while answers are uncommitted and the quiz is open, so review pages are shown
     * read-only. This needs a non-empty examinations list.
     */
    private void updateSwitchUI() {
        hideAnalysis();
        btnPrevious.setVisibility(curNum == 0 || examinations.size() == 0 ? View.GONE : View.VISIBLE);
        btnNext.setVisibility(curNum == numberList.size() - 1 || examinations.size() == 0 ? View.GONE : View.VISIBLE);
        ClassTestResult.Examination examination = examinations.get(curNum);
        tvMyAnswer.setText(examination.listToString(examination.studentAnswer));
        tvAnalysis.setText(examinations.get(curNum).analysis);
        if (examination.getAnswerStatus() == 1) // 答对
            tvMyAnswer.setTextColor(0xFF66C58B);
        else if (examination.getAnswerStatus() == 0) // 答错
            tvMyAnswer.setTextColor(0xFFF06856);

        tvCorrectAnswer.setText(examination.listToString(examination.resultArr));
        tvType.setText(examination.getExamType());

        callJSMethod("Question.init(" + new Gson().toJson(examination.content) + "," + (!answerIsFinish && !classTestIsFinish) + ")");
        rvOption.smoothScrollToPosition(curNum);
        numberAdapter.update(numberList);
    }

    /**
     * Once the page has loaded, its background is set and the current question is drawn, so data
     * that arrived before the page finished loading still appears.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            TLog.log(TAG, "onPageFinished");
            callJSMethod("whiteBackgroundColor()");
            if (examinations.size() > 0) updateSwitchUI();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The commit button only commits after confirmation, with a wait dialog shown and
        // commitType 1, which is the type that gets error toasts. Previous and next go through
        // switchQuestion, so the current answer is read and saved first.
        switch (v.getId()) {
            case R.id.tv_see_analysis:
                if (llAnalysis.getVisibility() == View.VISIBLE) {
                    hideAnalysis();
                } else if (TextUtils.isEmpty(examinations.get(curNum).analysis)) {
                    ToastUtil.showToast("该题暂无解析");
                } else {
                    showAnalysis();
                }
                break;
            case R.id.tv_away:
                dismiss();
                break;
            case R.id.btn_previous:
                switchQuestion(curNum - 1);
                break;
            case R.id.btn_next:
                switchQuestion(curNum + 1);
                break;
            case R.id.btn_reload:
                requestExam();
                break;
            case R.id.btn_commit:
                DialogUtil.showConfirmDialog(context, "提交试卷", "提交后将无法修改，确定提交？", "提交",
                        (dialog, which) -> {
                            dialog.dismiss();
                            DialogUtil.showWaitDialog(context, "正在提交...", false);
                            commitType = 1;
                            commit();
                        });
                break;
        }
    }

    public class ExamNumberAdapter extends BaseQuickAdapter<ClassTestResult.ExamNumber, BaseViewHolder> {
        public ExamNumberAdapter(List<ClassTestResult.ExamNumber> data) {
            super(R.layout.list_item_exam_number, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassTestResult.ExamNumber item) {
            // Only the item at curNum shows the current-question background.
            helper.setVisible(R.id.rl_answering_bg, helper.getLayoutPosition() == curNum);
            TextView tvNumber = helper.getView(R.id.tv_number);
            tvNumber.setText(item.number);
            int textColor = 0xFF1998F9;
            // Status 0 and 1 use the red and green of updateSwitchUI's answer colors, 2 clears the
            // tint, and 10086 uses the app blue. Any other value uses blue text and leaves the
            // background tint as it is.
            switch (item.status) {
                case 0: // 答错
                    tvNumber.getBackground().setTint(0xFFF06856);
                    textColor = 0xFFFFFFFF;
                    break;
                case 1: // 答对
                    tvNumber.getBackground().setTint(0xFF66C58B);
                    textColor = 0xFFFFFFFF;
                    break;
                case 2: // 未作答
                    textColor = 0xFF666666;
                    tvNumber.getBackground().setTintList(null);
                    break;
                case 10086: { //正在答题中...
                    tvNumber.getBackground().setTint(0xFF1998F9);
                    textColor = 0xFFFFFFFF;
                    break;
                }
            }
            tvNumber.setTextColor(textColor);
            helper.itemView.setOnClickListener(v -> {
                // During review, tapping a number only moves curNum. While answering,
                // switchQuestion saves the current answer before moving.
                if (answerIsFinish || classTestIsFinish) {
                    ClassTestDialog.this.curNum = helper.getLayoutPosition();
                    updateSwitchUI();
                } else switchQuestion(helper.getLayoutPosition());
            });
        }

        public void update(List<ClassTestResult.ExamNumber> numberList) {
            // The field is reassigned rather than refilled because each response brings a new list
            // object.
            mData = numberList;
            notifyDataSetChanged();
        }
    }

    /**
     * Places the analysis bubble above the see-analysis label, using the label's window position
     * and measured sizes. topMargin is the label's y minus the bubble and arrow heights. For
     * example, with the label at x=600 and width 100: a 60-wide bubble is centred at 620, a
     * 400-wide bubble gets 300 so its right edge meets the label's, and a bubble wider than 700
     * keeps its margin.
     */
    private void showAnalysis() {
        int[] location = new int[2];
        tvAnalysis.setText(examinations.get(curNum).analysis);
        llAnalysis.setVisibility(View.VISIBLE);
        tvSeeAnalysis.getLocationInWindow(location);
        int saWidth = tvSeeAnalysis.getMeasuredWidth();
        int iconWidth = analysisIcon.getMeasuredWidth();
        int iconHeight = analysisIcon.getMeasuredHeight();
        int anHeight = tvAnalysis.getMeasuredHeight();
        int anWidth = tvAnalysis.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvAnalysis.getLayoutParams();
        layoutParams.topMargin = location[1] - anHeight - iconHeight;
        if (anWidth < saWidth)
            layoutParams.leftMargin = location[0] + (saWidth - anWidth) / 2;
        else if (anWidth < location[0] + saWidth)
            layoutParams.leftMargin = location[0] - anWidth + saWidth;

        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) analysisIcon.getLayoutParams();
        ivParams.leftMargin = location[0] + (saWidth - iconWidth) / 2;
    }

    private void hideAnalysis() {
        // INVISIBLE rather than GONE keeps the bubble measured, and showAnalysis relies on those
        // measured sizes.
        llAnalysis.setVisibility(View.INVISIBLE);
    }

    public void onOptionClick(String value) {
        TLog.log(TAG, "value = " + value);
        // Selecting the stored answer again only rewrites the current-answer cache, so an
        // intermediate option left there is replaced. Otherwise the number status and the
        // current-answer cache are updated.
        if (value.equals(examinations.get(curNum).content.ans)) {
            setCurrentAnswer(examinations.get(curNum).pk_exam_use_question, value);
            return;
        }
        // content.ans is not changed here; it is saved when the question is switched or committed.
        // The adapter refresh is posted to mHandler, so it runs on the handler's thread, the one
        // that built this dialog.
        numberList.get(curNum).status = TextUtils.isEmpty(value) ? 2 : 10086;
        mHandler.post(() -> numberAdapter.update(numberList));
        setCurrentAnswer(examinations.get(curNum).pk_exam_use_question, value);
    }

    /**
     * Reads the page's current option asynchronously. startNum discards a result that arrives
     * after curNum has already moved, for example after two quick taps. The answer is stored,
     * queued and persisted only if it changed. For example, a stored "A" and a returned "A,C"
     * cause an upload, while "A" again only refreshes the status.
     */
    private void switchQuestion(int num) {
        String previousAnswer = examinations.get(curNum).content.ans == null ? ""
                : examinations.get(curNum).content.ans;
        final int startNum = curNum;

        callJSMethod("getOption(" + examinations.get(curNum).type + ")",
                jsValue -> {
                    if (ClassTestDialog.this.curNum != startNum) return;
                    String value = jsValue.replace("\"", "");
                    TLog.log(TAG, "value = " + value);
                    numberList.get(curNum).status = TextUtils.isEmpty(value) ? 2 : 10086;
                    examinations.get(curNum).content.ans = value;
                    if (!previousAnswer.equals(value)) {
                        addSubmitTask();
                        updateNativeAnswer();
                    }
                    ClassTestDialog.this.curNum = num;
                    updateSwitchUI();
                });
    }

    /**
     * Builds the upload for the current question from content.ans, which must not be null because
     * it is split on commas. An empty answer gives a one-element array holding "".
     */
    private void addSubmitTask() {
        StudentAnswer answer = new StudentAnswer(examinations.get(curNum).pk_exam_use_question
                , examinations.get(curNum).content.ans.split(","));
        answer.answer = examinations.get(curNum).content.ans;
        addSubmitTask(answer);
    }

    private void addSubmitTask(StudentAnswer studentAnswer) {
        // The head is skipped while isSubmit is true because that request is already in flight.
        // Any older pending entry for the same question is removed, so only the newest answer is
        // sent. Every entry carries the same startAnswerTime.
        for (int i = isSubmit ? 1 : 0; i < submitQueue.size(); i++) {
            if (submitQueue.get(i).answer.examUseQuestionId.equals(studentAnswer.examUseQuestionId)) {
                TLog.log(TAG, "删除掉原有的待提交试题");
                submitQueue.remove(i);
                break;
            }
        }
        SubmitParams params = new SubmitParams(examId, userId, startAnswerTime, studentAnswer);
        submitQueue.add(params);
        submit();
    }

    private void callJSMethod(String method) {
        callJSMethod(method, null);
    }

    private void callJSMethod(final String method, final ValueCallback<String> callback) {
        // Posted to the WebView's queue and run there. The callback receives the JSON-encoded
        // result, and a null callback discards it.
        wbContent.post(() -> wbContent.evaluateJavascript("javascript:" + method, callback));
    }

    public boolean isAnswering() {
        // Stays true until a commit succeeds or the server reports the answers as already
        // committed.
        return !answerIsFinish;
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Lets a caller commit with its own type. A non-null callback replaces the default
     * three-second switch to review and dismissal after a successful commit.
     */
    public void commit(CommitCallback callback, int type) {
        mCommitCallback = callback;
        commitType = type;
        commit();
    }

    public interface CommitCallback {
        void onSuccess();
    }

}
