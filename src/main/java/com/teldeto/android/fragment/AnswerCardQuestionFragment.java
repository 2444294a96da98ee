/*
 * Shows one answer-card question pushed by the teacher and sends the student's answer back.
 * onReceiveQuestion resets the per-question state (picked letters, typed answer, submitted and
 * can-answer flags), labels the type and shows at most one input: an option list for quick single
 * or multiple choice, an EditText for quick gap filling, the judge buttons for quick true/false,
 * or a local HTML template in the WebView for question-bank types. submmitAnswer either asks the
 * page for its answer through a JavaScript alert that onJsAlert catches, or builds the answer
 * itself from the picked option letters or the typed text. Both paths set answerHadSelected, post
 * an AnswerCardDataSynEvent and send the answer over MyWebSocketManager with type 1018, so a
 * second submit for the same question does nothing.
 */
package com.teldeto.android.fragment;

import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.AnswerCardDataSynEvent;
import com.teldeto.android.bean.StudentAnswerEnty;
import com.teldeto.android.bean.TeacherQuestionEnty;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Must be hosted by PlayVideoFrameActivity, because initData casts getActivity() to it and later
 * code uses that activity for resources, dialogs and the socket manager.
 */
public class AnswerCardQuestionFragment extends CommonFragment {

    private final String TAG = AnswerCardQuestionFragment.class.getSimpleName();
    //发给服务器的信令
    private final String SIGNAL = "signal";

    @BindView(R.id.question_type)
    public TextView mQuestionType;

    //预习单选题
    private final int PREPARE_LESSONS_SINGLE_CHOICE = 1;
    //预习多选题
    private final int PREPARE_LESSONS_MULTIPLE_CHOICE = 2;
    //题库模式的单选题
    private final int QUESTION_BANK_SINGLE_CHOICE = 3;
    //题库模式的多选题
    private final int QUESTION_BANK_MULTIPLE_CHOICE = 4;
    //题库模式的填空题
    private final int QUESTION_BANK_GAP_FILLING = 5;
    //快问快答模式的单选题
    private final int QUICK_SINGLE_CHOICE = 10;
    //快问快答模式的多选题
    private final int QUICK_MULTIPLE_CHOICE = 11;
    //快问快答模式的判断题
    private final int QUICK_JUDGE = 12;
    //快问快答模式的填空题
    private final int QUICK_GAP_FILLING = 13;
    //互动答题模式
    private final int INTERACTION_ANSWER = 20;


    @BindView(R.id.recycler_view)
    public RecyclerView mOptionRecyclerView;

    @BindView(R.id.web_view)
    public WebView mWebView;

    @BindView(R.id.tiankong)//老师选择填空，输入答案
    public EditText mTianKong;

    @BindView(R.id.ll_judge)//老师选择判断，true或者false
    public LinearLayout mJudge;
    @BindView(R.id.ib_judge_right)
    public ImageButton mJudgeRight;
    @BindView(R.id.ib_judge_wrong)
    public ImageButton mJudgeWrong;//判断为T或F

    /**
     * Current question; null until the first onReceiveQuestion, and submmitAnswer returns early
     * while it is null.
     */
    private TeacherQuestionEnty mTeaQueEnty;

    /**
     * True only while the current question is QUICK_JUDGE; reset for each new question.
     */
    public boolean isJudgeType;//是否是判断题


    private MyQuickAdapter myQuickAdapter;
    /**
     * Id of the current question, copied in onReceiveQuestion and sent as the id in both the event
     * and the socket message.
     */
    public String mExamId;//考试Id

    /**
     * Upper-cased option letters picked so far, each taken as the text before the first space of
     * an answer entry, so an entry "a Paris" adds "A". Cleared for each new question.
     */
    private List<String> selectenAnswer = new ArrayList<>();//选择的答案

    /**
     * Created on the first question-bank question and reused after that, with its data swapped
     * through setData.
     */
    private MyWebViewClient mMyWebViewClient;

