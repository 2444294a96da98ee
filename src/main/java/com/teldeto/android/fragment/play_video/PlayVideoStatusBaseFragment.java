/*
 * Shows and hides the overlay panels drawn over video playback: error, first loading, loading,
 * loading failed, finished and quit. initView caches the hosting PlayVideoFrameActivity and its
 * presenter and wires the overlay buttons to onClick; initData then registers MyReceiver on that
 * activity, and onDestroyView unregisters it. Status broadcasts drive the panels: each show or
 * hide action calls the matching method and then broadcasts an option show or hide action while
 * toggling the back button. Most show methods hide the other panels first, so normally one panel
 * is visible at a time.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoFramePresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.UIHelper;

public class PlayVideoStatusBaseFragment extends CommonFragment {
    // error
    @BindView(R.id.view_play_video_error)
    ViewGroup view_play_video_error;
    @BindView(R.id.iv_play_video_error_status)
    ImageView iv_play_video_error_status;
    @BindView(R.id.tv_play_video_error_status)
    TextView tv_play_video_error_status;

    // first loading
    @BindView(R.id.view_play_video_first_loading)
    ViewGroup view_play_video_first_loading;
    @BindView(R.id.iv_play_video_first_loading)
    ImageView iv_play_video_first_loading;
    @BindView(R.id.tv_play_video_first_loading_content)
    TextView tv_play_video_first_loading_content;

    // loading
    @BindView(R.id.view_play_video_loading)
    ViewGroup view_play_video_loading;

    // loading failed
    @BindView(R.id.view_play_video_loading_failed)
    ViewGroup view_play_video_loading_failed;
    @BindView(R.id.btn_play_video_loading_failed_reload)
    ImageButton btn_play_video_loading_failed_reload;

    // play finished
    @BindView(R.id.view_play_video_finish)
    ViewGroup view_play_video_finish;
    @BindView(R.id.tv_play_video_finish_info)
    TextView tv_play_video_finish_info;
    @BindView(R.id.ib_play_video_finish_commit)
    ImageButton ib_play_video_finish_commit;
    @BindView(R.id.ib_play_video_finish_apply)
    ImageButton ib_play_video_finish_apply;
    @BindView(R.id.ib_play_video_finish_replay)
    ImageButton ib_play_video_finish_replay;
    @BindView(R.id.ll_play_video_finish_live_broadcast_tip)
    ViewGroup ll_play_video_finish_live_broadcast_tip;
    @BindView(R.id.tv_play_video_finish_rank)
    TextView tv_play_video_finish_rank;
    @BindView(R.id.tv_play_video_finish_good)
    TextView tv_play_video_finish_good;

    // quit
    @BindView(R.id.view_play_video_quit)
    ViewGroup view_play_video_quit;
    @BindView(R.id.tv_play_video_quit_status)
    TextView tv_play_video_quit_status;
    @BindView(R.id.tv_play_video_quit_btn)
    Button tv_play_video_quit_btn;

    // 退出页面按钮
    @BindView(R.id.go_back)
    ImageButton go_back;

    /**
     * Set by initReceiver and cleared by unregisterReceiver; null means no receiver is registered
     * on the activity.
     */
    public MyReceiver mReceiver;

    // 同PlayVideoFrameActivity进行通信的变量
    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    /**
     * Both references are filled in by initView; click handling, receiver registration and several
     * show methods dereference them, so initView must have run before any of these.
     */
    public IPlayVideoFramePresenter mPlayVideoPresenter = null;

    @Override
    public void initView(View view) {
        super.initView(view);

        // The cast requires the host to be PlayVideoFrameActivity; any other host throws
        // ClassCastException here.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        mPlayVideoPresenter = mPlayVideoFrameActivity.mPlayVideoFramePresenter;

        // The fragment itself listens for all six buttons and routes each click by view id in
        // onClick.
        btn_play_video_loading_failed_reload.setOnClickListener(this);
        ib_play_video_finish_commit.setOnClickListener(this);
        ib_play_video_finish_apply.setOnClickListener(this);
        ib_play_video_finish_replay.setOnClickListener(this);
        tv_play_video_quit_btn.setOnClickListener(this);
        go_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        initReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unregisterReceiver();
    }

    /**
     * 处理单击操作
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Ids not listed here are ignored.
        switch (viewId) {
            // 加载失败，需要重新加载
            case R.id.btn_play_video_loading_failed_reload:
                // Reload asks the presenter to request the play info again rather than touching
                // the panels directly; the panels change only when the resulting status broadcasts
                // arrive.
                mPlayVideoPresenter.sendRequestPlayInfoData();
                break;
            // 停止访问并退出
            case R.id.go_back:
                mPlayVideoFrameActivity.getCommPresenter().backOpration();
                break;
            // 播放结束，申请课程
            case R.id.ib_play_video_finish_apply:
                // Reads the course id from the presenter's current plan info, so that plan must be
                // loaded; the player activity is finished after opening the course page.
                UIHelper.showCourseDetailActivity(mPlayVideoFrameActivity, mPlayVideoPresenter.getPlanInfoReselt().plan.courseId);
                mPlayVideoFrameActivity.finish();
                break;
            // 播放结束，进行评论
            case R.id.ib_play_video_finish_commit:
                mPlayVideoFrameActivity.getCommPresenter().showComment();
                break;
            // 播放结束，重播
            case R.id.ib_play_video_finish_replay:
                mPlayVideoPresenter.handleVideoRePlay();
                break;
            // 被踢，重置密码
            case R.id.tv_play_video_quit_btn:
                // Opens password retrieval prefilled with the stored "user.mobile" property, then
                // finishes the player regardless of the outcome.
                UIHelper.showRetrievePwdActivity(mPlayVideoFrameActivity,
                        AppContext.getInstance().getProperty("user.mobile"), "重置密码");

                // 不管怎么样这个界面都是要关闭的
                mPlayVideoFrameActivity.finish();
                break;
        }
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Needs mPlayVideoFrameActivity from initView, because the receiver is registered on that
        // activity.
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE");

        filter.addAction("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_HIDE");

        filter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_HIDE");

        filter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_HIDE");

        filter.addAction("ACTION_PLAY_VIDEO_STATUS_FINISH_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_FINISH_HIDE");

        // Quit has only a show action, so once the quit panel appears nothing in this class hides
        // it again.
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW");

        filter.addAction("ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW");
        filter.addAction("ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE");

        mPlayVideoFrameActivity.registerReceiver(mReceiver, filter);
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 显示错误
     *
     * @param errorInfo 错误提示文字
     * @param errorResId 错误图片资源id
     */
    public void showPlayVideoErrorView(String errorInfo, int errorResId) {
        // Unlike the other show methods, this leaves the other panels as they are and only
        // overlays the error panel with the given text and image resource id.
        view_play_video_error.setVisibility(View.VISIBLE);
        tv_play_video_error_status.setText(errorInfo);
        iv_play_video_error_status.setImageResource(errorResId);
    }

    /**
     * 隐藏错误
     */
    public void hidePlayVideoErrorView() {
        view_play_video_error.setVisibility(View.GONE);
    }

    /**
     * 第一次加载播放视图
     */
    public void showFirstLoadingView() {
        // Clears the loading, loading-failed, finished and error panels before showing first
        // loading.
        hideLoadingView();
        hideLoadingFailedView();
        hidePlayFinishedView();
        hidePlayVideoErrorView();

        view_play_video_first_loading.setVisibility(View.VISIBLE);

        // A null or empty section name falls back to the plain loading text; a section name of
        // "Unit 2" gives the video_first_loading string, a space, then "Unit 2".
        if (mPlayVideoFrameActivity.mSectionName == null || mPlayVideoFrameActivity.mSectionName.isEmpty()) {
            tv_play_video_first_loading_content.setText(getString(R.string.loading));
        } else {
            tv_play_video_first_loading_content.setText(getString(R.string.video_first_loading) + " " + mPlayVideoFrameActivity.mSectionName);
        }

        ((AnimationDrawable) iv_play_video_first_loading.getDrawable()).start();
    }

    /**
     * 隐藏第一次加载播放视图
     */
    public void hideFirstLoadingView() {
        // Also stops the frame animation that showFirstLoadingView starts; the image's drawable
        // must be an AnimationDrawable, or the cast fails.
        view_play_video_first_loading.setVisibility(View.GONE);
        ((AnimationDrawable) iv_play_video_first_loading.getDrawable()).stop();
    }

    /**
     * 显示正在加载
     */
    public void showLoadingView() {
        // Hiding first loading here also stops its animation, so switching straight to plain
        // loading leaves no animation running.
        hideFirstLoadingView();
        hideLoadingFailedView();
        hidePlayFinishedView();
        hidePlayVideoErrorView();

        view_play_video_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏正在加载
     */
    public void hideLoadingView() {
        view_play_video_loading.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败
     */
    public void showLoadingFailedView() {
        // Clears every other transient panel so the reload button is the only action offered.
        hideLoadingView();
        hideFirstLoadingView();
        hidePlayFinishedView();
        hidePlayVideoErrorView();

        view_play_video_loading_failed.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载失败
     */
    public void hideLoadingFailedView() {
        view_play_video_loading_failed.setVisibility(View.GONE);
    }

    /**
     * 显示播放完成
     */
    public void showPlayFinishedView() {
        hideLoadingView();
        hideLoadingFailedView();
        hideFirstLoadingView();
        hidePlayVideoErrorView();

        // Live finished and applied: rank tip shown, apply hidden, rank and good counts filled.
        // Live finished and not applied: tip, comment and apply switched to tip hidden, comment
        // hidden, apply shown. Live in either case: replay hidden. Replay finished: tip hidden,
        // replay shown. Comment and apply buttons not set in a branch keep their earlier
        // visibility.
        if (mPlayVideoPresenter.isLiveBroadcast()) {
            if (mPlayVideoPresenter.isApplyCourse()) {
                // 展示排名提示
                ll_play_video_finish_live_broadcast_tip.setVisibility(View.VISIBLE);
                // 隐藏申请课程按钮
                ib_play_video_finish_apply.setVisibility(View.GONE);

                // Concatenating with an empty string turns each count into text, so a rank of 5
                // displays as "5".
                tv_play_video_finish_rank.setText("" + mPlayVideoFrameActivity.getCommPresenter().getMyRankNum());
                tv_play_video_finish_good.setText("" + mPlayVideoFrameActivity.getCommPresenter().getMyGoodNum());

            } else {
                // 隐藏排名提示
                ll_play_video_finish_live_broadcast_tip.setVisibility(View.GONE);
                // 直播播放完成，不显示评论按钮
                ib_play_video_finish_commit.setVisibility(View.GONE);
                // 显示申请课程按钮
                ib_play_video_finish_apply.setVisibility(View.VISIBLE);
            }

            // 直播播放完成，不显示重播按钮
            ib_play_video_finish_replay.setVisibility(View.GONE);
        } else {
            // 隐藏排名提示
            ll_play_video_finish_live_broadcast_tip.setVisibility(View.GONE);
            // 回看播放完成，显示重播按钮
            ib_play_video_finish_replay.setVisibility(View.VISIBLE);
        }

        view_play_video_finish.setVisibility(View.VISIBLE);

        // Any exception while reading the section, such as a null plan info or section, blanks the
        // info text instead of aborting after the panel is already visible.
        try {
            // A section named "Unit 2" with description "Review" shows as "Unit 2 Review".
            tv_play_video_finish_info.setText(mPlayVideoPresenter.getPlanInfoReselt().section.name + " " + mPlayVideoPresenter.getPlanInfoReselt().section.desc);
        } catch (Exception e) {
            tv_play_video_finish_info.setText("");
            e.printStackTrace();
        }
    }

    /**
     * 隐藏播放完成
     */
    public void hidePlayFinishedView() {
        view_play_video_finish.setVisibility(View.GONE);
    }

    /**
     * 显示信号退出提示
     */
    public void showSignalQuitView() {
        // Unlike the other show methods, this also hides the finished panel, so all five other
        // panels are cleared.
        hideLoadingView();
        hideLoadingFailedView();
        hideFirstLoadingView();
        hidePlayVideoErrorView();
        hidePlayFinishedView();

        // 不播放视频
        mPlayVideoPresenter.closeSpeakerBySelf(false);
        // Besides changing panels, quitting tells the presenter to close the speaker with false
        // and hides the teacher info through the common presenter.
        mPlayVideoFrameActivity.getCommPresenter().teacherInfoHide();

        view_play_video_quit.setVisibility(View.VISIBLE);
    }

    /**
     * 设置选择框状态，主要控制图标和选项
     */
    private void setOptionShowStatus(boolean visible) {
        // True broadcasts the option show action and shows the back button; false broadcasts the
        // hide action and hides it, keeping both in step.
        if (visible) {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_STATUS_SHOW");
            mPlayVideoFrameActivity.sendBroadcast(intent);
            go_back.setVisibility(View.VISIBLE);
        } else {
            Intent intent = new Intent("ACTION_PLAY_VIDEO_OPTION_STATUS_HIDE");
            mPlayVideoFrameActivity.sendBroadcast(intent);
            go_back.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_portrait;
    }

    /**
     * 负责处理播放状态切换的显示
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every show action except comment is followed by setOptionShowStatus(true), and every
            // hide action by false; the comment actions only toggle the comment button.
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW")) {
                String tip = intent.getStringExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO");
                // A missing resource id extra defaults to 0, which is passed unchanged to
                // setImageResource.
                int mode = intent.getIntExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID", 0);

                showPlayVideoErrorView(tip, mode);
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE")) {
                hidePlayVideoErrorView();
                setOptionShowStatus(false);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_SHOW")) {
                showFirstLoadingView();
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_HIDE")) {
                hideFirstLoadingView();
                setOptionShowStatus(false);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_LOADING_SHOW")) {
                showLoadingView();
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_LOADING_HIDE")) {
                hideLoadingView();
                setOptionShowStatus(false);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_SHOW")) {
                showLoadingFailedView();
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_HIDE")) {
                hideLoadingFailedView();
                setOptionShowStatus(false);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_FINISH_SHOW")) {
                showPlayFinishedView();
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_FINISH_HIDE")) {
                hidePlayFinishedView();
                // 隐藏的时候不用判断是否是直播
                setOptionShowStatus(false);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW")) {
                // After the quit panel appears, the options and back button stay visible, because
                // quit has no hide broadcast.
                showSignalQuitView();
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW")) {
                // 显示评论按钮
                ib_play_video_finish_commit.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE")) {
                // 隐藏评论按钮
                ib_play_video_finish_commit.setVisibility(View.GONE);
            }
        }
    }
}
