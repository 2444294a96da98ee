/*
 * Shows a homework's questions one per ViewPager page, lets the student attach one photo answer
 * per question, and submits all answers once every question has one. initView reads ids and the
 * start position from the intent, and initData requests the detail. processData then builds three
 * lists indexed by question position: listStatus for display, listFragment for pages and imgData
 * for the upload payload. Every per-question update must therefore touch the same index in all
 * three. A picked photo arrives in onActivityResult, is compressed and uploaded, and on success is
 * written into listStatus and imgData at currentPosition. The answer card (rlAncer) slides over
 * the pager, and a ContentBean posted on EventBus moves the pager to a chosen question.
 */
package com.teldeto.android.ui.student_homework;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.adapter.student_homework.HomeworkAncerAdapter;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.RequestUtils;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.student_homework.ContentBean;
import com.teldeto.android.bean.student_homework.HomeworkGoBean;
import com.teldeto.android.bean.student_homework.HomeworkImgResultBean;
import com.teldeto.android.bean.student_homework.HomeworkPutBean;
import com.teldeto.android.bean.student_homework.HomeworkStatusBean;
import com.teldeto.android.fragment.student_homework.GoHomeworkFragment;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.HomeworkUtils;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.dialog.TwPictureSelectionDialog;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 去上传作业的界面
 */
