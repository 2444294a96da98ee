/*
 * Shows a horizontal strip of small video tiles above the player, with one tile for each student
 * uid who is on stage. setSpeakerShow adds or removes a PlayVideoInteractSpeakerFragment, and each
 * one sits in its own FrameLayout inside ll_student_speakers. mSpeakerArray and mFrameLayoutArray
 * stay index-aligned, so one index finds both a fragment and its container. The tiles are added
 * through the activity's FragmentManager, which is why onDestroyView removes them one by one.
 * initView must run before setSpeakerShow because it fills the activity, presenter and fragment
 * manager fields that setSpeakerShow uses.
 */
package com.teldeto.android.fragment.play_video;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.presenter.mode_play_video.IPlayVideoInteractPresenter;
import com.teldeto.android.ui.PlayVideoFrameActivity;
import com.teldeto.android.util.TLog;

import java.util.ArrayList;

/**
 * 视频上方 -- 显示学生上台布局
 */
public class PlayVideoInteractSpeakerListFragment extends CommonFragment {
    private static final String TAG = PlayVideoInteractSpeakerListFragment.class.getSimpleName();

    @BindView(R.id.hsv_speakers)
    HorizontalScrollView hsv_speakers;

    @BindView(R.id.ll_student_speakers)
    LinearLayout ll_student_speakers;

    /**
     * Set in initView from getActivity(), so it stays null until initView has run.
     */
    public PlayVideoFrameActivity mPlayVideoFrameActivity = null;

    /**
     * Taken from the activity in initView and used later to attach each speaker's video view.
     */
    public IPlayVideoInteractPresenter mPlayVideoPresenter = null; // Presenter

    /**
     * Speaker fragments in the order they went on stage, and entry i always pairs with container i
     * in mFrameLayoutArray. The whole list is handed to the presenter's setSpeakView and is also
     * returned by getInteractSpeakerFragmentArray.
     */
    public ArrayList<PlayVideoInteractSpeakerFragment> mSpeakerArray = new ArrayList<>();

    /**
     * Each FrameLayout that hosts a speaker fragment, kept at the same index as its fragment so a
     * hide can remove the matching view.
     */
    private ArrayList<FrameLayout> mFrameLayoutArray = new ArrayList<>();

    /**
     * Id for the next container. It starts at 1000, goes up by one for each added speaker and is
     * never handed back, so every container gets a distinct id that FragmentManager.add can
     * target.
     */
    private int mViewId = 1000;

    private FragmentManager mFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_video_interact_speaker_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mPlayVideoFrameActivity = ((PlayVideoFrameActivity)getActivity());
        mPlayVideoPresenter = mPlayVideoFrameActivity.getInteractPresenter();
        // This is the activity's manager, not the child manager, so speaker fragments are not tied
        // to this fragment's view and must be removed by hand.
        mFragmentManager = mPlayVideoFrameActivity.getSupportFragmentManager();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroyView() {
        // Each speaker fragment is removed in its own transaction. commitAllowingStateLoss lets
        // this run even after the activity's state has been saved.
        for (int i = 0; i < mSpeakerArray.size(); ++ i) {
            mFragmentManager.beginTransaction().remove(mSpeakerArray.get(i)).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TLog.analytics(TAG, "onHiddenChanged() hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 获取子 Fragment
     * @return
     */
    public ArrayList<PlayVideoInteractSpeakerFragment> getInteractSpeakerFragmentArray() {
        return mSpeakerArray;
    }

    /**
     * 显示/隐藏 学生上台 UI 布局
     * @param uid
     * @param isShow
     */
    public void setSpeakerShow(int uid, boolean isShow) {
        // A uid of zero or less returns at once, with no add, no remove and no layout change.
        if (uid <= 0) {
            return;
        }

        // Linear search by uid, where -1 means the uid is not on stage. Because a show for a uid
        // that is already present adds nothing, the list never holds duplicate uids.
        int fragmentIdx = -1;
        for (int i = 0; i < mSpeakerArray.size(); ++ i) {
            if (mSpeakerArray.get(i).getUid() == uid) {
                fragmentIdx = i;
                break;
            }
        }
        // 显示
        if (isShow && -1 == fragmentIdx) {
            DensityUtil dp = new DensityUtil();

            PlayVideoInteractSpeakerFragment fragment = new PlayVideoInteractSpeakerFragment();
            fragment.setUid(uid);
            mSpeakerArray.add(fragment);

            // 每个上台学生放在单独的 FrameLayout 容器中
            FrameLayout fragment_parent = new FrameLayout(mPlayVideoFrameActivity);
            // Each tile is 108×60 dp with 2 dp margins on each side, so it takes 112 dp of the
            // strip's width.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                    dp.dip2px(108), dp.dip2px(60));
            para.setMarginStart(dp.dip2px(2));
            para.setMarginEnd(dp.dip2px(2));
            fragment_parent.setLayoutParams(para);
            // Post-increment gives the first tile id 1000 and the second 1001.
            fragment_parent.setId(mViewId ++);
            mFrameLayoutArray.add(fragment_parent);
            // The container has to be in the view hierarchy before the transaction commits, so the
            // manager can find its id.
            ll_student_speakers.addView(fragment_parent);

            // The commit is asynchronous, so the fragment is not attached yet when the next
            // statement runs.
            mFragmentManager.beginTransaction().add(fragment_parent.getId(), fragment).commitAllowingStateLoss();
            // 稍后设置上台视频视图和学生信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPlayVideoPresenter.setSpeakView(mSpeakerArray, uid);

                    fragment.setSelfInfo();
                }
            }, 1);
        }
        // 隐藏
        else if (-1 != fragmentIdx) {
            // The fragment and both list entries are removed at the same index, which keeps the
            // two lists aligned for later lookups.
            mFragmentManager.beginTransaction().remove(mSpeakerArray.get(fragmentIdx)).commitAllowingStateLoss();
            mSpeakerArray.remove(fragmentIdx);
            ll_student_speakers.removeView(mFrameLayoutArray.get(fragmentIdx));
            mFrameLayoutArray.remove(fragmentIdx);
        }
        // With fewer than five tiles the strip is centred. At five tiles, 5 × 112 = 560 dp, the
        // strip is aligned left and scrolled to its right end after 100 ms so the newest tile can
        // be seen. This branch also runs after a hide.
        if (getShowNum() < 5) {
            FrameLayout.LayoutParams para31 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            para31.gravity = Gravity.CENTER;
            ll_student_speakers.setLayoutParams(para31);
        } else {
            FrameLayout.LayoutParams para31 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            para31.gravity = Gravity.LEFT;
            ll_student_speakers.setLayoutParams(para31);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hsv_speakers.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }, 100);
        }
    }

    /**
     * True when at least one speaker tile is shown.
     */
    public boolean isNeedShow() {
        return mSpeakerArray.size() > 0;
    }

    private int getShowNum() {
        return mSpeakerArray.size();
    }

}
