/*
 * Shows a single- or multiple-choice question pushed during a live class, lets the student pick
 * options and commit, then grades the picks once the correct answer is published. Signals wait in
 * the shared PublicWebSocketData.answerList. A broadcast receiver calls handleSignalData, which
 * reads only the head entry: code 1016 resets state and shows a new question, and code 1017
 * records the correct letters and grades the picks. The button label, the result code, the
 * question display and the committed flag are kept in AppContext storage, and initData,
 * restoreAnswerState and onStart read them back. Commit sends the picks as JSON with code 1018
 * through GN100Api.sendGroupMessage, and answerHandler handles the reply.
 */
package com.teldeto.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.PlayPlanInfoResult;
import com.teldeto.android.bean.PublicWebSocketData;
import com.teldeto.android.bean.SendGroupMessageBackEnty;
import com.teldeto.android.bean.StudentAnswerEnty;
import com.teldeto.android.bean.StudentRankingResult;
import com.teldeto.android.bean.TeacherAnswerEnty;
import com.teldeto.android.bean.TeacherQuestionEnty;
import com.teldeto.android.bean.WebSocketEnty;
import com.teldeto.android.ui.PlayVideoActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class AnswerCardFragment extends CommonFragment {
    /**
     * Codes compared with an entry's ct: 1016 starts a question, 1017 publishes its answer, and
     * 1018 tags the student's own answer when it is sent.
     */
    private final int startAnswerCode = 1016;
    private final int publishAnswerCode = 1017;
    private final int commitAnswerCode = 1018;
    /**
     * Values of currentQuestion.getType(). A question of any other type gets no type label, and
     * taps on its options change nothing.
     */
    private final String multiSelectType = "2";
    private final String singleSelectType = "1";
    @Bind(R.id.praise)
    TextView praise;
    @Bind(R.id.true_wrong)
    ImageView trueWrong;
    /**
     * Upper-cased letters of the published answer. The publish signal fills it, the start signal
     * empties it, and the adapter uses it to mark correct rows.
     */
    private List<String> correctAnswers = new ArrayList<String>();
    /**
     * True once this student has committed. While set, option taps and the commit button do
     * nothing. The start signal clears it, and so does a failed send made before the answer is
     * published.
     */
    private final String answerSelectedKey = "answer_had_selected";
    /**
     * Upper-cased first tokens of the picked options, so an option "a 2+2=4" contributes "A".
     * Single-select keeps at most one entry, and multi-select never holds a duplicate.
     */
    List<String> selectedAnswers = new ArrayList<String>();
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.answer_selected)
    ListView answerSelectedList;
    /**
     * Storage keys for the question display (type label, text, image URL), which
     * refreshQuestionView writes and onStart reads.
     */
    private final String selectTypeKey = "select_type";
    private final String titalKey = "tital";
    private final String titalImgKey = "tital_img";
    /**
     * Compared with an entry's mt by isMatchingSignal.
     */
    private final String signalKey = "signal";
    private final String emptyString = "";
    private MyAdapter adapter;
    /**
     * Raw option strings of the current question. The first space-separated token is the option
     * letter.
     */
    List<String> options;
    private long commitTime;
    private String questionId;
    /**
     * Picked letters joined by commas for sending. The start signal and a failed send reset it to
     * an empty string.
     */
    private String answerValue;
    private int teacherUserId;
    private List<StudentRankingResult.DataEntity> rankingData;
    TeacherQuestionEnty currentQuestion;
    private TextView questionTypeText;
    private TextView questionText;
    private PhotoView questionImage;
    private View questionView;
    /**
     * Every option tap clears this. While it is set, refreshQuestionView may add the question
     * header to a list that has none.
     */
    boolean answerEnabled;
    /**
     * Set true by the start signal and false by the publish signal. Commit sends only while it is
     * true.
     */
    private String canCommitKey = "if_can_commit_answer_flag";
    private PlayVideoActivity playVideoActivity;
    @Bind(R.id.bt_commit)
    Button commit;
    private PlayPlanInfoResult.PlanEntity.TeacherInfoEntity teacherInfo;
    private HaveNewWebSocketData receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_card_title;
    }

    /**
     * The button first shows the last stored label. The stored label is then set to "published",
     * so a later recreation with no new signal shows that label. handleSignalData runs before
     * restoreAnswerState, so a pending signal writes its result before that result is shown.
     */
    @Override
    public void initData() {
        answerEnabled = true;
        commit.setText(AppContext.getInt("commit", R.string.commit));
        AppContext.putInt("commit", R.string.answer_published);
        playVideoActivity = (PlayVideoActivity) getActivity();
        teacherInfo = playVideoActivity.getTeacherInfo();
        // Throws NumberFormatException if the teacher's userId is not numeric.
        teacherUserId = Integer.parseInt(teacherInfo.userId);
        // rankingData stays null without a ranking result, and then canStudentAnswer admits only
        // the teacher.
        if (null != playVideoActivity.getStudentRankingResult()) {
            if (playVideoActivity.getStudentRankingResult().result != null) {
                rankingData = playVideoActivity.getStudentRankingResult().result.data;
            }
        }
        praise.setVisibility(View.INVISIBLE);
        trueWrong.setVisibility(View.INVISIBLE);
        handleSignalData();
        // Registered on the activity, and unregistered in onDestroy.
        registerWebSocketReceiver();
        setItemClickListener();
        restoreAnswerState();
    }


    /**
     * Toggles the tapped option's letter in selectedAnswers and redraws. With single-select and
     * "A" chosen, tapping B leaves ["B"], and tapping A again leaves []. With multi-select each
     * tap adds or removes one letter.
     */
    private void setItemClickListener() {
        answerSelectedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every tap, including taps on the header or after commit, so later
                // refreshes never add the header again.
                answerEnabled = false;
                if (position > 0 && !AppContext.getBoolean(answerSelectedKey, false)) {
                    // position - 1 skips the question header view
                    if (currentQuestion.getType().equals(singleSelectType)) {
                        if (isOptionSelected(position - 1)) {
                            selectedAnswers.clear();
                            refreshQuestionView();
                        } else {
                            selectedAnswers.clear();
                            selectedAnswers.add(options.get(position - 1).split(" ")[0].toUpperCase());
                            refreshQuestionView();
                        }
                    }
                    if (currentQuestion.getType().equals(multiSelectType)) {
                        if (isOptionSelected(position - 1)) {
                            selectedAnswers.remove(options.get(position - 1).split(" ")[0].toUpperCase());
                            refreshQuestionView();
                        } else {
                            selectedAnswers.add(options.get(position - 1).split(" ")[0].toUpperCase());
                            refreshQuestionView();
                        }
                    }
                }
            }
        });
    }

    /**
     * The position is an index into options, not a list position. The option's upper-cased first
     * token is compared with the picks.
     */
    private boolean isOptionSelected(int position) {
        return selectedAnswers.contains(options.get(position).split(" ")[0].toUpperCase());
    }

    @Override
    public void initViews(View view) {
        // Commit clicks are routed to onClick.
        commit.setOnClickListener(this);
    }

    /**
     * Does nothing until a question exists. The header view is inflated once and then reused. Each
     * call rewrites the type label and the text or image, and stores them under the display keys
     * for onStart. Text takes priority over the image, and with neither both are hidden.
     */
    final void refreshQuestionView() {
        if (null != currentQuestion) {
            if (null == questionView) {
                questionView = View.inflate(getActivity(), R.layout.answer_tital, null);
                questionTypeText = (TextView) questionView.findViewById(R.id.tv_ansert_type);
                questionText = (TextView) questionView.findViewById(R.id.text_question);
                questionImage = (PhotoView) questionView.findViewById(R.id.img_question);

            }
            if (currentQuestion.getType().equals(singleSelectType)) {
                questionTypeText.setText("【单选题】");
                AppContext.putString(selectTypeKey, "【单选题】");
            } else if (currentQuestion.getType().equals(multiSelectType)) {
                questionTypeText.setText("【多选题】");
                AppContext.putString(selectTypeKey, "【多选题】");
            }
            if (!TextUtils.isEmpty(currentQuestion.getText()) && currentQuestion.getText() != null) {
                questionText.setVisibility(View.VISIBLE);
                questionImage.setVisibility(View.GONE);
                AppContext.putString(titalKey, currentQuestion.getText());
                AppContext.putString(titalImgKey, emptyString);
                questionText.setText(AppContext.getString(titalKey, emptyString));
                questionText.setText(currentQuestion.getText());
            } else if (!TextUtils.isEmpty(currentQuestion.getImg())) {
                AppContext.putString(titalKey, emptyString);
                // A relative image path from the question is prefixed with the CDN base to form
                // the stored URL.
                AppContext.putString(titalImgKey, "https://cdn.example/" + currentQuestion.getImg());
                questionImage.setVisibility(View.VISIBLE);
                questionText.setVisibility(View.GONE);
                try {
                    ImageLoader.getInstance().displayImage(AppContext.getString(titalImgKey, emptyString),
                            questionImage, AppContext.getInstance().displayImageOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                questionText.setVisibility(View.GONE);
                questionImage.setVisibility(View.GONE);
            }
            // The header goes in at most once and before setAdapter on the first question, which
            // older ListView versions require.
            if (answerEnabled && answerSelectedList.getHeaderViewsCount() == 0) {
                answerSelectedList.addHeaderView(questionView);
            }
            // The adapter is created for the first question that has options and is only notified
            // afterwards. A question with no options leaves the list's adapter as it was.
            if (options != null && options.size() > 0)
                if (null == adapter) {
                    adapter = new MyAdapter();
                    answerSelectedList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onClick(View view) {
        // The commit checks run in this order: logged in, allowed to answer, not already
        // committed, at least one pick.
        switch (view.getId()) {
            case R.id.bt_commit:
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.showToast("请先登录在答题", 0, 0, Gravity.CENTER);
                } else {
                    if (canStudentAnswer()) {
                        if (!AppContext.getBoolean(answerSelectedKey, false)) {
                            if (selectedAnswers.size() == 0) {
                                AppContext.showToast("请选择答案", 0, 0, Gravity.CENTER);
                            } else {
                                tvTime.setVisibility(View.VISIBLE);
                                // The elapsed time is recorded and shown even when the answer is
                                // already published. For example, a commit 95,000 ms after
                                // timeStart stores 95 seconds.
                                commitTime = new Date().getTime();
                                PublicWebSocketData.timestamp = (commitTime - PublicWebSocketData.timeStart) / 1000;
                                updateTimeText();
                                // Once the publish signal has set this false, nothing is sent and
                                // the committed flag stays unset.
                                if (AppContext.getBoolean(canCommitKey, true)) {
                                    commit.setText(R.string.answer_wait_publish);
                                    AppContext.putInt("commit", R.string.answer_wait_publish);
                                    // Marked committed before the request is sent; answerHandler
                                    // clears this state if the request fails.
                                    AppContext.putBoolean(answerSelectedKey, true);
                                    // With an empty answerValue, picks ["A","C"] give "A,C," and
                                    // then "A,C" after the trailing comma is cut.
                                    for (int i = 0; i < selectedAnswers.size(); i++) {
                                        answerValue += selectedAnswers.get(i) + ",";
                                    }
                                    if (answerValue.endsWith(",")) {
                                        answerValue = answerValue.substring(0, answerValue
                                                .lastIndexOf(","));
                                    }
                                    StudentAnswerEnty answerEnty = new StudentAnswerEnty();
                                    answerEnty.id = questionId;
                                    answerEnty.answer = answerValue;

                                    String content = answerEnty.toJson();
                                    // The logged-in uid is passed both as sender and as the second
                                    // id argument, along with the plan id, the JSON content, code
                                    // 1018 and the user's token.
                                    GN100Api.sendGroupMessage(PublicWebSocketData.plan_id,
                                            String.valueOf(AppContext.getInstance().getLoginUid()), content,
                                            commitAnswerCode,
                                            String.valueOf(AppContext.getInstance().getLoginUid()),
                                            AppContext.getInstance().getLoginUser().token, answerHandler);
                                }
                            }
                        }
                    } else {
                        AppContext.showToast("请报名后在答题", 0, 0, Gravity.CENTER);
                    }
                }
                break;
        }
    }

    /**
     * Formats the timestamp in seconds: 95 gives "1分35秒", 35 gives "35秒", 120 gives "2分", and 0
     * gives "0分".
     */
    private void updateTimeText() {
        if ((PublicWebSocketData.timestamp / 60) != 0 && (PublicWebSocketData.timestamp % 60) != 0) {
            tvTime.setText((PublicWebSocketData.timestamp / 60) + "分" + (PublicWebSocketData.timestamp % 60) + "秒");
        } else if ((PublicWebSocketData.timestamp / 60) == 0 && (PublicWebSocketData.timestamp % 60) != 0) {
            tvTime.setText((PublicWebSocketData.timestamp % 60) + "秒");
        } else {
            tvTime.setText((PublicWebSocketData.timestamp / 60) + "分");
        }
    }

    /**
     * The teacher may always answer. Anyone else must appear as a stuId in rankingData, and null
     * ranking data admits no one else.
     */
    private boolean canStudentAnswer() {
        boolean canAnswer = false;
        if (teacherUserId == AppContext.getInstance().getLoginUid()) {
            canAnswer = true;
        } else {
            for (int i = 0; rankingData != null && i < rankingData.size(); i++) {
                if (rankingData.get(i).stuId == AppContext.getInstance().getLoginUid()) {
                    canAnswer = true;
                    break;
                }
            }
        }

        return canAnswer;
    }

    private void registerWebSocketReceiver() {
        receiver = new HaveNewWebSocketData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("have_new_websocket_data");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Only the head entry is examined. A start signal resets all per-question state and the stored
     * result to 0, then shows the new question. A publish signal grades the picks: correct gives
     * result 1, no picks gives 3, and anything else gives 2.
     */
    private void handleSignalData() {
        if (PublicWebSocketData.answerList.size() > 0) {
            if (isMatchingSignal(PublicWebSocketData.answerList, 0, signalKey, startAnswerCode)) {
                answerEnabled = true;
                AppContext.putBoolean(canCommitKey, true);
                AppContext.putInt("answer_result", 0);
                commit.setText(R.string.commit);
                AppContext.putInt("commit", R.string.commit);
                AppContext.putBoolean(answerSelectedKey, false);
                praise.setVisibility(View.INVISIBLE);
                trueWrong.setVisibility(View.INVISIBLE);
                Gson gson = new Gson();
                currentQuestion = gson.fromJson(PublicWebSocketData.answerList.get(0).getC(),
                        TeacherQuestionEnty.class);
                answerValue = emptyString;
                selectedAnswers.clear();
                correctAnswers.clear();
                tvTime.setVisibility(View.INVISIBLE);
                options = currentQuestion.getAnswer();
                questionId = currentQuestion.getId();
                refreshQuestionView();
            }
            if (PublicWebSocketData.answerList.size() > 0) {
                if (isMatchingSignal(PublicWebSocketData.answerList, 0, signalKey, publishAnswerCode)) {
                    AppContext.putBoolean(canCommitKey, false);
                    praise.setVisibility(View.VISIBLE);
                    trueWrong.setVisibility(View.VISIBLE);
                    commit.setText(R.string.answer_published);
                    AppContext.putInt("commit", R.string.answer_published);
                    // A published "a,c" becomes ["A","C"], which drives both grading and the check
                    // marks.
                    String[] strs = new Gson().fromJson(PublicWebSocketData.answerList.get(0).getC(),
                            TeacherAnswerEnty.class).answer.split(",");
                    for (int j = 0; j < strs.length; j++) {
                        correctAnswers.add(strs[j].toUpperCase());
                    }
                    if (isAnswerCorrect()) {
                        AppContext.putInt("answer_result", 1);
                        showRightAnswer();
                    } else if (selectedAnswers.size() == 0) {
                        AppContext.putInt("answer_result", 3);
                        showNoAnswer();
                    } else {
                        AppContext.putInt("answer_result", 2);
                        showWrongAnswer();
                    }
                    refreshQuestionView();
                }
                // Both shared lists are cleared whenever answerList was non-empty, whatever the
                // head entry was. Entries behind the head and any unmatched signal are dropped.
                PublicWebSocketData.SignalListData.clear();
                PublicWebSocketData.answerList.clear();
            }
        } else {
            // With no pending signal, the current question is just redrawn.
            refreshQuestionView();
        }
    }

    /**
     * Redraws the verdict from the stored answer_result: 1 is right, 2 wrong, 3 unanswered, and
     * any other value hides it. It then shows the time from the shared timestamp.
     */
    private void restoreAnswerState() {
        if (AppContext.getInt("answer_result", 0) != 0) {
            praise.setVisibility(View.VISIBLE);
            trueWrong.setVisibility(View.VISIBLE);
            praise.setVisibility(View.VISIBLE);
        }
        if (AppContext.getInt("answer_result", 0) == 1) {
            showRightAnswer();
        } else if (AppContext.getInt("answer_result", 0) == 3) {
            showNoAnswer();
        } else if (AppContext.getInt("answer_result", 0) == 2) {
            showWrongAnswer();
        } else {
            praise.setVisibility(View.INVISIBLE);
            trueWrong.setVisibility(View.INVISIBLE);
            praise.setVisibility(View.INVISIBLE);
        }
        updateTimeText();
    }

    private void showRightAnswer() {
        praise.setText("答对了");
        trueWrong.setImageResource(R.drawable.right);
        praise.setTextColor(getResources().getColor(R.color.right_answer));
    }

    private void showWrongAnswer() {
        trueWrong.setImageResource(R.drawable.wrong);
        praise.setText("答错了");
        praise.setTextColor(getResources().getColor(R.color.wrong_answer));
    }

    private void showNoAnswer() {
        praise.setText("未答题");
        trueWrong.setImageResource(R.drawable.kong);
        praise.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onStart() {
        // Redraws the header from the stored display keys once its views exist. Stored text takes
        // priority over a stored image URL.
        super.onStart();
        if (questionTypeText != null) {
            questionTypeText.setText(AppContext.getString(selectTypeKey, ""));
        }
        if (null != questionText && null != questionImage) {
            if (!TextUtils.isEmpty(AppContext.getString(titalKey, ""))) {
                questionText.setVisibility(View.VISIBLE);
                questionImage.setVisibility(View.GONE);
                questionText.setText(AppContext.getString(titalKey, ""));
            } else if (!TextUtils.isEmpty(AppContext.getString(titalImgKey, ""))) {
                questionImage.setVisibility(View.VISIBLE);
                questionText.setVisibility(View.GONE);
                try {
                    ImageLoader.getInstance().displayImage(AppContext.getString(titalImgKey, ""), questionImage,
                            AppContext.getInstance().displayImageOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                questionText.setVisibility(View.GONE);
                questionImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True when both lists have equal size and every correct letter is among the picks, in any
     * order. Correct [A,C] against picks [C,A] is true, and against picks [A] it fails on size.
     */
    private boolean isAnswerCorrect() {
        boolean flag = false;
        if (correctAnswers.size() == selectedAnswers.size()) {
            for (int i = 0; i < correctAnswers.size(); i++) {
                if (selectedAnswers.indexOf(correctAnswers.get(i)) < 0) {
                    return flag;
                }
            }
            flag = true;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter = null;
        }
        // Balances the registration made in initData.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * A success reply is parsed but changes no state.
     */
    private JsonHttpResponseHandler answerHandler = new JsonHttpResponseHandler("UTF-8") {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Gson gson = new Gson();
            SendGroupMessageBackEnty enty = gson.fromJson(response.toString(),
                    SendGroupMessageBackEnty.class);
            if (enty.getCode() == 0) {

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                              JSONObject errorResponse) {
            // This rollback happens only before publish. If the send fails after the answer is
            // published, the committed flag stays set.
            if (AppContext.getBoolean(canCommitKey, true)) {
                AppContext.putBoolean(answerSelectedKey, false);
                AppContext.putInt("commit", R.string.commit);
                commit.setText(R.string.commit);
            }
            // Reset so that a retry's join does not append to the old letters.
            answerValue = emptyString;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            // A failure with a non-JSON body is handled the same way as a JSON failure, with a
            // null body.
            onFailure(statusCode, headers, throwable, (JSONObject) null);
        }
    };

    /**
     * 接收到新信息
     */
    public class HaveNewWebSocketData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the shared answerList instead of the intent, so any broadcast with this
            // action triggers a check.
            handleSignalData();
        }
    }

    private boolean isMatchingSignal(List<WebSocketEnty.ResultEntity> enty, int i,
                                     String mt, int ct) {
        // Matches when mt and ct both match and either ut is 0 or ut is the logged-in uid. In the
        // second case uft must be empty or equal to the first five characters of the login token.
        boolean flag = false;
        if (enty.get(i).getMt().equals(mt)
                && enty.get(i).getCt() == ct) {
            if (enty.get(i).getUt() == 0) {
                flag = true;
            } else if (enty.get(i).getUt() == AppContext.getInstance().getLoginUid()) {
                if (enty.get(i).getUft().equals("")) {
                    flag = true;
                } else {
                    if (enty.get(i).getUft().equals(AppContext.getInstance().getLoginUser().token.substring(0, 5))) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * One row per option. getItem and getItemId carry no data, so click handling relies on
     * position alone.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Only attached once options is non-empty, so options is set whenever the list asks
            // for a count.
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, with their ViewHolder kept as the view tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.list_item_teacher_answer_selected, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (isOptionSelected(position)) {
                holder.selected.setTextColor(getResources().getColor(R.color.main_blue));
                holder.option.setBackgroundResource(R.drawable.select_yes);
            } else {
                holder.selected.setTextColor(getResources().getColor(R.color.white));
                holder.option.setBackgroundResource(R.drawable.select_no);
            }
            // The check mark shows on correct letters, and before publish correctAnswers is empty
            // so no row has one.
            if (correctAnswers.contains(options.get(position).split(" ")[0].toUpperCase())) {
                holder.trueAnswer.setVisibility(View.VISIBLE);
            } else {
                holder.trueAnswer.setVisibility(View.INVISIBLE);
            }
            // The body is the option minus its first character, so "A 3" shows " 3", and the badge
            // shows the upper-cased first token.
            holder.selected.setText(options.get(position)
                    .substring(1));
            holder.option
                    .setText(options.get(position).split(" ")[0].toUpperCase());
            return convertView;
        }


    }

    /**
     * Holds one row's three views, bound once when the row is inflated.
     */
    static class ViewHolder {
        @Bind(R.id.selected)
        public TextView selected;
        @Bind(R.id.true_answer)
        public ImageView trueAnswer;
        @Bind(R.id.option)
        public TextView option;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
