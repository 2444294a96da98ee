/*
 * Screen that pages through a student's questions for correction. It asks the presenter to load
 * them, builds one CorrectFragment page per question, and opens on the first question the
 * presenter still reports as needing correction. Picking an image for a question, through
 * showPictureSelectionDialog and then onActivityResult, uploads it. On success the question is
 * marked changed, the image is attached to it and shown on the current page, and the pager moves
 * to the next pending question; when none remain, CorrectDialog opens. bindHomeWorkSuccess sets
 * RESULT_OK and finishes. The back key and the top bar both go through displayBackDialog.
 */
package com.teldeto.android.ui.study_homework_display.correct;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.MvpBaseActivity;
import com.teldeto.android.bean.HomeWorkCorrectResult;
import com.teldeto.android.bean.HomeworkImgResultBean;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;
import com.teldeto.android.ui.study_homework_display.correct.dialog.CorrectDialog;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.dialog.TwPictureSelectionDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class HomeworkCorrectActivity extends MvpBaseActivity<CorrectPresenter, CorrectModel>
        implements CorrectContract.View {

    /**
     * Intent extra key read by requestData and getHomeWorkId; when it is missing, the id is -1 and
     * no load is requested.
     */
    public static final String HOME_WORK_ID = "HOME_WORK_ID";
    public static final String FK_HOMEWORK_STUDENT = "FK_HOMEWORK_STUDENT";


    private EmptyLayout emptyLayout;
    private ViewPager viewPager;

    public static final String HOME_WORK_TYPE = "HOME_WORK_TYPE";

    /**
     * Cache of pages keyed by position, filled in MyAdapter.instantiateItem. upHomeWorkSuccess looks
     * up the current page here.
     */
    public HashMap<Integer, CorrectFragment> fragments = new HashMap<>();

    private CorrectDialog correctDialog;
    private MyAdapter myAdapter;

    private View rl_topbar;
    private TwPictureSelectionDialog pictureSelectionDialog;
    /**
     * Question whose image is being picked and uploaded; it is set in showPictureSelectionDialog
     * and read in upHomeWorkSuccess, so the picker must be opened through that method before an
     * upload result arrives.
     */
    private HomeWorkCorrectResult.ResultBean.QuestionArrBean upHomeWorkBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_topbar:
                displayBackDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        // The empty layout sits over the pager in its loading state until stopLoading hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void stopLoading() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(int code, String msg) {
        // Both branches switch the layout to its NODATA state; only codes other than 3002 also
        // show a toast with the message.
        if (code == 3002) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            ToastUtil.showErrorInfoTip(msg);
        }
    }

    @Override
    public void showDialog(String msg) {
        // Shows the progress_put string as the wait dialog text.
        DialogUtil.showWaitDialog(this, R.string.progress_put, false);
    }

    @Override
    public void hideDialog() {
        DialogUtil.hideWaitDialog();
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtil.showErrorInfoTip(msg);
    }

    @Override
    public void showSuccessToast(String msg) {
        ToastUtil.showSuccessInfoTip(msg);
    }


    @Override
    public void initView() {
        super.initView();
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        rl_topbar = findViewById(R.id.rl_topbar);
        rl_topbar.setOnClickListener(this);
        // Tapping the empty layout repeats the whole load with the same intent extras.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        correctDialog = new CorrectDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter gets its view and model before the first request, because its callbacks
        // call back into this view.
        mPresenter.setMV(this, mModel);
        requestData();
    }

    /**
     * Takes the user id from UserManager; the type and student link come from intent extras and
     * default to 0.
     */
    private void requestData() {
        int userId = UserManager.getInstance().getLoginUid();
        int homeWorkId = getIntent().getIntExtra(HOME_WORK_ID, -1);
        int type = getIntent().getIntExtra(HOME_WORK_TYPE, 0);
        int fkHomeWorkStudent = getIntent().getIntExtra(FK_HOMEWORK_STUDENT, 0);
        if (-1 != homeWorkId) {
            mPresenter.getHomeWorkData(userId, homeWorkId, type, fkHomeWorkStudent);
        } else {
            showErrorTip(-1, "请求参数错误!");

        }
    }

    @Override
    public void showCorrectData(HomeWorkCorrectResult result) {

        List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> questionArr = result.getResult().getQuestionArr();

        if (null != questionArr && questionArr.size() > 0) {
            // The adapter and correctDialog receive the same question list that the presenter
            // holds, so later flag and bean changes are made on those shared objects.
            myAdapter = new MyAdapter(getSupportFragmentManager(), questionArr);
            viewPager.setAdapter(myAdapter);
            correctDialog.setData(questionArr);

            int idx = mPresenter.getNextNeedCorrectIdx(0);
            // Page 0 is already showing, so the pager moves only for an index above 0; -1, meaning
            // nothing is pending, also stays on page 0.
            if (0 < idx) {
                viewPager.setCurrentItem(idx, true);
            }

        } else {
            showErrorTip(3002, "没有展示的题目");
        }

    }

    @Override
    public void upHomeWorkSuccess(HomeworkImgResultBean result) {

        // Marking the question changed makes getNextNeedCorrectIdx skip it, and the
        // homeworkPutBean set below is what bindHomeWork later collects.
        upHomeWorkBean.setChange(true);
        HomeworkPutBean homeworkPutBean = new HomeworkPutBean();
        homeworkPutBean.thumb = result.getResult().getBig();
        homeworkPutBean.small_thumb = result.getResult().getSmall();
        // fk_question takes the question's pk_question, and question_id takes its
        // pk_question_student.
        homeworkPutBean.fk_question = upHomeWorkBean.getPk_question();
        homeworkPutBean.question_id = upHomeWorkBean.getPk_question_student();
        upHomeWorkBean.homeworkPutBean = homeworkPutBean;
        // The current page was instantiated through the adapter, so it is in the cache.
        CorrectFragment correctFragment = fragments.get(viewPager.getCurrentItem());
        // The page shows the image at the server's http prefix joined with the small url.
        correctFragment.upCorrectView(result.getResult().getHttp() + result.getResult().getSmallurl());

        // After 500 ms the search starts from the current page and skips changed questions. For
        // example, on page 2 of 4 with only page 0 pending, pages 2 and 3 are checked, and then
        // the search wraps to 0.
        new Handler().postDelayed(() -> {
            int nextNeedCorrectIdx = mPresenter.getNextNeedCorrectIdx(viewPager.getCurrentItem());
            if (-1 != nextNeedCorrectIdx) {
                viewPager.setCurrentItem(nextNeedCorrectIdx, true);
            } else {
                showCorrectDialog(upHomeWorkBean);
            }
        }, 500);

    }

    @Override
    public void bindHomeWorkSuccess() {
        // RESULT_OK tells the caller that the submission went through before this screen closes.
        showSuccessToast("修改答案完成!");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getHomeWorkId() {
        return getIntent().getIntExtra(HOME_WORK_ID, -1);
    }

    /**
     * Pages are cached in the fragments map, so getItem returns the same fragment for a position;
     * each fragment gets its question, the total count and its 1-based number.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private final List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> data;

        public MyAdapter(FragmentManager fm, List<HomeWorkCorrectResult.ResultBean.QuestionArrBean> data) {
            super(fm);
            this.data = data;
        }

        @Override
        public Fragment getItem(int position) {
            CorrectFragment correctFragment = fragments.get(position);
            if (null == correctFragment) {
                correctFragment = new CorrectFragment();
                correctFragment.setData(data.get(position), data.size(), position + 1);
                fragments.put(position, correctFragment);
            }
            return correctFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments skip getItem, so record whichever fragment is returned here.
            CorrectFragment correctFragment = (CorrectFragment) super.instantiateItem(container, position);
            fragments.put(position, correctFragment);
            return correctFragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }


    public void showCorrectDialog(HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean) {

        // Opened once no question is left pending; the dialog was given the question list in
        // showCorrectDialog.
        correctDialog.show();
    }

    public void setCurrentItem(int position) {
        // Jumps without animation, unlike the automatic moves after loading and uploading.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_correct2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK is handled, and only the first path in the "intent_selected_picture" list
        // is used; an empty path shows an error toast instead of uploading.
        if (resultCode == RESULT_OK) {

            List<String> mPictures = (List<String>) data.getSerializableExtra("intent_selected_picture");
            if (!TextUtils.isEmpty(mPictures.get(0))) {
                File file = new File(mPictures.get(0));
                mPresenter.upHomeWorkFile(file);
            } else {
                ToastUtil.showErrorInfoTip("获取图片数据失败!");
            }


        }

    }


    public void showPictureSelectionDialog(HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean) {

        // Recorded before the picker opens so that the later upload result can be attached to this
        // question; a new picker dialog is built on each call.
        upHomeWorkBean = questionArrBean;


        pictureSelectionDialog = new TwPictureSelectionDialog(this);

        pictureSelectionDialog.setCancelable(true);
        pictureSelectionDialog.setCanceledOnTouchOutside(true);

        pictureSelectionDialog.setOwnerActivity(this);
        pictureSelectionDialog.show();
    }

    public void displayBackDialog() {

        int homeworkType = getIntent().getIntExtra(HOME_WORK_TYPE, 0);

        // For any type other than 2, including the default 0, the user must confirm leaving,
        // because uploaded answers will be cleared; cancel does nothing and confirm finishes. Type
        // 2 finishes without asking.
        if (homeworkType != 2) {

            DialogUtil.showAlertDialog(this, "离开后已上传的答案将会清空，确认离开？"
                    , "取消",
                    "确认",
                    (DialogInterface dialog, int which) -> {
                    }
                    , (DialogInterface dialog, int which) -> finish());
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always routed to displayBackDialog and returns false; other keys go to
        // the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            displayBackDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }
}
