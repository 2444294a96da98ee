/*
 * Shows the questions of one homework, one page per question, so they can be reviewed and
 * modified. initData connects the presenter and requests the data using the logged-in user id and
 * the HOME_WORK_ID intent extra. The presenter answers with setHomeWorkData or showErrorTip, and
 * tapping the empty layout repeats the request. The question list goes both to a ViewPager
 * adapter, whose fragments are cached by position in the fragments map, and to the correction
 * dialog. Pages call back into showCorrectDialog and setCurrentItem.
 */
package com.teldeto.android.ui.study_homework_display.modification;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.MvpBaseActivity;
import com.teldeto.android.bean.HomeWorkModificationResult;
import com.teldeto.android.ui.study_homework_display.modification.dialog.ModificationDialog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import java.util.HashMap;
import java.util.List;

public class ModificationActivity extends MvpBaseActivity<ModificationPresenter, ModificationModel>
        implements ModificationContract.View {
    public static final String HOME_WORK_ID = "HOME_WORK_ID";
    private EmptyLayout emptyLayout;
    private ViewPager viewPager;
    private View rl_topbar;
    private ModificationDialog correctDialog;
    /**
     * Page fragments keyed by pager position; the adapter fills this map and reuses its entries
     * instead of creating a new fragment.
     */
    public HashMap<Integer, ModificationFragment> fragments = new HashMap<>();
    private MyAdapter myAdapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_topbar) {
            finish();
        }
    }

    @Override
    public void setHomeWorkData(HomeWorkModificationResult result) {
        List<HomeWorkModificationResult.ResultBean.QuestionArrBean> questionArr = result.getResult().getQuestionArr();
        // A null or empty question list takes the 3002 path, which shows the no-data state.
        if (questionArr != null && questionArr.size() > 0) {
            myAdapter = new MyAdapter(getSupportFragmentManager(), questionArr);
            viewPager.setAdapter(myAdapter);
            // The dialog receives the same list as the pager, so its entries and the page
            // positions match.
            correctDialog.setData(questionArr);
        } else {
            showErrorTip(3002, "没有展示的题目");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_modification;
    }

    @Override
    public void showLoading(String msg) {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void stopLoading() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(int ErrorType, String msg) {
        // Code 3002 switches the layout to no-data with no toast; every other code shows the
        // load-failed state and a toast with msg.
        if (ErrorType != 3002) {
            emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            ToastUtil.showErrorInfoTip(msg);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showSuccessToast(String message) {

    }

    @Override
    public void showErrorToast(String message) {

    }

    @Override
    public void initView() {
        super.initView();
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        rl_topbar = findViewById(R.id.rl_topbar);
        rl_topbar.setOnClickListener(this);
        // Tapping the empty layout retries the same request, for example after a load failure.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData();
            }

        });
        // setHomeWorkData uses this dialog and viewPager, so initView must have run before any
        // data arrives.
        correctDialog = new ModificationDialog(this);

    }

    private void requestData() {
        int uid = UserManager.getInstance().getLoginUid();
        // -1 is the default when the extra is missing; the request is then skipped and
        // showErrorTip(-1, …) shows load-failed with a toast.
        int homeWorkId = getIntent().getIntExtra(HOME_WORK_ID, -1);
        if (homeWorkId != -1) {
            mPresenter.getHomeWorkData(uid, homeWorkId);
        } else {
            showErrorTip(-1, "请求参数错误!");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter needs its view and model before requestData, because its callback reports
        // back through the view.
        mPresenter.setMV(this, mModel);
        requestData();
    }




    private class MyAdapter extends FragmentPagerAdapter {
        private final List<HomeWorkModificationResult.ResultBean.QuestionArrBean> data;

        public MyAdapter(FragmentManager fm, List<HomeWorkModificationResult.ResultBean.QuestionArrBean> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is created and given its data only the first time a position is asked
            // for; for 5 questions, position 0 gets index 1 and shows "1/5".
            ModificationFragment modificationFragment = fragments.get(position);
            if (modificationFragment == null) {
                modificationFragment = new ModificationFragment();
                modificationFragment.setData(data.get(position), data.size(), position + 1);
                fragments.put(position, modificationFragment);
            }
            return modificationFragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    public void showCorrectDialog(HomeWorkModificationResult.ResultBean.QuestionArrBean questionArrBean) {
        this.correctDialog.show();
    }

    public void setCurrentItem(int currentItem) {
        // false makes the pager jump straight to the page with no scroll animation.
        viewPager.setCurrentItem(currentItem, false);
    }
}
