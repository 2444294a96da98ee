/*
 * Shows a player's notes in two switchable tabs, the user's own editable notes and read-only
 * teacher notes, each held by its own PlayerNoteFragment in one container. Launch extras supply
 * the plan id, video status and playback times. initData builds both fragments, creates the
 * presenter, selects the student tab and broadcasts PLAYER_NOTE_SHOW, and onStop broadcasts
 * PLAYER_NOTE_HIDE. The presenter's view callbacks push loading, error, empty and data states into
 * the fragments. Notes deleted or added in this session are kept in lists and handed back to the
 * caller as the activity result when the screen closes.
 */
package com.teldeto.android.ui.mode_note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.fragment.mode_note.PlayerNoteFragment;
import com.teldeto.android.presenter.mode_note.IPlayerNotePresenter;
import com.teldeto.android.presenter.mode_note.PlayerNotePresenter;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.ViewPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerNoteActivity extends BaseFragmentActivity implements PlayerNoteFragment.OnListFragmentInteractionListener
        , IPlayerNoteView {
    private static final String TAG = "PlayerNoteActivity";
    /**
     * 当前 Tab 索引
     */
    private static final int TAB_INDEX_IDLE = -1;
    /**
     * Tab indexes double as fragment tags through String.valueOf, so the student fragment is
     * tagged "0" and the teacher one "1"; they also match the title positions set in initView.
     */
    private static final int TAB_INDEX_STUDENT_NOTE = 0;
    private static final int TAB_INDEX_TEACHER_NOTE = 1;
    @BindView(R.id.iv_player_note_close)
    ImageView ivPlayerNoteClose;
    @BindView(R.id.fl_player_note_container)
    FrameLayout flPlayerNoteContainer;
    @BindView(R.id.vpi_title)
    ViewPagerIndicator vpTitle;
    /**
     * 当前 Tab 索引
     */
    private int mCurrentTabIndex = TAB_INDEX_IDLE;
    /**
     * Fragment 管理器
     */
    private FragmentManager mFragmentManager;
    /**
     * Both fragments are created once in initData and then reused; setSelected only adds, shows or
     * hides them.
     */
    private PlayerNoteFragment mStudentNoteFragment;
    private PlayerNoteFragment mTeacherNoteFragment;

    private IPlayerNotePresenter mPlayerNotePresenter;

    /**
     * Intent extra keys read in initData; the two times are read as int and default to 0.
     */
    public static final String EXTRA_KEY_PLAN_ID = "EXTRA_KEY_PLAN_ID";
    public static final String EXTRA_KEY_VIDEO_STATUS = "EXTRA_KEY_VIDEO_STATUS";
    public static final String EXTRA_KEY_CURRENT_TIME_MILLIS = "EXTRA_KEY_CURRENT_TIME_MILLIS";
    public static final String EXTRA_KEY_LIVE_START_TIME = "EXTRA_KEY_LIVE_START_TIME";
    public static final String EXTRA_KEY_TARGET_STUDENT_NOTE = "EXTRA_KEY_TARGET_STUDENT_NOTE";
    public static final String EXTRA_KEY_STUDENT_NOTE_LIST = "EXTRA_KEY_STUDENT_NOTE_LIST";

    private String mPlanId;
    /**
     * 标记视频类型
     */
    private String mVideoStatus;
    /**
     * 视频当前进度播放时间
     */
    private int mCurrentTimeMillis;
    /**
     * 直播开始时间
     */
    private int mLiveStartTime;

    /**
     * Result code 1 carries a single clicked note back to the caller; code 2 carries the delete
     * and add lists from closeView.
     */
    public static final int RESULT_CODE_KEY_PLAYER_NOTE = 1;
    public static final String RESULT_EXTRA_KEY_PLAYER_NOTE = "RESULT_EXTRA_KEY_PLAYER_NOTE";

    public static final int RESULT_CODE_KEY_PLAYER_NOTE_DELETE = 2;
    public static final String RESULT_EXTRA_KEY_PLAYER_NOTE_DELETE = "RESULT_EXTRA_KEY_PLAYER_NOTE_DELETE";
    public static final String RESULT_EXTRA_KEY_PLAYER_NOTE_ADD = "RESULT_EXTRA_KEY_PLAYER_NOTE_ADD";

    /**
     * Notes removed in this session, filled by deleteItem and returned by closeView.
     */
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mDeleteNoteList = new ArrayList<>();
    /**
     * Notes returned by the edit screen under request code 12, returned by closeView.
     */
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mAddNoteList = new ArrayList<>();
    /**
     * These two lists are placed in the fragments' arguments as their note lists.
     */
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mStudentNoteList = new ArrayList<>();
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mTeacherNoteList = new ArrayList<>();

    /**
     * Optional note from the launch intent, passed to both fragments as their target note; null
     * when the caller gave none.
     */
    private PlayerNoteListResult.ResultEntity.ItemsEntity mTargetNote;

    @Override
    protected int getLayoutId() {
        // Picks the layout by current orientation; each layout must contain the three ids bound to
        // this activity's fields.
        if (TDevice.isLandscape()) {
            return R.layout.activity_player_note_landscape;
        }
        return R.layout.activity_player_note_portrait;
    }

    @Override
    public void initView() {
        super.initView();
        ivPlayerNoteClose.setOnClickListener(this);
        // Title order must match the tab index constants: position 0 is the student tab and 1 is
        // the teacher tab.
        vpTitle.setTitle(new String[]{"我的笔记", "老师注释"});
        vpTitle.setIndicatorWidth((int) getResources().getDimension(R.dimen.y38));
        vpTitle.setTextSize(14);
        vpTitle.setIndicatorHeight((int) getResources().getDimension(R.dimen.x6));
        vpTitle.setTextColor(0xFF0D8FEB, 0xFF444444);
        vpTitle.setIndicatorColor(0xFF0D8FEB);
        // Tapping a title switches the fragment and snaps the indicator to that position with no
        // scroll offset.
        vpTitle.setTextOnClickListener((v, position) -> {
            setSelected(position);
            vpTitle.scroll(position, 0.0f);
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPlanId = getIntent().getStringExtra(EXTRA_KEY_PLAN_ID);
        mVideoStatus = getIntent().getStringExtra(EXTRA_KEY_VIDEO_STATUS);
        mCurrentTimeMillis = getIntent().getIntExtra(EXTRA_KEY_CURRENT_TIME_MILLIS, 0);
        mLiveStartTime = getIntent().getIntExtra(EXTRA_KEY_LIVE_START_TIME, 0);
        mTargetNote = (PlayerNoteListResult.ResultEntity.ItemsEntity) getIntent().getSerializableExtra(EXTRA_KEY_TARGET_STUDENT_NOTE);

        mFragmentManager = getSupportFragmentManager();
        mStudentNoteFragment = new PlayerNoteFragment();
        Bundle bundle = new Bundle();
        // The student list is editable; the teacher fragment below gets false for the same flag.
        bundle.putBoolean("EXTRA_KEY_IS_EDIT", true);
        // Both fragments get the same record flag: false only when the status is exactly "2", and
        // true otherwise, including when it is null.
        if ("2".equals(mVideoStatus)) {
            bundle.putBoolean("EXTRA_KEY_IS_RECORD", false);
        } else {
            bundle.putBoolean("EXTRA_KEY_IS_RECORD", true);
        }
        bundle.putSerializable("EXTRA_KEY_NOTE_LIST", (Serializable) mStudentNoteList);
        bundle.putSerializable("EXTRA_KEY_TARGET_NOTE", mTargetNote);
        mStudentNoteFragment.setArguments(bundle);

        mTeacherNoteFragment = new PlayerNoteFragment();
        bundle = new Bundle();
        bundle.putBoolean("EXTRA_KEY_IS_EDIT", false);
        if ("2".equals(mVideoStatus)) {
            bundle.putBoolean("EXTRA_KEY_IS_RECORD", false);
        } else {
            bundle.putBoolean("EXTRA_KEY_IS_RECORD", true);
        }
        bundle.putSerializable("EXTRA_KEY_NOTE_LIST", (Serializable) mTeacherNoteList);
        bundle.putSerializable("EXTRA_KEY_TARGET_NOTE", mTargetNote);
        mTeacherNoteFragment.setArguments(bundle);
        mPlayerNotePresenter = new PlayerNotePresenter(this);
        // Runs after the presenter and both fragments exist, since it adds the student fragment to
        // the container.
        setSelected(TAB_INDEX_STUDENT_NOTE);

        // Announces that the screen has opened; onStop sends the matching PLAYER_NOTE_HIDE.
        Intent intent = new Intent();
        intent.setAction("PLAYER_NOTE_SHOW");
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.analytics(TAG, "onActivityResult requestCode = " + requestCode + " , resultCode = " + resultCode + " data = " + data);
        // Request 12 means a newly created note: it is queued in mAddNoteList for the caller and
        // the student list is reloaded. Request 13 is the code onListFragmentEdit uses, and its
        // result only patches the existing item in the student fragment. Other request codes and
        // result codes are ignored.
        if (requestCode == 12) {
            // 新增笔记
            if (PlayerNoteEditActivity.RESULT_CODE_KEY_PLAYER_NOTE_EDIT == resultCode) {
                PlayerNoteListResult.ResultEntity.ItemsEntity item = (PlayerNoteListResult.ResultEntity.ItemsEntity) data.getSerializableExtra(PlayerNoteEditActivity.RESULT_EXTRA_KEY_PLAYER_NOTE_EDIT);
                mAddNoteList.add(item);
                requestStudentNoteData();
            }
        } else if (requestCode == 13) {
            // 编辑已有笔记
            if (PlayerNoteEditActivity.RESULT_CODE_KEY_PLAYER_NOTE_EDIT == resultCode) {
                PlayerNoteListResult.ResultEntity.ItemsEntity item = (PlayerNoteListResult.ResultEntity.ItemsEntity) data.getSerializableExtra(PlayerNoteEditActivity.RESULT_EXTRA_KEY_PLAYER_NOTE_EDIT);
                updateItem(item);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_player_note_close) {
            closeView();
        }
    }

    @Override
    public void setSelected(int position) {
        // Re-selecting the current tab, or passing the idle index, does nothing.
        if (mCurrentTabIndex == position) {
            // 当前状态未变
            return;
        } else if (TAB_INDEX_IDLE == position) {
            return;
        }
        // 是否已创建
        boolean isCreate = false;
        // 要显示的 Fragment
        PlayerNoteFragment fragment = null;
        FragmentTransaction transaction;
        // 初始化事务
        transaction = mFragmentManager.beginTransaction();
        // 需要隐藏的 Fragment
        Fragment hideFragment = null;

        // A fragment already added under this position's tag only needs showing; otherwise it is
        // added with that tag so later calls find it. For example, the first call with 0 adds tag
        // "0", tapping 1 hides "0" and adds "1", and tapping 0 again hides "1" and shows "0".
        if (mFragmentManager.findFragmentByTag(String.valueOf(position)) != null) {
            isCreate = true;
        }

        switch (position) {
            case TAB_INDEX_STUDENT_NOTE:
                fragment = mStudentNoteFragment;
                // The other tab's fragment is found by tag and is null if it was never added, in
                // which case nothing is hidden.
                hideFragment = mFragmentManager.findFragmentByTag(String.valueOf(TAB_INDEX_TEACHER_NOTE));
                break;
            case TAB_INDEX_TEACHER_NOTE:
                fragment = mTeacherNoteFragment;
                hideFragment = mFragmentManager.findFragmentByTag(String.valueOf(TAB_INDEX_STUDENT_NOTE));
                break;
            default:
                break;
        }
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        if (isCreate) {
            // 如果页面已存在
            // 显示 Fragment
            transaction.show(fragment);
        } else {
            // 如果页面未创建
            // 添加 Fragment
            transaction.add(R.id.fl_player_note_container, fragment, String.valueOf(position));
        }
        // Commits even after the activity state is saved, so a late tab switch does not throw.
        transaction.commitAllowingStateLoss();
        // Set only after the commit, so deleteItem routes deletions to the tab now shown.
        mCurrentTabIndex = position;
        TLog.analytics(TAG, String.valueOf(mCurrentTabIndex == TAB_INDEX_TEACHER_NOTE));
    }

    @Override
    public void requestStudentNoteData() {
        // Student notes are requested with both the plan id and the video status; teacher notes
        // below need only the plan id.
        mPlayerNotePresenter.requestStudentData(mPlanId, mVideoStatus);
    }

    @Override
    public void requestTeacherNoteData() {
        mPlayerNotePresenter.requestTeacherData(mPlanId);
    }

    @Override
    public void showStudentNoteRequestData() {
        mStudentNoteFragment.showNetworkLoading();
    }

    @Override
    public void showTeacherNoteRequestData() {
        mTeacherNoteFragment.showNetworkLoading();
    }

    @Override
    public void showStudentNoteRequestError() {
        mStudentNoteFragment.showNetworkError();
    }

    @Override
    public void showTeacherNoteRequestError() {
        mTeacherNoteFragment.showNetworkError();
    }

    @Override
    public void onListFragmentClick(PlayerNoteListResult.ResultEntity.ItemsEntity item) {
        TLog.analytics(TAG, "click : " + item.toString());
        // With status "2" a click does nothing. Otherwise the clicked note goes back under result
        // code 1 and the screen closes, bypassing closeView, so the add and delete lists are not
        // returned.
        if ("2".equals(mVideoStatus)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA_KEY_PLAYER_NOTE, item);
        setResult(RESULT_CODE_KEY_PLAYER_NOTE, intent);
        finish();
    }

    @Override
    public void onListFragmentEdit(PlayerNoteListResult.ResultEntity.ItemsEntity item) {
        TLog.analytics(TAG, "edit : " + item.toString());
        // Plan id and status are stamped onto the item before it goes to the edit screen under
        // request code 13; this screen then closes through closeView and returns its add and
        // delete lists.
        item.planId = mPlanId;
        item.videoStatus = mVideoStatus;
        UIHelper.showPlayerNoteEditActivity(PlayerNoteActivity.this, 13, item);
        closeView();
    }

    @Override
    public void onListFragmentDelete(PlayerNoteListResult.ResultEntity.ItemsEntity item) {
        TLog.analytics(TAG, "delete : " + item.toString());
        // The presenter carries out the deletion, and the item carries the current video status
        // along with it.
        item.videoStatus = mVideoStatus;
        mPlayerNotePresenter.deleteItem(item);
    }

    @Override
    public void closeView() {
        // Returns result code 2 with both session lists, even when they are empty, so the caller
        // can apply added and removed notes.
        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA_KEY_PLAYER_NOTE_DELETE, (Serializable) mDeleteNoteList);
        intent.putExtra(RESULT_EXTRA_KEY_PLAYER_NOTE_ADD, (Serializable) mAddNoteList);
        setResult(RESULT_CODE_KEY_PLAYER_NOTE_DELETE, intent);
        finish();
    }

    @Override
    public void showStudentNoteNoData() {
        mStudentNoteFragment.showNoData();
    }

    @Override
    public void showTeacherNoteNoData() {
        mTeacherNoteFragment.showNoData();
    }

    @Override
    public void fillStudentNoteData(List<PlayerNoteListResult.ResultEntity.ItemsEntity> list) {
        mStudentNoteFragment.fillData(list);
    }

    @Override
    public void fillTeacherNoteData(List<PlayerNoteListResult.ResultEntity.ItemsEntity> list) {
        mTeacherNoteFragment.fillData(list);
    }

    @Override
    public void showWaitPrompt(String msg) {
        DialogUtil.showWaitDialog(PlayerNoteActivity.this, msg, false);
    }

    @Override
    public void showWaitPrompt(int msg) {
        DialogUtil.showWaitDialog(PlayerNoteActivity.this, msg, false);
    }

    @Override
    public void hideWaitPrompt() {
        DialogUtil.hideWaitDialog();
    }

    @Override
    public void showErrorInfoPrompt(String msg) {
        ToastUtil.showErrorInfoTip(msg);
    }

    @Override
    public void showErrorInfoPrompt(int msg) {
        ToastUtil.showErrorInfoTip(msg);
    }

    @Override
    public void showSuccessInfoPrompt(String msg) {
        ToastUtil.showSuccessInfoTip(msg);
    }

    @Override
    public void showSuccessInfoPrompt(int msg) {
        ToastUtil.showSuccessInfoTip(msg);
    }

    @Override
    public void deleteItem(PlayerNoteListResult.ResultEntity.ItemsEntity item) {
        // Removes the note from the fragment of the tab now shown and records it for closeView;
        // with the idle index nothing happens.
        switch (mCurrentTabIndex) {
            case TAB_INDEX_STUDENT_NOTE:
                mStudentNoteFragment.deleteItem(item);
                mDeleteNoteList.add(item);
                break;
            case TAB_INDEX_TEACHER_NOTE:
                mTeacherNoteFragment.deleteItem(item);
                mDeleteNoteList.add(item);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateItem(PlayerNoteListResult.ResultEntity.ItemsEntity item) {
        // Null results are ignored, and updates go only to the student fragment, the only editable
        // list.
        if (item == null) {
            return;
        }
        mStudentNoteFragment.updateItem(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        Intent intent = new Intent();
        intent.setAction("PLAYER_NOTE_HIDE");
        sendBroadcast(intent);
        super.onStop();
    }

    @Override
    public String getVideoStatus() {
        // A null or empty status falls back to "3"; other code in this class uses the raw field.
        return TextUtils.isEmpty(mVideoStatus) ? "3" : mVideoStatus;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public int getCurrentTimeMillis() {
        return mCurrentTimeMillis;
    }

    public int getLiveStartTime() {
        return mLiveStartTime;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the presenter.
        return this;
    }
}
