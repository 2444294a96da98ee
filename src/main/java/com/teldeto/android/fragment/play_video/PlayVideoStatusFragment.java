/*
 * Drives the overlay panels drawn over video playback: first loading, loading, loading failed,
 * finished, error and quit. It also carries the class-test icon. initView caches the hosting
 * PlayVideoFrameActivity and its shared presenter and wires the buttons. initData registers a
 * broadcast receiver on that activity, and onDestroyView unregisters it. Most panel changes arrive
 * as broadcasts, which MyReceiver maps to a show or hide method and then to setOptionShowStatus.
 * Button clicks go to the interact presenter or the frame presenter, picked by isInteractClass()
 * each time.
 */
package com.teldeto.android.fragment.play_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.MyWebSocketManager;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoCommPresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.UIHelper;

public class PlayVideoStatusFragment extends CommonFragment {
    @BindView(R.id.go_back)
    ImageButton go_back;
    @BindView(R.id.iv_class_test)
    ImageView ivClassTest;
    @BindView(R.id.view_play_video_error)
    ViewGroup view_play_video_error;
    @BindView(R.id.tv_play_video_error_status)
    TextView tv_play_video_error_status;
    @BindView(R.id.tv_play_video_course_info)
    TextView tv_play_video_course_info;
    @BindView(R.id.iv_play_video_error_status)
    ImageView iv_play_video_error_status;
    @BindView(R.id.view_play_video_first_loading)
    ViewGroup view_play_video_first_loading;
    @BindView(R.id.tv_play_video_first_loading_content)
    TextView tv_play_video_first_loading_content;
    @BindView(R.id.iv_play_video_first_loading)
    ImageView iv_play_video_first_loading;
    @BindView(R.id.view_play_video_loading)
    ViewGroup view_play_video_loading;
    @BindView(R.id.view_play_video_loading_failed)
    ViewGroup view_play_video_loading_failed;
    @BindView(R.id.btn_play_video_loading_failed_reload)
    ImageButton btn_play_video_loading_failed_reload;
    @BindView(R.id.view_play_video_finish)
    ViewGroup view_play_video_finish;
    @BindView(R.id.ib_play_video_finish_commit)
    ImageButton ib_play_video_finish_commit;
    @BindView(R.id.tv_play_video_finish_rank)
    TextView tv_play_video_finish_rank;
    @BindView(R.id.tv_play_video_finish_good)
    TextView tv_play_video_finish_good;
    @BindView(R.id.ib_play_video_finish_apply)
    ImageButton ib_play_video_finish_apply;
    @BindView(R.id.ib_play_video_finish_replay)
    ImageButton ib_play_video_finish_replay;
    @BindView(R.id.tv_play_video_finish_info)
    TextView tv_play_video_finish_info;
    @BindView(R.id.ll_play_video_finish_live_broadcast_tip)
    ViewGroup ll_play_video_finish_live_broadcast_tip;
    @BindView(R.id.view_play_video_quit)
    ViewGroup view_play_video_quit;
    @BindView(R.id.tv_play_video_quit_status)
    TextView tv_play_video_quit_status;
    @BindView(R.id.tv_play_video_quit_btn)
    Button tv_play_video_quit_btn;
    /**
     * Created in initReceiver and nulled in unregisterReceiver; its null state is what tells
     * unregisterReceiver whether anything is registered.
     */
    public MyReceiver mReceiver;
    /**
     * Stays null until initView runs; every click handler, show method and the receiver
     * dereference it, so none of them may run earlier.
     */
    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;
    public IPlayVideoCommPresenter mPlayVideoCommPresenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_status;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast requires the host to be a PlayVideoFrameActivity; any other activity throws
        // ClassCastException here.
        mPlayVideoFrameActivity = (PlayVideoFrameActivity) getActivity();
        mPlayVideoCommPresenter = mPlayVideoFrameActivity.getCommPresenter();
        btn_play_video_loading_failed_reload.setOnClickListener(this);
        ib_play_video_finish_commit.setOnClickListener(this);
        ib_play_video_finish_apply.setOnClickListener(this);
        ib_play_video_finish_replay.setOnClickListener(this);
        tv_play_video_quit_btn.setOnClickListener(this);
        go_back.setOnClickListener(this);
        ivClassTest.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the receiver, registered on the activity rather than the fragment,
        // stops calling into views that are being torn down.
        unregisterReceiver();
    }

    @Override
    public void initData() {
        super.initData();
        // Registration happens here rather than in initView, which matters only if initView's
        // activity lookup has already run, since initReceiver uses mPlayVideoFrameActivity.
        initReceiver();
    }

    @Override
    public void onClick(View v) {
        // The interact and frame modes keep separate presenters, so most cases ask
        // isInteractClass() at click time instead of caching the choice.
        switch (v.getId()) {
            case R.id.btn_play_video_loading_failed_reload:
                // Re-requests play data from whichever presenter fits the mode, then reconnects
                // the web socket only when ifWscIsConn() reports it down.
                if (mPlayVideoFrameActivity.isInteractClass()) {
                    mPlayVideoFrameActivity.getInteractPresenter().sendRequestPlayData();
                } else {
                    mPlayVideoFrameActivity.getFramePresenter().sendRequestPlayInfoData();
                }

                if (!MyWebSocketManager.getInstance(getContext()).ifWscIsConn()) {
                    MyWebSocketManager.getInstance(getContext()).reconnect();
                }
                break;
            case R.id.tv_play_video_quit_btn:
                // Opens the password-retrieval screen with the mobile number stored under the
                // "user.mobile" property, then finishes the player.
                UIHelper.showRetrievePwdActivity(mPlayVideoFrameActivity, AppContext.getInstance().getProperty("user.mobile")
                        , "重置密码");
                mPlayVideoFrameActivity.finish();
                break;
            case R.id.ib_play_video_finish_commit:
                mPlayVideoCommPresenter.showComment();
                break;
            case R.id.go_back:
                mPlayVideoCommPresenter.backOpration();
                break;
            case R.id.ib_play_video_finish_apply:
                // The course id comes from getCourseId() in interact mode but from getClassId() in
                // frame mode; both open the same course detail screen before the player closes.
                if (mPlayVideoFrameActivity.isInteractClass()) {
                    UIHelper.showCourseDetailActivity(mPlayVideoFrameActivity, mPlayVideoFrameActivity.getInteractPresenter().getCourseId());
                } else {
                    UIHelper.showCourseDetailActivity(mPlayVideoFrameActivity, mPlayVideoFrameActivity.getFramePresenter().getClassId());
                }
                mPlayVideoFrameActivity.finish();
                break;
            case R.id.ib_play_video_finish_replay:
                // In interact mode replay is a broadcast asking to switch to normal-class playback
                // rather than a direct presenter call.
                if (mPlayVideoFrameActivity.isInteractClass()) {
                    mPlayVideoFrameActivity.sendBroadcast(new Intent("ACTION_PLAY_VIDEO_CHANGE_TO_NORMAL_CLASS"));
                } else {
                    mPlayVideoFrameActivity.getFramePresenter().handleVideoRePlay();
                }
                break;
            case R.id.iv_class_test:
                // Reaches straight into the activity's landscape fragment, so that field must be
                // set when the class-test icon is tapped.
                mPlayVideoFrameActivity.mPVLandscapeFragment.showClassTestDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Every action listed here must also have a branch in MyReceiver.onReceive; an action added
     * only here is received and ignored.
     */
    private void initReceiver() {
        mReceiver = new MyReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_ERROR_HIDE");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_FIRST_LOADING_HIDE");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_HIDE");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_LOADING_FAILED_HIDE");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_FINISH_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_FINISH_HIDE");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW");
        mFilter.addAction("ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE");
        mFilter.addAction("action_play_video_start_class_test");
        mFilter.addAction("action_play_video_finish_class_test");
        // Registered on the activity, so unregistering must also go through the activity, as
        // unregisterReceiver does.
        mPlayVideoFrameActivity.registerReceiver(mReceiver, mFilter);
    }

    private void unregisterReceiver() {
        // The null check plus reset makes a second call a no-op, such as onDestroyView running
        // when initData never registered.
        if (mReceiver != null) {
            mPlayVideoFrameActivity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Unlike the other show methods, this one does not hide the other panels first. An errorResId
     * of 0, which is what MyReceiver passes when the extra is missing, leaves setImageResource
     * with no image to load.
     */
    public void showPlayVideoErrorView(String errorInfo, String courseInfo, int errorResId) {
        view_play_video_error.setVisibility(View.VISIBLE);
        tv_play_video_error_status.setText(errorInfo);
        tv_play_video_course_info.setText(courseInfo);
        iv_play_video_error_status.setImageResource(errorResId);
    }

    public void hidePlayVideoErrorView() {
        view_play_video_error.setVisibility(View.GONE);
    }

    /**
     * Hides the other four panels before showing this one, so the panels do not overlap.
     */
    public void showFirstLoadingView() {
        hideLoadingView();
        hideLoadingFailedView();
        hidePlayFinishedView();
        hidePlayVideoErrorView();

        view_play_video_first_loading.setVisibility(View.VISIBLE);

        // For example, a section name "Lesson 3" yields the first-loading string, a space, then
        // "Lesson 3". A null or empty name falls back to the generic loading string.
        if (mPlayVideoFrameActivity.mSectionName != null && !mPlayVideoFrameActivity.mSectionName.isEmpty()) {
            tv_play_video_first_loading_content.setText(getString(R.string.video_first_loading) + " " + mPlayVideoFrameActivity.mSectionName);
        } else {
            tv_play_video_first_loading_content.setText(getString(R.string.loading));
        }
        // The cast requires the ImageView's drawable to be an AnimationDrawable; start and the
        // matching stop in hideFirstLoadingView control the frame animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_video_first_loading.getDrawable();
        animationDrawable.start();
    }

    public void hideFirstLoadingView() {
        view_play_video_first_loading.setVisibility(View.GONE);
        // Stopping here matters because the other show methods call this hide, so the animation
        // halts whenever another panel replaces the first-loading one.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_video_first_loading.getDrawable();
        animationDrawable.stop();
    }

    public void showLoadingView() {
        hideFirstLoadingView();
        hideLoadingFailedView();
        hidePlayFinishedView();
        hidePlayVideoErrorView();
        view_play_video_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        view_play_video_loading.setVisibility(View.GONE);
    }

    public void showLoadingFailedView() {
        hideLoadingView();
        hideFirstLoadingView();
        hidePlayFinishedView();
        hidePlayVideoErrorView();
        view_play_video_loading_failed.setVisibility(View.VISIBLE);
    }

    public void hideLoadingFailedView() {
        view_play_video_loading_failed.setVisibility(View.GONE);
    }

    /**
     * Chooses buttons from two flags. In interact mode, or in frame mode with a live broadcast, an
     * applied course shows the tip with rank and likes. A non-applied one hides the commit button
     * and shows apply, and replay is hidden either way. A frame-mode non-live video hides the tip
     * and shows replay.
     */
    public void showPlayFinishedView() {
        hideLoadingView();
        hideLoadingFailedView();
        hideFirstLoadingView();
        hidePlayVideoErrorView();
        if (mPlayVideoFrameActivity.isInteractClass()) {
            if (mPlayVideoFrameActivity.getInteractPresenter().isApplyCourse()) {
                ll_play_video_finish_live_broadcast_tip.setVisibility(View.VISIBLE);
                ib_play_video_finish_apply.setVisibility(View.GONE);

                // Concatenating with "" turns the presenter's numbers into text, for example rank
                // 3 becomes "3".
                tv_play_video_finish_rank.setText("" + mPlayVideoCommPresenter.getMyRankNum());
                tv_play_video_finish_good.setText("" + mPlayVideoCommPresenter.getMyGoodNum());
            } else {
                ll_play_video_finish_live_broadcast_tip.setVisibility(View.GONE);
                ib_play_video_finish_commit.setVisibility(View.GONE);
                ib_play_video_finish_apply.setVisibility(View.VISIBLE);
            }
            ib_play_video_finish_replay.setVisibility(View.GONE);
        } else {
            if (mPlayVideoFrameActivity.getFramePresenter().isLiveBroadcast()) {
                if (mPlayVideoFrameActivity.getFramePresenter().isApplyCourse()) {
                    ll_play_video_finish_live_broadcast_tip.setVisibility(View.VISIBLE);
                    ib_play_video_finish_apply.setVisibility(View.GONE);

                    tv_play_video_finish_rank.setText("" + mPlayVideoCommPresenter.getMyRankNum());
                    tv_play_video_finish_good.setText("" + mPlayVideoCommPresenter.getMyGoodNum());
                } else {
                    ll_play_video_finish_live_broadcast_tip.setVisibility(View.GONE);
                    ib_play_video_finish_commit.setVisibility(View.GONE);
                    ib_play_video_finish_apply.setVisibility(View.VISIBLE);
                }
                ib_play_video_finish_replay.setVisibility(View.GONE);
            } else {
                ll_play_video_finish_live_broadcast_tip.setVisibility(View.GONE);
                ib_play_video_finish_replay.setVisibility(View.VISIBLE);
            }
        }
        view_play_video_finish.setVisibility(View.VISIBLE);
        // The info line reads deep into the presenter's result objects. Any exception on the way,
        // such as a null data, plan_info or section, is caught and leaves the text empty instead
        // of aborting the finished panel.
        try {
            if (mPlayVideoFrameActivity.isInteractClass()) {
                tv_play_video_finish_info.setText(mPlayVideoFrameActivity.getInteractPresenter().getInteractInfoResult().data.plan_info.section_name + " " + mPlayVideoFrameActivity.getInteractPresenter().getInteractInfoResult().data.plan_info.section_descipt);
            } else {
                tv_play_video_finish_info.setText(mPlayVideoFrameActivity.getFramePresenter().getPlanInfoReselt().section.name + " " + mPlayVideoFrameActivity.getFramePresenter().getPlanInfoReselt().section.desc);
            }
        } catch (Exception e) {
            tv_play_video_finish_info.setText("");
            e.printStackTrace();
        }
    }

    public void hidePlayFinishedView() {
        view_play_video_finish.setVisibility(View.GONE);
    }

    /**
     * Hides all five other panels and the teacher info before showing the quit panel. It then
     * calls closeSpeakerBySelf(false) on the mode's presenter so the speaker role is closed.
     */
    public void showSignalQuitView() {
        hideLoadingView();
        hideLoadingFailedView();
        hideFirstLoadingView();
        hidePlayVideoErrorView();
        hidePlayFinishedView();
        mPlayVideoCommPresenter.teacherInfoHide();
        view_play_video_quit.setVisibility(View.VISIBLE);

        if (mPlayVideoFrameActivity.isInteractClass()) {
            mPlayVideoFrameActivity.getInteractPresenter().closeSpeakerBySelf(false);
        } else {
            mPlayVideoFrameActivity.getFramePresenter().closeSpeakerBySelf(false);
        }
    }

    /**
     * Broadcasts the matching option-status action for other listeners and toggles the back button
     * to match. Showing a panel passes true and hiding passes false.
     */
    private void setOptionShowStatus(boolean isShow) {
        if (isShow) {
            Intent optionIntent = new Intent("ACTION_PLAY_VIDEO_OPTION_STATUS_SHOW");
            mPlayVideoFrameActivity.sendBroadcast(optionIntent);
            go_back.setVisibility(View.VISIBLE);
        } else {
            Intent optionIntent = new Intent("ACTION_PLAY_VIDEO_OPTION_STATUS_HIDE");
            mPlayVideoFrameActivity.sendBroadcast(optionIntent);
            go_back.setVisibility(View.GONE);
        }
    }

    /**
     * Inner, non-static class, so each receiver holds this fragment and calls its show and hide
     * methods directly on whatever thread delivers the broadcast.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matching uses equalsIgnoreCase, so the upper-case and lower-case action names
            // registered above are compared the same way. An action with no branch does nothing.
            if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_ERROR_SHOW")) {
                String errorInfo = intent.getStringExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_INFO");
                String courseInfo = intent.getStringExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_COURSE_INFO");
                // A missing resource id extra defaults to 0, and missing string extras come back
                // null; both are passed on to showPlayVideoErrorView as they are.
                int errorResId = intent.getIntExtra("EXTRA_KEY_PLAY_VIDEO_STATUS_ERROR_RESID", 0);
                showPlayVideoErrorView(errorInfo, courseInfo, errorResId);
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
                setOptionShowStatus(false);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_QUIT_SHOW")) {
                showSignalQuitView();
                setOptionShowStatus(true);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_COMMENT_SHOW")) {
                // The comment show and hide actions only toggle the commit button and leave the
                // option status untouched.
                ib_play_video_finish_commit.setVisibility(View.VISIBLE);
            } else if (intent.getAction().equalsIgnoreCase("ACTION_PLAY_VIDEO_STATUS_COMMENT_HIDE")) {
                ib_play_video_finish_commit.setVisibility(View.GONE);
            } else if (intent.getAction().equalsIgnoreCase("action_play_video_finish_class_test")) {
                // Hiding is delayed 30000 ms, that is 30 seconds, through a Handler on the
                // receiving thread's looper, so the icon stays tappable briefly after the test
                // ends.
                new Handler().postDelayed(() -> ivClassTest.setVisibility(View.GONE), 30000);
            } else if (intent.getAction().equalsIgnoreCase("action_play_video_start_class_test")) {
                ivClassTest.setVisibility(View.VISIBLE);
            }
        }
    }
}