    private PlayVideoFrameActivity mPlayVideoActivity;

    /**
     * Answer text to send: typed text for gap filling, comma-joined letters for choices, or the
     * page's alert message for question-bank types.
     */
    private String mSureAnswer;

    /**
     * Set once an answer has been sent for the current question; it blocks further picks and
     * submits until onReceiveQuestion resets it.
     */
    private boolean answerHadSelected;//是否已提交


    /**
     * Set true on each new question; while false, answers are neither sent nor marked as
     * submitted.
     */
    public boolean ifCanCommitAnswerFlag;//互动课堂,老师放题后是否可以答题

    @Override
    protected int getLayoutId() {
        return R.layout.view_answer_card_question;
    }

    @Override
    public void initData() {
        mPlayVideoActivity = (PlayVideoFrameActivity) getActivity();
        mOptionRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOptionRecyclerView.setLayoutManager(layoutManager);

        optionRecyclerViewAddOnItemClickListener();
        mTianKong.addTextChangedListener(mTextWatcher);

        initWebView();
    }


    @Override
    public void initView(View view) {
        mJudgeRight.setOnClickListener(this);
        mJudgeWrong.setOnClickListener(this);
    }


    /**
     * Each judge button swaps both images so that only the tapped one shows its selected drawable,
     * then stores a single letter: right takes it from the first answer entry, wrong from the
     * second. The question therefore needs at least two answer entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_judge_right://判断对
                if (answerHadSelected) {
                    return;
                }
                mJudgeRight.setImageResource(R.drawable.answer_judge_right_1);
                mJudgeWrong.setImageResource(R.drawable.answer_judge_wrong_2);
                selectenAnswer.clear();
                selectenAnswer.add(mTeaQueEnty.getAnswer().get(0).split(" ")[0].toUpperCase());
                break;
            case R.id.ib_judge_wrong://判断错
                if (answerHadSelected) {
                    return;
                }
                mJudgeRight.setImageResource(R.drawable.answer_judge_right_2);
                mJudgeWrong.setImageResource(R.drawable.answer_judge_wrong_1);
                selectenAnswer.clear();
                selectenAnswer.add(mTeaQueEnty.getAnswer().get(1).split(" ")[0].toUpperCase());
                break;
        }
    }


    /**
     * 更新选项UI
     */
    private void updateOptionUI() {
        // The first call builds the adapter over the current answer list. Later calls swap in the
        // current question's list and redraw, so every row's highlight is recomputed from
        // selectenAnswer.
        if (myQuickAdapter == null) {
            myQuickAdapter = new MyQuickAdapter();
            myQuickAdapter.openLoadAnimation(2);
            mOptionRecyclerView.setAdapter(myQuickAdapter);
        } else {
            myQuickAdapter.setNewData(mTeaQueEnty.getAnswer());
            myQuickAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Binds each answer entry to a row and highlights a row when its letter is in selectenAnswer.
     */
    public class MyQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyQuickAdapter() {
            super(R.layout.list_item_teacher_answer_selected, mTeaQueEnty.getAnswer());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if (answerIsSelected(helper.getPosition())) {
                helper.setTextColor(R.id.selected, mPlayVideoActivity.getResources().getColor(R.color.orange));
                helper.setBackgroundRes(R.id.tv_true_answer, R.drawable.answer_selcet);
            } else {
                helper.setTextColor(R.id.selected, mPlayVideoActivity.getResources().getColor(R.color.text_54371b));
                helper.setBackgroundRes(R.id.tv_true_answer, R.drawable.answer_opption_bg);
            }
            helper.setText(R.id.option, item);//所有的选项
        }
    }


    /**
     * 选项被点击的监听
     */
    private void optionRecyclerViewAddOnItemClickListener() {
        // Taps change the selection only for quick single and multiple choice; other types ignore
        // them but still redraw.
        mOptionRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {

                if (answerHadSelected) {
                    return;
                }
                switch (mTeaQueEnty.getqType()) {
                    case QUICK_SINGLE_CHOICE://快问快答，单选题
                        // Tapping the chosen option again clears the choice and tapping another
                        // replaces it, so at most one letter is held.
                        if (answerIsSelected(position)) {
                            selectenAnswer.clear();
                        } else {
                            selectenAnswer.clear();
                            selectenAnswer.add(mTeaQueEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                        }
                        break;
                    case QUICK_MULTIPLE_CHOICE://快问快答，多选题
                        // Toggles the letter in or out of the list; tapping B, then D, then B
                        // leaves ["D"].
                        if (answerIsSelected(position)) {
                            selectenAnswer.remove(mTeaQueEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                        } else {
                            selectenAnswer.add(mTeaQueEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
                        }
                        break;
                }
                updateOptionUI();
            }
        });
    }


    /**
     * 思考题发送并存储答案
     */

    public void submmitAnswer() {

        // The checks run in order: login, course enrollment, already submitted, no question. The
        // first two show a toast; the rest return silently.
        if (!UserManager.getInstance().isLogin()) {
            ToastUtil.showToast("请先登录再答题", 0, 0, 17);
            return;
        }


        if (!mPlayVideoActivity.getCommPresenter().isApplyCourse()) {
            ToastUtil.showToast("请报名后再答题", 0, 0, 17);
            return;
        }


        if (answerHadSelected) {//已提交答案,禁止重复提交
            return;
        }


        if (mTeaQueEnty == null) {
            return;
        }

        // Typed text is taken only for the two gap-filling types and only when it is not blank;
        // otherwise mSureAnswer keeps the empty string set in onReceiveQuestion.
        if (mTeaQueEnty != null && !TextUtils.isEmpty(mTianKong.getText().toString().trim())) {
            if (mTeaQueEnty.getqType() == QUESTION_BANK_GAP_FILLING || mTeaQueEnty.getqType() == QUICK_GAP_FILLING) {
                mSureAnswer = mTianKong.getText().toString().trim();
            }
        }

        // Question-bank answers are read back from the page. getOption() triggers alert(), which
        // onJsAlert handles and sends. onJsAlert sets answerHadSelected and checks
        // ifCanCommitAnswerFlag before sending.
        if (mTeaQueEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE || mTeaQueEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE) {//选择题
            mWebView.loadUrl("javascript:alert(getOption())");
            return;
        } else if (mTeaQueEnty.getqType() == QUESTION_BANK_GAP_FILLING) {//填空题
            // Passes 5, the same optionType that refreshUI gave the page for gap filling.
            mWebView.loadUrl("javascript:alert(getOption(5))");
            return;
        }


        // Only quick and prepare types get this far; if nothing was picked and nothing typed,
        // there is nothing to send.
        if (selectenAnswer.size() == 0 && TextUtils.isEmpty(mSureAnswer)) {
            ToastUtil.showToast("请选择答案", 0, 0, 17);
            return;
        }


        // The empty-answer toast comes before this check, so a closed question still asks for an
        // answer but then sends nothing.
        if (!ifCanCommitAnswerFlag) {//当前不可答题
            return;
        }

        answerHadSelected = true;
        // Sorting by first character puts letters in order, so D, B, A is sent as "A,B,D"; entries
        // that share a first character compare equal and keep their order.
        sortList(selectenAnswer);//给答案进行排序,多选题直接拼接，选择题只会返回一个，单选题也无需清空了

        if (selectenAnswer.size() > 0) {

            // Appends to mSureAnswer, which is still empty for choice types, then trims the
            // trailing comma: ["A","C"] gives "A,C".
            for (int i = 0; i < selectenAnswer.size(); i++) {
                mSureAnswer += selectenAnswer.get(i) + ",";
            }
            if (mSureAnswer.endsWith(",")) {
                mSureAnswer = mSureAnswer.substring(0, mSureAnswer.lastIndexOf(","));
            }
        } else {
            // The gap-fill answer goes into the list as well, and the EditText becomes a read-only
            // 30dp line showing it.
            selectenAnswer.add(mSureAnswer);
            myAnswer("我的答案：" + mSureAnswer, 30, mPlayVideoActivity);
        }

        StudentAnswerEnty studentAnswerEnty = new StudentAnswerEnty();
        studentAnswerEnty.id = mExamId;
        studentAnswerEnty.answer = mSureAnswer;
        String mMessange = studentAnswerEnty.toJson();

        // This event carries the joined answer string, while the WebView path posts a list of
        // letters instead.
        EventBus.getDefault().post(new AnswerCardDataSynEvent(1, 1, null, mSureAnswer, mExamId));//提交答案

        MyWebSocketManager.getInstance(mPlayVideoActivity).sendMessage(SIGNAL, mMessange, 1018, 0, "");

        TLog.log(TAG, "发送答案");

    }


    /**
     * Writes the text into the gap-fill box, stops it taking focus and sets its height to the
     * given dp value with 6dp of top and left padding.
     */
    private void myAnswer(String studentAnswerString, int eight,PlayVideoFrameActivity pAc) {
        mTianKong.setText(studentAnswerString);
        mTianKong.setTextColor(pAc.getResources().getColor(R.color.light_black));

        mTianKong.setFocusable(false);
        ViewGroup.LayoutParams layoutParams = mTianKong.getLayoutParams();
        int height = eight;
        layoutParams.height = PxToDp.dip2px(pAc, height);
        mTianKong.setLayoutParams(layoutParams);
        int pad = PxToDp.dip2px(pAc, 6);
        mTianKong.setPadding(pad, pad, 0, 0);
    }

    /**
     * 收到老师发送的题目的处理
     */
    public void onReceiveQuestion(TeacherQuestionEnty questionEnty) {

        // A null question is ignored and the previous question's state stays in place.
        if (questionEnty == null) {
            return;
        }
        // An exception from any step below is printed and not rethrown.
        try {
            EventBus.getDefault().post(new AnswerCardDataSynEvent(2, 0, null, "", ""));//收到新的答题卡

            // Per-question state is reset before mTeaQueEnty is replaced, so taps and submits
            // start fresh.
            ifCanCommitAnswerFlag = true;
            answerHadSelected = false;
            isJudgeType = false;

            // Both judge images go back to their unselected drawables.
            mJudgeRight.setImageResource(R.drawable.answer_judge_right_2);
            mJudgeWrong.setImageResource(R.drawable.answer_judge_wrong_2);

            mTeaQueEnty = questionEnty;
            mExamId = questionEnty.getId();
            //初始化选择的答案
            mSureAnswer = "";
            selectenAnswer.clear();

            // Prepare-lesson types get a label here but no input view below.
            switch (questionEnty.getqType()) {
                case PREPARE_LESSONS_SINGLE_CHOICE://支持单选
                case QUESTION_BANK_SINGLE_CHOICE:
                case QUICK_SINGLE_CHOICE:
                    mQuestionType.setText("【单选题】");
                    break;
                case PREPARE_LESSONS_MULTIPLE_CHOICE://支持多选
                case QUESTION_BANK_MULTIPLE_CHOICE:
                case QUICK_MULTIPLE_CHOICE:
                    mQuestionType.setText("【多选题】");
                    break;
                case QUESTION_BANK_GAP_FILLING ://填空
                case QUICK_GAP_FILLING:
                    mQuestionType.setText("【填空题】");
                    break;
                case QUICK_JUDGE://判断题
                    isJudgeType = true;
                    mQuestionType.setText("【判断题】");
                    break;
            }

            showHideUI(questionEnty);

            switch (questionEnty.getqType()) {
                case QUICK_SINGLE_CHOICE:
                case QUICK_MULTIPLE_CHOICE:
                    updateOptionUI();
                    break;
                case QUESTION_BANK_SINGLE_CHOICE:
                case QUESTION_BANK_MULTIPLE_CHOICE:
                case QUESTION_BANK_GAP_FILLING:
                    refreshUI(questionEnty);
                    break;
                case QUICK_GAP_FILLING:
                    // Restores the editable black-text box at 76dp, undoing the read-only 30dp
                    // line that myAnswer leaves after a gap-fill submit.
                    if (mTianKong != null) {
                        mTianKong.setText("");
                        mTianKong.setTextColor(mPlayVideoActivity.getResources().getColor(R.color.black));

                        mTianKong.setFocusableInTouchMode(true);
                        ViewGroup.LayoutParams layoutParams = mTianKong.getLayoutParams();
                        int height = 76;//默认高度
                        layoutParams.height = PxToDp.dip2px(mPlayVideoActivity, height);
                        mTianKong.setLayoutParams(layoutParams);
                        int pad = PxToDp.dip2px(mPlayVideoActivity, 6);
                        mTianKong.setPadding(pad, pad, 0, 0);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when the question text is empty, which matches showHideUI hiding the WebView in
     * that case.
     */
    private void refreshUI(TeacherQuestionEnty questionEnty) {
        if (!TextUtils.isEmpty(questionEnty.getText())) {
            // optionType tells the page template the type: 1 for single choice, 2 for multiple
            // choice and 5 for gap filling, since only the three question-bank types reach here.
            int optionType = 0;
            if (questionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE) {
                optionType = 1;//单选
            } else if (questionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE) {
                optionType = 2;//多选
            } else {
                optionType = 5;
            }
            // The whole question is serialized with Gson and handed to the page once loading
            // finishes.
            String json = new Gson().toJson(questionEnty);
            if (mMyWebViewClient == null) {
                mMyWebViewClient = new MyWebViewClient(json, optionType);
                mWebView.setWebViewClient(mMyWebViewClient);
            } else {
                mMyWebViewClient.setData(json, optionType);
            }

            if (questionEnty.getqType() == QUESTION_BANK_SINGLE_CHOICE ||
                    questionEnty.getqType() == QUESTION_BANK_MULTIPLE_CHOICE ||
                    questionEnty.getqType() == QUESTION_BANK_GAP_FILLING) {
                // Reloading the template each time fires onPageFinished again, and that calls
                // Question.init with the latest data.
                mWebView.loadUrl("file:///android_asset/question_template/view.html");
            }
        }
    }

    /**
     * Each view's visibility depends only on the new question, so views from the previous question
     * are hidden.
     */
    private void showHideUI(TeacherQuestionEnty questionEnty) {
        //自定义选项显示
        mOptionRecyclerView.setVisibility(questionEnty.getqType() == QUICK_SINGLE_CHOICE || questionEnty.getqType() == QUICK_MULTIPLE_CHOICE ? View.VISIBLE : View.GONE);//快问快答单选、多选
        mTianKong.setVisibility(questionEnty.getqType() == QUICK_GAP_FILLING ? View.VISIBLE : View.GONE);//老师选择填空
        // The WebView shows for a question-bank question with text, the only kind refreshUI loads
        // into the template, so no other question shows the previous page.
        mWebView.setVisibility(TextUtils.isEmpty(questionEnty.getText()) || questionEnty.getqType() < QUESTION_BANK_SINGLE_CHOICE || questionEnty.getqType() > QUESTION_BANK_GAP_FILLING ? View.GONE : View.VISIBLE);//h5加载
        mJudge.setVisibility(questionEnty.getqType() == QUICK_JUDGE ? View.VISIBLE : View.GONE);//老师选择判断，true或者false

    }


    /**
     * 判断答案是否已经选中
     */
    private boolean answerIsSelected(int position) {

        // An empty list returns before the answer list is indexed.
        if (selectenAnswer.size() == 0) {
            return false;
        }

        // Tests the same upper-cased leading letter that the click handlers store.
        boolean answerIsSelected = selectenAnswer.contains(mTeaQueEnty.getAnswer().get(position).split(" ")[0].toUpperCase());
        return answerIsSelected;
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is needed for Question.init and getOption; file access lets the asset
        // template load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        // The page reports back to Java through alert(), and the alert message is the answer
        // string.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // 这里处理js返回的值，是一个字符串，与接口协商好就ok了。
                TLog.log("onJsAlert", "onJsAlert " + message);
                mSureAnswer = message;

                // An empty message only shows a toast; a non-empty one is sent at most once per
                // question and only while answering is allowed.
                if (TextUtils.isEmpty(mSureAnswer)) {
                    ToastUtil.showToast("请选择答案", 0, 0, 17);
                } else if (!answerHadSelected && ifCanCommitAnswerFlag) {
                    answerHadSelected = true;
                    //发送答案给服务器
                    StudentAnswerEnty studentAnswerEnty = new StudentAnswerEnty();
                    studentAnswerEnty.id = mExamId;
                    studentAnswerEnty.answer = mSureAnswer;
                    String mMessange = studentAnswerEnty.toJson();
                    //                 此处调用与js交互后的具体操作
                    List<String> studentSelectAnswers = new ArrayList<>();
                    // Splits the joined answer for the event, so "A,C" becomes ["A","C"].
                    String[] split = mSureAnswer.split(",");
                    for (String item : split) {
                        studentSelectAnswers.add(item);
                    }

                    EventBus.getDefault().post(new AnswerCardDataSynEvent(1, 2, studentSelectAnswers, "", mExamId));//提交答案

                    MyWebSocketManager.getInstance(mPlayVideoActivity).sendMessage(SIGNAL, mMessange, 1018, 0, "");
                }
                // Confirming and returning true closes the alert without the WebView showing its
                // own dialog.
                result.confirm();
                return true;
            }
        });
        mWebView.setLongClickable(true);
        // Returning true consumes every long press on the page.
        mWebView.setOnLongClickListener(v -> true);
    }


    @Override
    public void onDestroyView() {
        // Hides the WebView before the view hierarchy is torn down.
        if(mWebView!=null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
        }
        super.onDestroyView();

    }

    /**
     * 对选项进行排序
     *
     * @param list
     */
    private void sortList(List<String> list) {

        // Compares only the first character of each entry, so every entry must be a non-empty
        // string.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                char[] chars = object1.toCharArray();
                char[] chars1 = object2.toCharArray();
                if (chars[0] > chars1[0]) {
                    return 1;
                } else if (chars[0] == chars1[0]) {
                    return 0;
                } else {
                    return -1;
                }

            }
        });
    }


    /**
     * Keeps the latest question JSON and type, shows a wait dialog while the template loads and
     * passes both to Question.init when the load finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        public void setData(String json, int type) {
            this.json = json;
            this.optionType = type;
        }

        private String json;
        private int optionType;//1单选多选2，5 填空题

        public MyWebViewClient(String json, int type) {
            this.json = json;
            this.optionType = type;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DialogUtil.showWaitDialog(mPlayVideoActivity, false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogUtil.hideWaitDialog();
            // Runs after every finished load, so setData must be called before loadUrl for the
            // page to show the new question.
            mWebView.loadUrl("javascript:Question.init(" + json + "," + optionType + ")");
        }
    }


    /**
     * Sets a 12-character limit on the gap-fill box again on every text change, whatever the text
     * contains.
     */
    TextWatcher mTextWatcher = new SimpleTextWatcher() {


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            try {
                if (StringUtil.isContainChinese(s.toString())) {
                    mTianKong.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                } else {
                    mTianKong.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
