/*
 * Shows a student's rating of a lesson inside the video-playing activity and collects new ratings.
 * On start it requests the existing comment. A single response handler reads requestType to decide
 * whether the reply is that comment, shown as a summary with an averaged star row, or the outcome
 * of a submission. Three touchable star rows set the satisfaction, course-match and explanation
 * scores, which the comment button sends with the text once the text passes the length checks. A
 * failed initial load turns the empty layout into a retry control.
 */
package com.teldeto.android.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.StudentCommentResult;
import com.teldeto.android.ui.PlayVideoActivity;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

public class StudentAppraiseFragment extends CommonFragment {

    /**
     * Parsed reply of the last load; showCommentResult reads its result fields, so this must be
     * set before that method runs.
     */
    StudentCommentResult commentResult;
    /**
     * Host activity, set in initView; the response handler updates its hasCommented flag and calls
     * onCommentSubmitted on it.
     */
    PlayVideoActivity activity;

    @Bind(R.id.view_et_comment_content)
    EditText evContent;

    @Bind(R.id.view_bt_comment)
    Button btComment;

    @Bind(R.id.tv_comment_content)
    TextView tvCommentContent;
    @Bind(R.id.empty_layout)
    EmptyLayout empty;

    @Bind(R.id.ll_not_comment)
    LinearLayout llNotComment;

    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.tv_course_chapter)
    TextView tcCourseChapter;
    @Bind(R.id.tv_comment_time)
    TextView tvCommentTime;

    @Bind(R.id.ll_student_satisfaction_degree)
    LinearLayout ll_student_satisfaction_degree;

    @Bind(R.id.ll_course_and_description)
    LinearLayout ll_course_and_description;

    @Bind(R.id.ll_teacher_explain_expression)
    LinearLayout ll_teacher_explain_expression;

    //已评价的海星ID
    private int[] alreadyCommentStarIds = new int[]{
            R.id.iv_already_comment_1,
            R.id.iv_already_comment_2,
            R.id.iv_already_comment_3,
            R.id.iv_already_comment_4,
            R.id.iv_already_comment_5
    };
    //学生满意度海星view的ID
    private int[] satisfactionStarIds = new int[]{
            R.id.iv_student_degree_of_satisfaction_1,
            R.id.iv_student_degree_of_satisfaction_2,
            R.id.iv_student_degree_of_satisfaction_3,
            R.id.iv_student_degree_of_satisfaction_4,
            R.id.iv_student_degree_of_satisfaction_5
    };
    //课程是否符合ID
    private int[] courseStarIds = new int[]{
            R.id.iv_course_and_description_1,
            R.id.iv_course_and_description_2,
            R.id.iv_course_and_description_3,
            R.id.iv_course_and_description_4,
            R.id.iv_course_and_description_5
    };

    //思路是否流畅ID
    private int[] teacherStarIds = new int[]{
            R.id.iv_teacher_ability_1,
            R.id.iv_teacher_ability_2,
            R.id.iv_teacher_ability_3,
            R.id.iv_teacher_ability_4,
            R.id.iv_teacher_ability_5
    };
    //存放对应的海星view
    private ImageView[] alreadyCommentStars = new ImageView[alreadyCommentStarIds.length];
    /**
     * Filled in initView so that index i holds the view for id i of the matching id array.
     */
    private ImageView[] satisfactionStars = new ImageView[satisfactionStarIds.length];
    private ImageView[] courseStars = new ImageView[courseStarIds.length];
    private ImageView[] teacherStars = new ImageView[teacherStarIds.length];

    //存放点击时的横坐标。
    float touchDownX;
    float lastTouchX;

    private int lessonId = 0;
    private int courseId = 0;
    private String commentContent;
    private int averageScore = 0;//平均值
    /**
     * Scores start at 5 and change only when a finger lifts on a row, so a row never touched is
     * submitted as 5.0.
     */
    int conformScore = 5;
    int expressionScore = 5;
    int satisfactionScore = 5;
    //请求类型：0 加载评论，1 提交评论
    int requestType = 0;



    /**
     * Both requests use this one handler, so requestType must be set before each call is sent. The
     * callbacks read it when the reply arrives, not when the request was made.
     */
    private JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Only submissions show the wait dialog, but it is dismissed here for both request
            // types.
            AppContext.getInstance().dismissWaitDialog();
            if (empty != null) {
                hideEmptyLayout();
            }
            try {
                Gson gson = new Gson();
                if (requestType == 0) {
                    commentResult = gson.fromJson(response.toString(), StudentCommentResult.class);
                    // The comment button gets its click listener only after a load succeeds, so it
                    // does nothing until then.
                    btComment.setOnClickListener(StudentAppraiseFragment.this);
                    // A code of 0 is treated as an existing comment and shows the summary; any
                    // other code shows the empty comment form.
                    if (commentResult.code == 0) {
                        activity.hasCommented = true;
                        llNotComment.setVisibility(View.GONE);
                        rlComment.setVisibility(View.VISIBLE);
                        showCommentResult();
                    } else {
                        rlComment.setVisibility(View.GONE);
                        llNotComment.setVisibility(View.VISIBLE);
                    }
                } else if (requestType == 1) {
                    Result result = gson.fromJson(response.toString(), Result.class);
                    if (result.OK()) {
                        activity.hasCommented = true;
                        activity.onCommentSubmitted();
                        ToastUtil.showMessage("\u8bc4\u8bba\u6210\u529f");
                    } else {
                        ToastUtil.showMessage(result.errMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or updating views goes to the failure path with the
                // success status code, so it ends in the request-failed toast.
                onFailure(statusCode, headers, response.toString(), e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            AppContext.getInstance().dismissWaitDialog();
            // Only a failed load changes the empty layout. A failed submission leaves the form as
            // it is and only shows a toast. The retry click shows the loading state and reloads.
            if (requestType == 0) {
                if (empty != null) {
                    showNetworkError();
                    empty.setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadComment();
                        }
                    });
                }
            }
            // A status code of -1 gets the network-error toast. Every other code gets the
            // request-failed toast, including a 2xx code passed in from the parse-failure path.
            switch (statusCode) {
                case -1:
                    ToastUtil.showNetworkErrorToast();
                    break;
                default:
                    ToastUtil.showRequestFailedToast();
                    break;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Text failures are passed to the JSON overload with a null body, so both kinds of
            // failure share one handling path.
            onFailure(statusCode, headers, throwable, (JSONObject) null);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_appraise;
    }

    @Override
    public void initView(View view) {
        // The cast, and Integer.parseInt on courseId, both throw if the host is not a
        // PlayVideoActivity or courseId is not a decimal integer, which stops the view setup.
        activity = (PlayVideoActivity) getActivity();
        lessonId = activity.lessonId;
        courseId  = Integer.parseInt(activity.courseId);

        loadComment();//加载评论简要数据

        // One loop fills all four arrays using the satisfaction id count, so the four id arrays
        // must keep the same length.
        for (int i = 0; i < satisfactionStarIds.length; i++) {
            alreadyCommentStars[i] = (ImageView) view.findViewById(alreadyCommentStarIds[i]);
            satisfactionStars[i] = (ImageView) view.findViewById(satisfactionStarIds[i]);
            courseStars[i] = (ImageView) view.findViewById(courseStarIds[i]);
            teacherStars[i] = (ImageView) view.findViewById(teacherStarIds[i]);
        }
    }


    @Override
    public void initData() {
        //学生满意度
        setupStarRating(ll_student_satisfaction_degree, satisfactionStars, 0);
        //课程是否符合
        setupStarRating(ll_course_and_description, courseStars, 1);
        //老师讲解表达能力
        setupStarRating(ll_teacher_explain_expression, teacherStars, 2);
    }


    //提交评论
    private void submitComment() {
        // Set before sending so the shared handler parses the reply as a Result.
        requestType = 1;
        AppContext.getInstance().showWaitDialog(activity, "\u6b63\u5728\u63d0\u4ea4...", false);
        // Scores are sent with a ".0" suffix, so a conformScore of 4 goes out as "4.0".
        GN100Api.submitStudentComment(lessonId, courseId, commentContent, conformScore + ".0", expressionScore + ".0", satisfactionScore + ".0", responseHandler);
    }

    //评论的简要信息
    final void loadComment() {
        // A load shows no wait dialog; a retry shows the empty layout's loading state instead.
        requestType = 0;
        GN100Api.getStudentCommentSimpleData(lessonId, courseId, responseHandler);

    }

    //显示评论结果
    final void showCommentResult() {
        // Rounds the mean of the three scores half-up. For example, 5, 4 and 4 give 13/3 + 0.5 =
        // 4.83, truncated to 4, while 5, 5 and 4 give 5.17, truncated to 5.
        averageScore = (int) ((commentResult.result.conform + commentResult.result.expression + commentResult.result.satisfaction)/3f + 0.5);
        tcCourseChapter.setText(commentResult.result.planName);
        tvCommentTime.setText(commentResult.result.commentTime);
        tvCommentContent.setText(commentResult.result.content);
        // Stars with an index below the average are filled. An average of 4 fills indexes 0 to 3
        // and leaves index 4 empty; an average of 0 leaves every star empty.
        for (int i = 0; i < alreadyCommentStars.length; i++) {
            if (i < averageScore) {
                alreadyCommentStars[i].setImageResource(R.drawable.praise_the_stars);
            } else {
                alreadyCommentStars[i].setImageResource(R.drawable.differential_star);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_bt_comment:
                commentContent = evContent.getText().toString();
                // isEmpty catches only null or zero-length text. The length check counts UTF-16
                // chars, so a text of four spaces passes both checks.
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtil.showToast("\u8bc4\u4ef7\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                } else if (commentContent.length() < 4) {
                    ToastUtil.showToast("\u6700\u5c11\u8f93\u51654\u4e2a\u5b57\u54e6\uff5e");
                } else {
                    submitComment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * These three helpers check empty for null, so they do nothing once the views are unbound.
     */
    public void showLoading() {
        if (empty != null) {
            empty.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    public void showNetworkError() {
        if (empty != null) {
            empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    public void hideEmptyLayout() {
        if (empty != null) {
            empty.dismiss();
        }
    }

    /**
     * 设置评分
     *
     * @param parent
     * @param stars
     * @param type   0 学生满意度，1 课程是否符合，2 老师讲解表达能力
     */
    private void setupStarRating(ViewGroup parent, final ImageView[] stars, final int type) {


        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the width used below is the row's
        // wrapped content width, not its laid-out width.
        parent.measure(0, 0);

        // The division is done on ints before conversion, so a 503 px row gives 503 / 5 = 100, not
        // 100.6. A row narrower than 5 px gives 0; then x / 0 yields Infinity, which casts to
        // Integer.MAX_VALUE and is clamped to the last star, or NaN at x = 0, which casts to 0.
        final float itemWidth = parent.getMeasuredWidth() / stars.length;
        // The listener returns true for every event, consuming it so the row keeps receiving the
        // move and up events of the same gesture.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // touchDownX is one field shared by all three rows. Each press overwrites
                        // it, and the move branches compare against it.
                        touchDownX = event.getX();
                        lastTouchX = touchDownX;
                        // With an itemWidth of 100, x = 250 gives index 2 and fills stars 0 to 2.
                        // A negative x such as -150 gives -1 and is clamped to 0.
                        int touchNum = (int) (touchDownX / itemWidth);
                        if (touchNum <= 0) {
                            touchNum = 0;
                        }
                        if (touchNum >= stars.length - 1) {
                            touchNum = stars.length - 1;
                        }

                        for (int i = 0; i < stars.length; i++) {
                            if (i <= touchNum) {
                                stars[i].setImageResource(R.drawable.praise_the_stars);
                            } else {
                                stars[i].setImageResource(R.drawable.differential_star);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float nowTouchX = event.getX();
                        int touchUpNum = (int) (nowTouchX / itemWidth);

                        if (touchUpNum <= 0) {
                            touchUpNum = 0;
                        }
                        if (touchUpNum >= stars.length - 1) {
                            touchUpNum = stars.length - 1;
                        }
                        // Only lifting the finger stores a score, as index + 1 in the range 1 to
                        // 5, so the index-2 example becomes 3. Down and move only repaint;
                        // ACTION_CANCEL falls to default, so the score stays unchanged while the
                        // stars keep the last preview.
                        if (type == 0) {
                            satisfactionScore = touchUpNum + 1;
                        } else if (type == 1) {
                            conformScore = touchUpNum + 1;
                        } else {
                            expressionScore = touchUpNum + 1;
                        }
                        for (int i = 0; i < stars.length; i++) {
                            if (i <= touchUpNum) {
                                stars[i].setImageResource(R.drawable.praise_the_stars);
                            } else {
                                stars[i].setImageResource(R.drawable.differential_star);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        float currentMoveX = event.getX();
                        int currentMoveNum = (int) (currentMoveX / itemWidth);

                        if (currentMoveNum <= 0) {
                            currentMoveNum = 0;
                        }
                        if (currentMoveNum >= stars.length - 1) {
                            currentMoveNum = stars.length - 1;
                        }
                        // All four branches apply the same fill up to the clamped move index. A
                        // press on a middle star followed by a move exactly 5 px to its right
                        // matches none of them and leaves the stars as they were.
                        if (touchDownX <itemWidth) {
                            for (int i = 0; i < stars.length; i++) {
                                if (i <= currentMoveNum) {
                                    stars[i].setImageResource(R.drawable.praise_the_stars);
                                } else {
                                    stars[i].setImageResource(R.drawable.differential_star);
                                }
                            }
                        } else if (touchDownX > itemWidth*(stars.length-1)){
                            for (int i = 0; i < stars.length; i++) {
                                if (i <= currentMoveNum) {
                                    stars[i].setImageResource(R.drawable.praise_the_stars);
                                } else {
                                    stars[i].setImageResource(R.drawable.differential_star);
                                }
                            }
                        } else if (currentMoveX - touchDownX > 5) {
                            for (int i = 0; i < stars.length; i++) {
                                if (i <= currentMoveNum) {
                                    stars[i].setImageResource(R.drawable.praise_the_stars);
                                } else {
                                    stars[i].setImageResource(R.drawable.differential_star);
                                }
                            }
                        } else if(currentMoveX - touchDownX < 5){
                            for (int i = 0; i < stars.length; i++) {
                                if (i <= currentMoveNum) {
                                    stars[i].setImageResource(R.drawable.praise_the_stars);
                                } else {
                                    stars[i].setImageResource(R.drawable.differential_star);
                                }
                            }
                        }

                        lastTouchX = currentMoveX;
                        break;
                    default:
                        break;
                }
                //消费全部触摸事件
                return true;
            }
        });
    }
}
