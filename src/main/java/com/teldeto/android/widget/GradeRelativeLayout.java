/*
 * Shows a school-stage title and up to three grade buttons inflated from a layout, fills the
 * buttons from a grade list, and selects the button whose name matches the current grade. The
 * current grade comes from Constants.GRADE_INFO when it has a name; otherwise a JSON value read
 * through AppContext under "key_grade" is parsed with Gson. A tap selects one button, records its
 * index and reports the matching list entry, the stage name and the index to the registered
 * IOnClickGrade callback. setData must run before any tap is reported, because the click handler
 * reads the stored list.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.JsonSyntaxException;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.bean.Constants;
import com.teldeto.android.bean.GradeListBean;
import com.teldeto.android.interf.IOnClickGrade;

import java.util.List;

public class GradeRelativeLayout extends RelativeLayout implements View.OnClickListener {

    public AppCompatTextView mGradeBtn1;
    public AppCompatTextView mGradeBtn2;
    public AppCompatTextView mGradeBtn3;
    public AppCompatTextView mTvSchoolStage;

    /**
     * 年级相关数据
     */
    private List<GradeListBean.ResultBean.ListBean> mGradeList;
    /**
     * Index of the last tapped button (0 to 2); it is also the list position passed to the
     * callback.
     */
    private int mIndex = 0;
    private String mSchoolStageName;
    /**
     * 回调
     */
    private IOnClickGrade mIOnClickGrade;

    public GradeRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public GradeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.grade_title);
        // Reads the first attribute of the grade_title styleable, so the title stays visible
        // unless that attribute is set to false.
        boolean visiable = a.getBoolean(0, true);
        // initView must run before the visibility call, because mTvSchoolStage is only assigned
        // while the views are found.
        initView();
        mTvSchoolStage.setVisibility(visiable ? VISIBLE : GONE);
    }

    public GradeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true the inflated children become children of this layout,
        // which lets findViewById below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_grade_layout, this, true);
        findAllViews();

    }

    private void findAllViews() {
        mTvSchoolStage = (AppCompatTextView) findViewById(R.id.school_section);
        mGradeBtn1 = (AppCompatTextView) findViewById(R.id.grade_1);
        mGradeBtn2 = (AppCompatTextView) findViewById(R.id.grade_2);
        mGradeBtn3 = (AppCompatTextView) findViewById(R.id.grade_3);
        mGradeBtn1.setOnClickListener(this);
        mGradeBtn2.setOnClickListener(this);
        mGradeBtn3.setOnClickListener(this);
    }

    public void setData(String name, List<GradeListBean.ResultBean.ListBean> gradeList) {
        this.mGradeList = gradeList;
        this.mSchoolStageName = name;
        mTvSchoolStage.setText(name);
        // One entry hides buttons two and three, and two entries hide button three. Three or more
        // entries fill all three buttons, and entries past the third are not shown.
        if (mGradeList.size() == 1) {
            mGradeBtn1.setText(mGradeList.get(0).getName());
            mGradeBtn2.setVisibility(GONE);
            mGradeBtn3.setVisibility(GONE);
        } else if (mGradeList.size() == 2) {
            mGradeBtn1.setText(mGradeList.get(0).getName());
            mGradeBtn2.setText(mGradeList.get(1).getName());
            mGradeBtn3.setVisibility(GONE);
        } else {
            mGradeBtn1.setText(mGradeList.get(0).getName());
            mGradeBtn2.setText(mGradeList.get(1).getName());
            mGradeBtn3.setText(mGradeList.get(2).getName());
        }
        //刷新状态
        updateSelected();
    }


    /**
     * 选中与当前年级同名的按钮
     */
    public void updateSelected() {
        // A malformed stored JSON value is caught and printed, and the selection is left
        // unchanged.
        try {
            GradeListBean.ResultBean.ListBean gradeInfo = null;
            // The in-memory grade is used whenever it has a non-empty name; otherwise the stored
            // value is read, with a built-in JSON string as the default, and parsed.
            if (!TextUtils.isEmpty(Constants.GRADE_INFO.getName())) {
                gradeInfo = Constants.GRADE_INFO;
            } else {
                String k = AppContext.get("key_grade", "{\"id\":\"33\",\"name\":\"五年级\",\"schoolStageName\":\"小学阶段\"}");
                gradeInfo = AppContext.getGson().fromJson(k, GradeListBean.ResultBean.ListBean.class);
            }
            if (gradeInfo != null) {
                // Only the first name match is selected; a match at an index past 2 reaches
                // initStatus but changes nothing.
                for (int i = 0; i < mGradeList.size(); i++) {
                    if (mGradeList.get(i).getName().equals(gradeInfo.getName())) {
                        initStatus(i);
                        return;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects one button and leaves the others in whatever state they already had.
     */
    private void initStatus(int i) {
        switch (i) {
            case 0:
                mGradeBtn1.setSelected(true);
                break;
            case 1:
                mGradeBtn2.setSelected(true);
                break;
            case 2:
                mGradeBtn3.setSelected(true);
                break;
            default:
                break;
        }
    }

    public void setTitle(String name) {
        mTvSchoolStage.setText(name);
    }

    public void setOnClickGradeListener(IOnClickGrade iOnClickGrade) {
        this.mIOnClickGrade = iOnClickGrade;
    }


    @Override
    public void onClick(View v) {
        // mIndex is set before the callback so that the reported entry matches the tapped button.
        // For example, tapping grade_2 selects only button two and reports mGradeList.get(1) with
        // index 1.
        switch (v.getId()) {
            case R.id.grade_1:
                mIndex = 0;
                updateStatus(true, false, false);

                break;
            case R.id.grade_2:
                mIndex = 1;
                updateStatus(false, true, false);

                break;
            case R.id.grade_3:
                mIndex = 2;
                updateStatus(false, false, true);
                break;
        }
        if (mIOnClickGrade != null) {
            mIOnClickGrade.onClickGradeListener(mGradeList.get(mIndex), mSchoolStageName, mIndex);
        }
    }

    /**
     * Deselects all three buttons without changing mIndex or calling the callback.
     */
    public void clearSelect() {
        updateStatus(false, false, false);
    }

    private void updateStatus(boolean selected, boolean selected2, boolean selected3) {
        mGradeBtn1.setSelected(selected);
        mGradeBtn2.setSelected(selected2);
        mGradeBtn3.setSelected(selected3);
    }
}