public class GoHomeworkActivity extends BaseFragmentActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_action)
    TextView btnAction;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_ancer)
    RelativeLayout rlAncer;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.rl)
    RelativeLayout rl;

    private int homeworkId = 0;//作业的id
    private int pkHomeworkStudent = 0;//作业记作id
    /**
     * Zero-based index shared by all three per-question lists. The upload callbacks read it when
     * the response arrives, so the answer lands on whichever page is showing at that moment.
     */
    public int currentPosition = 0;//当前所在的fragment的position
    /**
     * Written only by upTitleNum and read only by the btn_action branch in onClick.
     */
    private int currentAncerStatus = 0;// 当前作答卡的状态 0代表上传答案 1代表下一题 2代表进入答题卡
    /**
     * Written only by upDataAncerStatus; tv_action submits only while it is 1.
     */
    private int isUp = 0;//是否提交作业  0代表没有完全答完不能上传  1代表答完可以上传

    /**
     * One entry per question, built in initFragments; status 1 means a photo was uploaded for it
     * and 0 means not. The answer-card adapter also draws from this list, and each fragment is
     * created from its entry.
     */
    public ArrayList<HomeworkStatusBean> listStatus = new ArrayList<>();//HomeworkStatusBean类型的集合
    private ArrayList<GoHomeworkFragment> listFragment = new ArrayList<>();//GoHomeworkFragment类型的集合
    /**
     * Paths from the picture picker. Only index 0 is used, and onActivityResult replaces the whole
     * list with the one carried in the result intent.
     */
    public ArrayList<String> listPic = new ArrayList<>();//图片地址的集合
    /**
     * One HomeworkPutBean per question, filled in by putImgCallback on success and sent as a whole
     * by reuqestHomeworkData.
     */
    public ArrayList<HomeworkPutBean> imgData = new ArrayList<>();//提交答案的数据

    private HomeworkAncerAdapter ancerAdapter;
    /**
     * Set in processData; upTitleNum reads its list size, so upTitleNum must not run before the
     * detail has been parsed.
     */
    private HomeworkGoBean detailResultData;
    /**
     * True while the exit animation runs, so a second exit call returns early instead of
     * restarting the slide-out.
     */
    private boolean animationIsStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_homework;
    }

    @Override
    public void initView() {
        super.initView();
        // Both ids arrive as strings. A missing or empty extra leaves the id at 0, and non-numeric
        // text makes parseInt throw NumberFormatException.
        String homework_id = getIntent().getStringExtra("homework_id");
        String fkHomeworkStudent_id = getIntent().getStringExtra("fkHomeworkStudent_id");

        rlBack.setOnClickListener(this);
        rlAncer.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        rl.setOnClickListener(this);

        if (!TextUtils.isEmpty(homework_id)) {
            homeworkId = Integer.parseInt(homework_id);// 作业的id
        }
        if (!TextUtils.isEmpty(fkHomeworkStudent_id)) {
            pkHomeworkStudent = Integer.parseInt(fkHomeworkStudent_id); //作业记作id
        }

        // Zero-based start page, 0 if the extra is absent; initViewPager later uses it to index
        // listFragment, so it must be below the question count.
        currentPosition = getIntent().getIntExtra("current_homework_position", 0);//当前的题目位置
    }

    @Override
    public void initData() {
        super.initData();

        // 请求作业数据
        reuqestDetailData();

        // 注册
        EventBus.getDefault().register(this);
    }

    private TextHttpCallback detailCallback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The retry listener set here shows loading again and repeats the same detail request
            // through this callback.
            emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);

            emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeworkUtils.showNetworkLoading(emptyLayout);
                    reuqestDetailData();
                }
            });

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            HomeworkUtils.hideEmptyLayout(emptyLayout);
            // Any exception while parsing or building the pages is shown as a load failure.
            try {
                processData(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                emptyLayout.setErrorType(EmptyLayout.LOAD_FAILED);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                displayBackDialog();
                break;
            case R.id.btn_action:// 1.上传答案  2.下一题 3. 进入作答卡
                if (currentAncerStatus == 0) {// 上传答案
                    selectPic();
                } else if (currentAncerStatus == 1) {// 下一题
                    viewPager.setCurrentItem(currentPosition + 1);
                } else {// 进入作答卡
                    enter();
                }
                break;
            case R.id.rl_ancer:
                exit();
                break;
            case R.id.rl:
                enter();
                break;
            case R.id.tv_action:
                // Submission starts and the card closes at once; the screen itself closes only
                // when putHomeworkCallback sees a success code.
                if (isUp == 1) {// 可以上传
                    reuqestHomeworkData();
                    exit();
                }
                break;
        }
    }

    //返回键：答题卡显示时收起答题卡，否则走返回逻辑
    @Override
    public void onBackPressed() {
        if (rlAncer.getVisibility() == View.VISIBLE) {
            exit();
        } else {
            displayBackDialog();
        }
    }

    /**
     * 返回按钮逻辑
     */
    public void displayBackDialog() {
        // With no questions loaded, back closes the screen.
        if (listStatus == null || listStatus.size() == 0) {
            finish();
            return;
        }

        // Stops at the first question with status 1. For example, statuses [0,1,0] set the flag at
        // i=1, so the confirm dialog is shown; all-zero statuses close the screen directly.
        boolean isNotAgains = false;
        for (int i = 0; i < listStatus.size(); i++) {
            if (listStatus.get(i).status == 1) {
                isNotAgains = true;
                break;
            } else {
                isNotAgains = false;
            }
        }
        // 如果一道题目都没有上传回答
        if (!isNotAgains) {
            finish();
        } else {
            // The cancel listener is empty; only the confirm listener finishes the activity.
            DialogUtil.showAlertDialog(this, "离开后已上传的答案将会清空，确认离开？", "取消", "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    /**
     * 请求作业详情
     */
    private void reuqestDetailData() {
        // Also called from the retry tap, so the loading state is shown before every attempt; the
        // response goes to detailCallback.
        HomeworkUtils.showNetworkLoading(emptyLayout);

        GN100Api.getStudentHomeworkGoDetail(homeworkId, detailCallback);
    }

    /**
     * 上传图片
     */
    private void reuqestImgData(File file) {
        if (TDevice.hasInternet()) {
            RequestUtils.upLoadFile("file/main/taskUpload", file, putImgCallback);
        } else {
            // The wait dialog opened in onActivityResult is closed here because no upload callback
            // will run.
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("网络偷懒了，亲");
        }
    }


    private TextHttpCallback putImgCallback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            upError();
            upTitleNum(currentPosition + 1);
        }

        @Override
        public void onSuccess(int statusCode, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                Gson gson = new Gson();
                HomeworkImgResultBean result = gson.fromJson(responseString, HomeworkImgResultBean.class);
                // A non-null parse counts as success; the server's thumbnail URLs go into imgData,
                // while listStatus keeps the local path for display.
                if (result != null) {
                    // 图片上传成功
                    HomeworkStatusBean bean = listStatus.get(currentPosition);//在本地把图片回显
                    bean.img = listPic.get(0);//本地图片路径
                    bean.status = 1;
                    listStatus.set(currentPosition, bean);

                    // 上传到服务器的数据
                    HomeworkPutBean bean1 = imgData.get(currentPosition);
                    bean1.thumb = result.getResult().getBig();
                    bean1.small_thumb = result.getResult().getSmall();
                    // The question keys come from the detail list at the same index, so imgData
                    // entries line up with the server's question order.
                    bean1.fk_question = detailResultData.result.list.get(currentPosition).pk_question;
                    bean1.question_id = detailResultData.result.list.get(currentPosition).pk_question_student;
                    imgData.set(currentPosition, bean1);

                    //刷新当前上传问题
                    listFragment.get(currentPosition).refreshUI(currentPosition);

                    ancerAdapter.upData(listStatus);
                    // upTitleNum below recomputes the label from the new status. On the last
                    // question it therefore ends as the answer-card label and currentAncerStatus
                    // 2.
                    btnAction.setText("下一题");
                    upDataAncerStatus();
                    upTitleNum(currentPosition + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                upError();
                upTitleNum(currentPosition + 1);
            }
        }
    };

    /**
     * 上传作业
     */
    private void reuqestHomeworkData() {
        DialogUtil.showWaitDialog(this, R.string.progress_put, false);

        if (TDevice.hasInternet()) {
            // The whole imgData list is sent, one entry per question in page order.
            GN100Api.getUpLoadHomework(homeworkId, pkHomeworkStudent, 0, imgData, putHomeworkCallback);
        } else {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("网络偷懒了，亲");
        }
    }

    private TextHttpCallback putHomeworkCallback = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("作业上传失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                Gson gson = new Gson();
                Result result = gson.fromJson(responseString, Result.class);
                // Only code 0 counts as success; any other code closes the wait dialog and leaves
                // the screen open with no message.
                if (result.code == 0) {
                    ToastUtil.showSuccessInfoTip("作业上传成功");

                    // A ContentBean with status 1 is posted to EventBus subscribers before the
                    // screen finishes.
                    ContentBean bean = new ContentBean();
                    bean.status = 1;
                    EventBus.getDefault().post(bean);

                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.hideWaitDialog();
                ToastUtil.showErrorInfoTip("作业上传失败");
            }
        }
    };

    /**
     * 上传图片失败
     */
    private void upError() {
        DialogUtil.hideWaitDialog();
        ToastUtil.showErrorInfoTip("图片上传失败");
        //重置数据
        HomeworkStatusBean bean = listStatus.get(currentPosition);
        bean.img = "";
        bean.status = 0;
        listStatus.set(currentPosition, bean);
    }

    /**
     * 处理数据
     */
    private void processData(String responseString) {
        Gson gson = new Gson();
        detailResultData = gson.fromJson(responseString, HomeworkGoBean.class);
        // A null parse or a result that is not OK shows the no-data state, and no pages are built.
        if (detailResultData == null || !detailResultData.OK()) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }

        if (detailResultData.result.list.size() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }

        // Order matters: the pager adapter reads listFragment, and the answer-card adapter reads
        // listStatus, both filled by initFragments.
        initFragments(detailResultData);
        initViewPager();
        initAncer();
    }

    /**
     * 初始化fragment
     */
    private void initFragments(HomeworkGoBean detailResultData) {
        int count = detailResultData.result.list.size();

        for (int i = 0; i < count; i++) {
            HomeworkStatusBean bean = new HomeworkStatusBean();
            bean.content = detailResultData.result.list.get(i).content;
            // A one-based display number, so three questions get ids 1, 2 and 3.
            bean.id = i + 1;
            listStatus.add(bean);

            GoHomeworkFragment fragment = GoHomeworkFragment.newInstance(bean);
            listFragment.add(fragment);

            HomeworkPutBean bean1 = new HomeworkPutBean();
            imgData.add(bean1);
        }
        // Shows the first question's title; initViewPager then redraws it for the real start
        // position.
        upTitleNum(1);

    }

    /**
     * 更新标题
     */
    private void upTitleNum(int position) {
        // The position is one-based. For 3 of 10 the text is "3 /10", and both spans cover only
        // s.length() characters, so "3" is enlarged and coloured; for 12 the first two characters
        // are.
        String str = position + " /" + detailResultData.result.list.size();
        String s = "" + position;
        RelativeSizeSpan localRelativeSizeSpan = new RelativeSizeSpan(1.4f);
        SpannableString localSpannableString = new SpannableString(str);
        localSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_12b7f5)), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        localSpannableString.setSpan(localRelativeSizeSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvNum.setText(localSpannableString);
        // On the last page, status 0 gives the upload label (state 0) and status 1 gives the
        // answer-card label (state 2). On other pages, status 0 gives upload and anything else
        // gives next (state 1); with 5 questions, page 5 answered gives state 2.
        if (position == listFragment.size()) {
            if (listStatus.get(position - 1).status == 0) {
                btnAction.setText("上传答案");
                currentAncerStatus = 0;
            } else if (listStatus.get(position - 1).status == 1) {
                btnAction.setText("进入答题卡");
                currentAncerStatus = 2;
            }
        } else {
            if (listStatus.get(position - 1).status == 0) {
                btnAction.setText("上传答案");
                currentAncerStatus = 0;
            } else {
                btnAction.setText("下一题");
                currentAncerStatus = 1;
            }
        }
    }

    //初始化ViewPager
    private void initViewPager() {
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPagerListener());
        // The jump is made without animation, and the title and start fragment are refreshed right
        // after it.
        viewPager.setCurrentItem(currentPosition, false);
        upTitleNum(currentPosition + 1);
        listFragment.get(currentPosition).refreshUI(currentPosition);
    }

    /**
     * 初始化页面状态
     */
    private void initAncer() {
        // Writes the answered count first; later status changes reach the grid through
        // ancerAdapter.upData.
        upDataAncerStatus();
        ancerAdapter = new HomeworkAncerAdapter(this, listStatus);
        gridView.setAdapter(ancerAdapter);
    }

    /**
     * 更新提交状态
     */
    private void upDataAncerStatus() {
        int count = 0;
        // Counts questions with status 1. With 5 questions and 4 answered, isUp stays 0 and
        // tvAction is unselected; at 5 of 5 it becomes selected and isUp becomes 1.
        for (int i = 0; i < listStatus.size(); i++) {
            if (listStatus.get(i).status == 1) {
                count++;
            }
        }
        String str = "共" + listStatus.size() + "题，已回答" + count + "题";
        tvCount.setText(str);
        if (count == listStatus.size()) {
            tvAction.setSelected(true);
            isUp = 1;
        } else {
            tvAction.setSelected(false);
            isUp = 0;
        }
    }

    /**
     * 跳转页面逻辑
     */
    @Subscribe
    public void refresh(ContentBean bean) {
        // The event's position is zero-based; the pager moves with animation, the title is redrawn
        // and the card is hidden.
        currentPosition = bean.position;
        viewPager.setCurrentItem(currentPosition);
        upTitleNum(currentPosition + 1);
        exit();
    }


    /**
     * Hands out the fragments built in initFragments; it creates none itself, and the page count
     * is the size of listFragment.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    public class ViewPagerListener implements ViewPager.OnPageChangeListener {

        public ViewPagerListener() {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeping currentPosition in step with swipes is what lets the upload callbacks and
            // button actions target the visible question.
            currentPosition = position;
            upTitleNum(position + 1);
            listFragment.get(position).refreshUI(position);
        }
    }

    public void selectPic() {
        // Emptied before the picker opens; onActivityResult reads the chosen paths from the
        // intent_selected_picture extra.
        listPic.clear();
        TwPictureSelectionDialog mTwPictureSelectionDialog = new TwPictureSelectionDialog(this);
        mTwPictureSelectionDialog.setCancelable(true);
        mTwPictureSelectionDialog.setCanceledOnTouchOutside(true);
        mTwPictureSelectionDialog.setOwnerActivity(this);
        mTwPictureSelectionDialog.show();
    }

    public void enter() {

        // Made visible before the slide-in starts, so the animation is seen.
        rlAncer.setVisibility(View.VISIBLE);
        Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_in_from_bottom);
        rlAncer.startAnimation(localAnimation);
    }

    private void exit() {
        if (animationIsStart) {
            return;
        }
        Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_out_to_bottom);
        // Without fill-after the card snaps back after the animation, and onAnimationEnd then
        // hides it with GONE.
        localAnimation.setFillAfter(false);
        rlAncer.startAnimation(localAnimation);
        localAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                rlAncer.setVisibility(View.GONE);
                GoHomeworkActivity.this.animationIsStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                GoHomeworkActivity.this.animationIsStart = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 反注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any request code is accepted. Only the first path is compressed, and the wait dialog
        // stays up until compression fails or an upload callback closes it.
        if (resultCode == RESULT_OK) {// 照片选择成功
            listPic.clear();
            listPic = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            if (listPic != null && listPic.size() > 0 && !TextUtils.isEmpty(listPic.get(0))) {
                DialogUtil.showWaitDialog(this, R.string.progress_put, false);
                compressWithLs(new File(listPic.get(0)));
            }
        }
    }

    /**
     * 图片压缩
     */
    private void compressWithLs(File file) {
        // Luban writes the compressed copy into the app cache directory. Success passes that copy
        // to reuqestImgData, and an error closes the wait dialog with a toast.
        Luban.with(this)
                .load(file)
                .setTargetDir(getCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        reuqestImgData(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.hideWaitDialog();
                        ToastUtil.showErrorInfoTip("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }
}
