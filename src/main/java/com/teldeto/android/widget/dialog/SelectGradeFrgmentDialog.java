/*
 * A DialogFragment that loads the grade list through GN100Api and lets the user pick one grade.
 * The response arrives in mHandler, which parses it and calls handleData to spread the stages over
 * four GradeRelativeLayout rows. EmptyLayout shows the loading, error and no-data states. A click
 * stores the chosen bean, clears the other rows and dismisses; onDestroy then passes the choice to
 * ISelectGradeBack. storeData writes the choice to the "key_grade" setting, and whether that
 * setting is empty decides if the dialog can be cancelled.
 */
package com.teldeto.android.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.GradeListBean;
import com.teldeto.android.interf.IOnClickGrade;
import com.teldeto.android.interf.ISelectGradeBack;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.GradeRelativeLayout;

import java.util.List;

import org.apache.http.Header;

public class SelectGradeFrgmentDialog extends DialogFragment implements IOnClickGrade {
    @BindView(R.id.primary_school_1)
    GradeRelativeLayout mPrimarySchool1;
    @BindView(R.id.primary_school_2)
    GradeRelativeLayout mPrimarySchool2;
    @BindView(R.id.middle_school)
    GradeRelativeLayout mMiddleSchool;
    @BindView(R.id.high_school)
    GradeRelativeLayout mHighSchool;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmpty;
    private Unbinder mUnbinder;
    private final String TAG = "SelectGradeFrgmentDialog";
    private final String PRIMARY_SCHOOL_STAGE = "小学阶段";
    /**
     * handleData gives the second primary row the stage name plus "1", so clicks from that row
     * arrive carrying this name.
     */
    private final String PRIMARY_SCHOOL_STAGE_1 = "小学阶段1";
    private final String MIDLE_SCHOOL_STAGE = "初中阶段";
    private final String HIGH_SCHOOL_STAGE = "高中阶段";
    private ISelectGradeBack mISelectGradeBack;
    /**
     * Stays null until a grade is clicked, so onDestroy reports null when the dialog closes with
     * no choice.
     */
    private GradeListBean.ResultBean.ListBean mHadSelectListBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature must be requested before content is added to the dialog's window, so
        // this line comes before the view is used.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_select_grade, container);
        mUnbinder = ButterKnife.bind(this, view);
        // With no grade stored yet, back and outside taps cannot close the dialog, so the user has
        // to pick a grade.
        if (TextUtils.isEmpty(AppContext.get("key_grade", ""))) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }
        // Runs after ButterKnife.bind, because both the loading state and the listeners use the
        // bound views.
        initData();
        return view;
    }

    private void initData() {
        requestData();
        setOnClikListener();
    }

    private void setOnClikListener() {
        mPrimarySchool1.setOnClickGradeListener(this);
        mPrimarySchool2.setOnClickGradeListener(this);
        mMiddleSchool.setOnClickGradeListener(this);
        mHighSchool.setOnClickGradeListener(this);
    }

    private void requestData() {
        showNetworkLoading();
        // mHandler is a field that is set up when the fragment is constructed, so it already
        // exists when this first request goes out.
        GN100Api.getGradeData(mHandler);
    }

    private void handleData(List<GradeListBean.ResultBean> mGradeList) {
        // Both a null list and an empty list end in the same "no data" message, and no row becomes
        // visible.
        if (mGradeList == null || mGradeList.size() == 0) {
            if (mEmpty != null) {
                mEmpty.setNoDataContent("暂无数据");
                mEmpty.setErrorType(EmptyLayout.NODATA);
            }
            return;
        }
        // unbind in onDestroy sets these fields to null, so a response that arrives after the
        // dialog is destroyed returns here without touching the views.
        if (mPrimarySchool1 == null || mPrimarySchool2 == null ||
                mMiddleSchool == null || mHighSchool == null) {
            return;
        }
        // 显示UI
        showUI();
        // Entries are matched by exact stage name; an entry whose name matches none of the three
        // stage constants is skipped.
        for (int i = 0; i < mGradeList.size(); i++) {
            if (mGradeList.get(i).getName().equals(PRIMARY_SCHOOL_STAGE)) {
                // Primary grades are split across two rows. For 6 grades, row 1 gets indexes 0 to
                // 2 and row 2 gets indexes 3 to 5 under the name with "1" appended.
                if (mGradeList.get(i).getList().size() > 3) {
                    mPrimarySchool1.setVisibility(View.VISIBLE);
                    mPrimarySchool2.setVisibility(View.VISIBLE);
                    mPrimarySchool1.setData(mGradeList.get(i).getName(), mGradeList.get(i).getList().subList(0, 3));
                    mPrimarySchool2.setData(mGradeList.get(i).getName() + "1", mGradeList.get(i).getList().subList(3, mGradeList.get(i).getList().size()));
                } else {
                    // With three or fewer grades, only the first row is filled; this branch leaves
                    // the visibility of the second row unchanged.
                    mPrimarySchool1.setVisibility(View.VISIBLE);
                    mPrimarySchool1.setData(mGradeList.get(i).getName(), mGradeList.get(i).getList());
                }
            } else if (mGradeList.get(i).getName().equals(MIDLE_SCHOOL_STAGE)) {
                mMiddleSchool.setVisibility(View.VISIBLE);
                mMiddleSchool.setData(mGradeList.get(i).getName(), mGradeList.get(i).getList());
            } else if (mGradeList.get(i).getName().equals(HIGH_SCHOOL_STAGE)) {
                mHighSchool.setVisibility(View.VISIBLE);
                mHighSchool.setData(mGradeList.get(i).getName(), mGradeList.get(i).getList());
            }
        }
    }

    public void storeData() {
        // Only the last clicked bean is saved. It carries the stage name that onClickGradeListener
        // set on it.
        AppContext.set("key_grade", AppContext.getGson().toJson(mHadSelectListBean));
    }

    @Override
    public void onDestroy() {
        // Reports the choice on every destroy, even when it is still null.
        if (mISelectGradeBack != null) {
            mISelectGradeBack.onSelectGradeBackListener(mHadSelectListBean);
        }
        // The binding throws IllegalStateException if unbind runs a second time, so this must
        // happen exactly once per bound view.
        mUnbinder.unbind();
        super.onDestroy();
    }

    public void setOnSelectGradeBackListener(ISelectGradeBack iSelectGradeBack) {
        mISelectGradeBack = iSelectGradeBack;
    }

    @Override
    public void onClickGradeListener(GradeListBean.ResultBean.ListBean listBean, String schoolStageName, int position) {
        //注意：存储年级的时候，将schoolStageName属性名也存储起来
        mHadSelectListBean = listBean;
        // Setting the row's name on the bean lets a saved grade tell the two primary rows apart.
        listBean.setSchoolStageName(schoolStageName);
        //将其余选择的都取消
        switch (schoolStageName) {
            case PRIMARY_SCHOOL_STAGE://取消高中，初中的选择
                mMiddleSchool.clearSelect();
                mHighSchool.clearSelect();
                mPrimarySchool2.clearSelect();
                break;
            case PRIMARY_SCHOOL_STAGE_1://取消高中，初中的选择
                mMiddleSchool.clearSelect();
                mHighSchool.clearSelect();
                mPrimarySchool1.clearSelect();
                break;
            case MIDLE_SCHOOL_STAGE://取消小学，高中的选择
                mHighSchool.clearSelect();
                mPrimarySchool1.clearSelect();
                mPrimarySchool2.clearSelect();
                break;
            case HIGH_SCHOOL_STAGE://取消初中，小学的选择
                mMiddleSchool.clearSelect();
                mPrimarySchool1.clearSelect();
                mPrimarySchool2.clearSelect();
                break;
        }
        //点击以后，立即dismiss
        dismiss();
    }

    private final TextHttpCallback mHandler = new TextHttpCallback() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, final String responseString) {
            TLog.log(TAG, "responseString : " + responseString);
            try {
                GradeListBean gradeListBean = new Gson().fromJson(responseString, GradeListBean.class);
                // A null parse result, or a result that is not OK, shows the "data error" state
                // instead of the rows.
                if (gradeListBean == null || !gradeListBean.OK()) {
                    if (mEmpty != null) {
                        mEmpty.setNoDataContent("数据异常");
                        mEmpty.setErrorType(EmptyLayout.NODATA);
                    }
                    return;
                }
                List<GradeListBean.ResultBean> mGradeList = gradeListBean.getResult();
                handleData(mGradeList);
                // The raw response is cached under "grade_list_key" only after a successful parse
                // and handleData have run.
                AppContext.set("grade_list_key", responseString);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (mEmpty != null) {
                    mEmpty.setNoDataContent("数据异常");
                    mEmpty.setErrorType(EmptyLayout.NODATA);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // After a failure, tapping the empty layout sends the request again through
            // requestData, which resets the loading state.
            showNetworkLoadingError();
            if (mEmpty != null) {
                mEmpty.setOnLayoutClickListener(v -> {
                    showNetworkLoading();
                    requestData();
                });
            }
        }
    };

    public void showNetworkLoading() {
        if (mEmpty != null) {
            mEmpty.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    public void showNetworkLoadingError() {
        if (mEmpty != null) {
            mEmpty.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * Hides the empty layout so the grade rows can be seen; handleData calls this only when it has
     * a non-empty list and bound views.
     */
    public void showUI() {
        if (mEmpty != null) {
            mEmpty.dismiss();
        }
    }

}
