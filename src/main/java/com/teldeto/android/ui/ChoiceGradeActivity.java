/*
 * Shows the grade list fetched through GN100Api and reports the grade the user taps. initData
 * starts requestGrade; a failed request shows a network error whose tap retries, an empty or
 * unsuccessful result shows the no-data state, and a good result adds one GradeView per result
 * entry to llContent. A tap arrives in onGradeItemClick, which sets the result with the grade's
 * name and id, then either finishes at once when the login uid is 0 or shows a wait dialog and
 * sends the grade through setStudnetParams with mHandler.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.BaseStudentJsonHttpResponseHandler;
import com.teldeto.android.bean.GetGradeResult;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.GradeView;

import java.util.List;

import org.apache.http.Header;

public class ChoiceGradeActivity extends BaseFragmentActivity implements GradeView.OnGradeItemClickListener {
    @BindView(R.id.go_back)
    RelativeLayout go_back;
    @BindView(R.id.el_empty)
    EmptyLayout elEmpty;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Extra keys under which the chosen grade's name and id are returned to the caller.
     */
    public static final String GREAD_KEY = "selete_grade";
    public static final String GREAD_ID = "selete_grade_id";

    /**
     * Receives the response of the setStudnetParams request sent in requestGN100.
     */
    private BaseStudentJsonHttpResponseHandler mHandler = new BaseStudentJsonHttpResponseHandler(this);

    /**
     * 获取所有年级
     */
    private void requestGrade() {
        GN100Api.getGrade(new TextHttpCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                elEmpty.setErrorType(EmptyLayout.NETWORK_ERROR);
                elEmpty.setOnLayoutClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestGrade();
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GetGradeResult getGradeResult = StringUtil.jsonToObject(responseString, GetGradeResult.class);
                // No data is shown when the response does not parse, is not OK, or has a null or
                // empty result list.
                if (getGradeResult == null || !getGradeResult.OK() || getGradeResult.result == null || getGradeResult.result.size() <= 0) {
                    elEmpty.setErrorType(EmptyLayout.NODATA);
                } else {
                    elEmpty.setVisibility(View.GONE);
                    processData(getGradeResult.result);
                }
            }
        });
    }

    private void processData(List<GetGradeResult.ResultBean> result) {
        GradeView gradeView;
        // Views are appended to llContent, so rows already added stay in place.
        for (int i = 0; i < result.size(); i++) {
            gradeView = new GradeView(ChoiceGradeActivity.this);
            gradeView.initView(result.get(i));
            gradeView.setOnGradeItemClickListener(this);
            llContent.addView(gradeView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_grade;
    }

    @Override
    public void initView() {
        super.initView();
        go_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        requestGrade();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    public void requestGN100(String gradeId) {
        SetStudnetParams.Params params = new SetStudnetParams.Params();
        // The numeric login uid and the grade id are both sent as strings.
        params.uid = String.valueOf(UserManager.getInstance().getLoginUid());
        params.grade = gradeId;
        GN100Api.setStudnetParams(params, mHandler);
    }

    @Override
    public void onGradeItemClick(View view, int position, GetGradeResult.GradeBean data) {
        Intent intent = new Intent();
        intent.putExtra(GREAD_KEY, data.name);
        intent.putExtra(GREAD_ID, data.id);
        // The result is set before the uid check, so it is present whichever branch finishes the
        // activity.
        setResult(RESULT_OK, intent);
        // A uid of 0 skips the server update and closes the screen immediately.
        if (UserManager.getInstance().getLoginUid() == 0) {
            finish();
            return;
        }
        DialogUtil.showWaitDialog(this, R.string.submitting, true);
        // The id is turned into a string by concatenating it with an empty string.
        requestGN100("" + data.id);
    }
}
