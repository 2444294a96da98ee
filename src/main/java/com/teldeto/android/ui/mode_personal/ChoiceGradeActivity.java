/*
 * Shows twelve grade buttons, enables the half that fits the school type passed in, and saves the
 * tapped grade for the logged-in student. gradeViewIds, gradeCodes and gradeViews are parallel
 * arrays indexed 0 to 11; indices 0 to 5 form the primary half and 6 to 11 the other half.
 * initData fills gradeViews, and initListeners picks the half and pre-marks the current grade.
 * onClick highlights the tapped grade, submits it and sets the result.
 */
package com.teldeto.android.ui.mode_personal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.base.BaseStudentJsonHttpResponseHandler;
import com.teldeto.android.bean.SetStudnetParams;
import com.teldeto.android.util.DialogUtil;

/**
 * 选择年级activity
 */
public class ChoiceGradeActivity extends BaseFragmentActivity {

    @Bind(R.id.go_back)
    RelativeLayout go_back;
    private String schoolType;
    private BaseStudentJsonHttpResponseHandler responseHandler = new BaseStudentJsonHttpResponseHandler(this);

    // / 所有年级view id的集合。
    private int gradeViewIds[] = {R.id.tv_grade_1, R.id.tv_grade_2,
            R.id.tv_grade_3, R.id.tv_grade_4, R.id.tv_grade_5, R.id.tv_grade_6,
            R.id.tv_grade_7, R.id.tv_grade_8, R.id.tv_grade_9, R.id.tv_grade_10,
            R.id.tv_grade_11, R.id.tv_grade_12};

    /**
     * Its length, 6, is the boundary between the two halves used in initListeners.
     */
    private int primaryGradeViewIds[] = {R.id.tv_grade_1, R.id.tv_grade_2,
            R.id.tv_grade_3, R.id.tv_grade_4, R.id.tv_grade_5, R.id.tv_grade_6};
    /**
     * Code sent for each grade, matched to gradeViewIds by index; for example, index 7 sends
     * "2002".
     */
    private String gradeCodes[] = {"1001", "1002", "1003", "1004", "1005",
            "1006", "2001", "2002", "2003", "3001", "3002", "3003",};
    // / 所有gradeviews的集合
    private TextView[] gradeViews = new TextView[gradeViewIds.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_grade;
    }

    @Override
    public void initData() {
        // Each entry of gradeViews is looked up by id in the set layout, and findViewById leaves
        // null for an id that is not found.
        go_back.setOnClickListener(this);
        schoolType = this.getIntent().getStringExtra("schoolType");
        for (int i = 0; i < gradeViewIds.length; i++) {
            this.gradeViews[i] = (TextView) this.findViewById(gradeViewIds[i]);
        }
    }

    @Override
    public void initListeners() {

        // Only views given a click listener here respond to taps; the other half never does. The
        // values "1" and "6" enable a half without marking any grade.
        if ("1".equals(this.schoolType)) {// 小学
            for (int i = 0; i < this.primaryGradeViewIds.length; i++) {
                this.gradeViews[i].setOnClickListener(this);
                this.gradeViews[i].setBackgroundResource(R.drawable.rect_bg_white);
            }
        } else if ("6".equals(this.schoolType)) {// 中学
            for (int i = this.primaryGradeViewIds.length; i < this.gradeViewIds.length; i++) {
                this.gradeViews[i].setOnClickListener(this);
                this.gradeViews[i].setBackgroundResource(R.drawable.rect_bg_white);
            }
        } else {
            // Any other value is treated as a grade name, so schoolType must be non-null here. A
            // view turns blue when its trimmed label occurs inside schoolType, so an empty label
            // would match every value.
            if(schoolType.contains("年级")){// 小学--名称包含'年级'字样
                for (int i = 0; i < this.primaryGradeViewIds.length; i++) {
                    this.gradeViews[i].setOnClickListener(this);
                    this.gradeViews[i].setBackgroundResource(R.drawable.rect_bg_white);
                    TextView gradeText = this.gradeViews[i];
                    String gradeName = gradeText.getText().toString().trim();
                    if (schoolType.contains(gradeName)) {
                        this.gradeViews[i].setBackgroundResource(R.drawable.rect_btn_blue);
                    }
                }
            }else if(schoolType.contains("高") || schoolType.contains("初")) {
                for (int i = this.primaryGradeViewIds.length; i < this.gradeViewIds.length; i++) {
                    this.gradeViews[i].setOnClickListener(this);
                    this.gradeViews[i].setBackgroundResource(R.drawable.rect_bg_white);
                    TextView gradeText = this.gradeViews[i];
                    String gradeName = gradeText.getText().toString().trim();
                    if (schoolType.contains(gradeName)) {
                        this.gradeViews[i].setBackgroundResource(R.drawable.rect_btn_blue);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back)
            finish();
        else {
            // The clicked id is matched against gradeViewIds to find index i, which also selects
            // its code and its half.
            for (int i = 0; i < this.gradeViewIds.length; i++) {
                if (v.getId() == gradeViewIds[i]) {
                    this.gradeViews[i].setBackgroundResource(R.drawable.rect_btn_blue);
                    // Only the buttons in the clicked one's half are reset: i = 7 resets 6 and 8
                    // to 11 and leaves the first half as it was.
                    if (i < 6) {
                        for (int j = 0; j < 6; j++) {
                            if (j != i) {
                                this.gradeViews[j].setBackgroundResource(R.drawable.rect_bg_white);
                            }
                        }
                    } else {
                        for (int j = 6; j < 12; j++) {
                            if (j != i) {
                                this.gradeViews[j].setBackgroundResource(R.drawable.rect_bg_white);
                            }
                        }
                    }
                    // The result is set with the label and code right away, without waiting for
                    // the server reply, and the activity stays open.
                    DialogUtil.showWaitDialog(this, R.string.submitting, true);
                    submitGrade(gradeCodes[i]);
                    String grade = this.gradeViews[i].getText().toString();
                    Intent data = getIntent();
                    data.putExtra("selete_grade", grade);
                    data.putExtra("selete_grade_id", gradeCodes[i]);
                    setResult(RESULT_OK, data);
                    break;
                }
            }
        }
    }

    /**
     * Only uid and grade are filled in; the other Params fields keep whatever defaults
     * SetStudnetParams.Params gives them.
     */
    public void submitGrade(String grade) {
        SetStudnetParams.Params params = new SetStudnetParams.Params();
        params.uid = String.valueOf(AppContext.getInstance().getLoginUid());
        params.grade = grade;
        GN100Api.setStudentInfo(params, responseHandler);
    }

}
