/*
 * Hosts a one-page answer-card panel inside PlayVideoFrameActivity, which wraps an
 * AnswerCardQuestionFragment in a ViewPager and drives the commit button, the elapsed-time
 * chronometer and the result display. EventBus status events either reset the panel for a new
 * question (status 2) or mark a submission (status 1), which stops the timer and posts the answer
 * to a statistics request. The callback of that request stores a score in a field that
 * onReceiveAnswer reads later. onReceiveAnswer uses the teacher's rank and unanswered lists to
 * decide between right, timed-out and wrong, then shows the correct answer and starts a 30-second
 * countdown that closes the panel. setData and onReceiveAnswer depend on the question fragment and
 * activity reference that initData sets up.
 */
package com.teldeto.android.fragment;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.AnswerCardDataSynEvent;
import com.teldeto.android.bean.GetAnsScoreBean;
import com.teldeto.android.bean.TeacherAnswerEnty;
import com.teldeto.android.bean.TeacherQuestionEnty;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.CustommultipleToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerCardContainerFragment extends CommonFragment {
    private final String TAG = "AnswerCardContainerFragment";
    @BindView(R.id.close)
    public ImageButton mClose;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.bt_commit)
    public TextView mCommit;
    @BindView(R.id.answer)
    public TextView mAnswer;
    @BindView(R.id.tv_time)
    public Chronometer mTime;
    @BindView(R.id.scroll_view)
    public ScrollView mScrollView;
    /**
     * Cast from getActivity() in initData, then used for the presenter, for resources and for the
     * plan id.
     */
    private PlayVideoFrameActivity mPlayVideoActivity;

    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.iv_answer_status)
    public ImageView mAnswerStatus;
    /**
     * Field initializers run in declaration order, so these values (30000 ms total, 1000 ms tick)
     * are set before mAnswerCard below is constructed.
     */
    private long mMillisInFuture = 30 * 1000;
    private long mCountDownInterval = 1000;
    /**
     * Written by mHandler and read by onReceiveAnswer; zero means no toast is shown.
     */
    private int score;
    /**
     * Taken from the last status-1 event: 1 selects the quick-answer statistics call, and 2 shows
     * the answer in the question web view instead of the text label.
     */
    private int answerType;
    public AnswerCardQuestionFragment mAnswerCardQuestionFragment;

    public final TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            TLog.analytics(TAG, "response " + response);
            // Reset before parsing, so a malformed response or one without points never leaves a
            // stale score from an earlier question.
            score = 0;
            try {
                GetAnsScoreBean bean = new Gson().fromJson(response, GetAnsScoreBean.class);
                if (bean.OK()) {
                    // addScore wins when nonzero, otherwise score is used; for example addScore 0
                    // and score 5 gives 5.
                    if (bean.getResult().getAddScore() != 0) {
                        score = bean.getResult().getAddScore();
                    } else if (bean.getResult().getScore() != 0) {
                        score = bean.getResult().getScore();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
            TLog.analytics(TAG, "onFailure");
            // A failed request counts as no score, which suppresses the toast.
            score = 0;
        }
    };

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPlayVideoActivity = (PlayVideoFrameActivity) getActivity();
        initViewPager();
    }

    @Override
    public void initView(View view) {
        mClose.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    private void initViewPager() {
        // Keeps a fragment that was assigned to the public field beforehand instead of replacing
        // it.
        if (mAnswerCardQuestionFragment == null) {
            mAnswerCardQuestionFragment = new AnswerCardQuestionFragment();
        }
        fragments.add(mAnswerCardQuestionFragment);
        // The child fragment manager is used because the page fragment is nested inside this
        // fragment.
        mViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
    }

    public void setData(final TeacherQuestionEnty mTeaQueEnty) {
        mAnswerCardQuestionFragment.onReceiveQuestion(mTeaQueEnty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                mPlayVideoActivity.getCommPresenter().hideAnswerCardFragment();
                break;
            case R.id.bt_commit:
                mAnswerCardQuestionFragment.submmitAnswer();
                break;
        }
    }

    private void showHadCommitAnswer() {
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setBackgroundResource(R.color.transparent);
        mCommit.setTextColor(mPlayVideoActivity.getResources().getColor(R.color.text_c12c20));
        mCommit.setText(R.string.answer_commited);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_view_answer_card;
    }

    /**
     * Delivered on the main thread because every branch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(AnswerCardDataSynEvent answerCardDataSynEvent) {
        switch (answerCardDataSynEvent.status) {
            case 1:
                mTime.stop();
                showHadCommitAnswer();
                // Stored before showScore, which branches on it.
                answerType = answerCardDataSynEvent.type;
                showScore(answerCardDataSynEvent.examId, answerCardDataSynEvent.quickAnswer, mHandler, answerCardDataSynEvent.tikuAnswers);
                break;
            case 2:
                // Cancels the close countdown left over from a previous answer, so it cannot hide
                // the panel during this new question.
                mAnswerCard.cancel();
                mAnswer.setVisibility(View.GONE);
                mAnswerStatus.setVisibility(View.INVISIBLE);
                mCommit.setText("");
                // Rebasing on the current elapsed time makes the chronometer count from zero.
                mTime.setBase(SystemClock.elapsedRealtime());
                mTime.start();
                mCommit.setVisibility(View.VISIBLE);
                mCommit.setBackgroundResource(R.drawable.answer_card_submit_bt);
                break;
        }
    }

    /**
     * The quick-answer path sends the activity's plan id with the single answer string; every
     * other type sends the list of question-bank answers.
     */
    private void showScore(String examId, String quickAnswer, TextHttpCallback mHandler, List<String> tikuAnswers) {
        if (answerType == 1) {
            GN100Api.sendAnswerCardStatisticsForQuick(mPlayVideoActivity.mPlanId, examId, quickAnswer, mHandler);
        } else {
            GN100Api.sendAnswerCardStatistics(examId, tikuAnswers, mHandler);
        }
    }

    public void onReceiveAnswer(WebSocketEnty.ResultEntity answerListEnty) {
        // Blocks any further commit once the teacher's answer has arrived.
        mAnswerCardQuestionFragment.ifCanCommitAnswerFlag = false;
        TeacherAnswerEnty enty = new Gson().fromJson(answerListEnty.getC(), TeacherAnswerEnty.class);
        List<TeacherAnswerEnty.RankEntity> rank = enty.getRank();
        List<TeacherAnswerEnty.UnanswerEntity> unanswer = enty.getUnanswer();
        // The panel closes itself 30 seconds after the result appears.
        mAnswerCard.start();
        mCommit.setBackgroundResource(R.color.transparent);
        mCommit.setTextColor(mPlayVideoActivity.getResources().getColor(R.color.text_e32a28));
        mAnswerStatus.setVisibility(View.VISIBLE);
        // noAnswer has side effects (it sets text and may send a score request), and it runs only
        // when the user is not in the rank list.
        if (answerRight(rank)) {
            mAnswerStatus.setBackgroundResource(R.drawable.answer_right);
            mCommit.setText("恭喜您，答对了");
            mTime.stop();
        } else if (noAnswer(unanswer, mPlayVideoActivity)) {
            //时间到了
            mAnswerStatus.setBackgroundResource(R.drawable.answer_wrong);
            mCommit.setText("很遗憾，时间到了");
            mTime.stop();
        } else {
            //答错了
            mAnswerStatus.setBackgroundResource(R.drawable.answer_wrong);
            mCommit.setText("很遗憾,答错了");
            mTime.stop();
        }
        mAnswer.setVisibility(answerType == 2 ? View.GONE : View.VISIBLE);
        if (answerType == 2) {
            // Escaping keeps quotes, backslashes and line breaks in the answer from ending the
            // single-quoted JavaScript argument early.
            mAnswerCardQuestionFragment.mWebView.loadUrl("javascript:showAns('" + escapeJsString(enty.getAnswer()) + "')");
            mAnswerCardQuestionFragment.mWebView.scrollTo(0, mAnswerCardQuestionFragment.mWebView.getMeasuredHeight());
        }
        // For true/false questions the answer "A", in any case, is shown as correct and anything
        // else as wrong.
        if (mAnswerCardQuestionFragment.isJudgeType) {
            if (enty.getAnswer().equalsIgnoreCase("A")) {
                mAnswer.setText("【正确答案：正确】");
            } else {
                mAnswer.setText("【正确答案：错误】");
            }
        } else {
            mAnswer.setText("【正确答案：" + enty.getAnswer() + "】");
        }
        // A zero score means either that the scoring response has not arrived yet or that it
        // carried no points.
        if (score == 0) {
            return;
        }
        CustommultipleToast.showToast(mPlayVideoActivity, "回答正确", score + "", "");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // Null is returned unchanged, so the JavaScript call receives the text null.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first; otherwise the backslashes added for quotes would be
        // doubled again, so it's becomes it\'s and not it\\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private boolean answerRight(List<TeacherAnswerEnty.RankEntity> rank) {
        for (int i = 0; i < rank.size(); i++) {
            // The login uid is turned into a string so it can be compared with each rank entry id.
            if (rank.get(i).getId().equals(UserManager.getInstance().getLoginUid() + "")) {
                return true;
            }
        }
        return false;
    }

    private boolean noAnswer(List<TeacherAnswerEnty.UnanswerEntity> nanswerList, PlayVideoFrameActivity activity) {
        // A user who is not logged in or not enrolled is treated as unanswered, and this sets a
        // matching prompt.
        if (!UserManager.getInstance().isLogin()) {
            mCommit.setText("请先登录再答题");
            return true;
        } else if (!activity.getCommPresenter().isApplyCourse()) {
            mCommit.setText("请报名后再答题");
            return true;
        }
        for (int i = 0; i < nanswerList.size(); i++) {
            if (nanswerList.get(i).getId().equals(UserManager.getInstance().getLoginUid() + "")) {
                mCommit.setText("很遗憾，时间到了");
                // A user who timed out still reports an empty answer, using the exam id held by
                // the question fragment and the answerType from the last status-1 event.
                showScore(mAnswerCardQuestionFragment.mExamId, "", mHandler, null);
                return true;
            }

        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always reports exactly one page, the question fragment added in initViewPager.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public int getCount() {
            return 1;
        }
    }

    /**
     * Ticks are ignored; only the finish matters, and it hides the panel through the presenter.
     */
    private final CountDownTimer mAnswerCard = new CountDownTimer(mMillisInFuture, mCountDownInterval) {

        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            mPlayVideoActivity.getCommPresenter().hideAnswerCardFragment();
        }
    };
}
