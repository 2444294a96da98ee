/*
 * Shows the note list for the hosting PlayerNoteActivity, which it casts from getActivity() and
 * relies on for video status, plan id, play times and note fetching. initData either shows a note
 * list passed in the arguments or asks the activity to fetch one: student notes when editing,
 * teacher notes otherwise. The activity then drives the screen through showNetworkLoading,
 * showNetworkError, fillData, deleteItem and updateItem. After fillData, this fragment's mNoteList
 * and the adapter hold the same list object. Row clicks go to the listener captured in onAttach.
 */
package com.teldeto.android.fragment.mode_note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.ui.mode_note.PlayerNoteActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.List;

public class PlayerNoteFragment extends CommonFragment {
    public static final String EXTRA_KEY_IS_EDIT = "EXTRA_KEY_IS_EDIT";
    public static final String EXTRA_KEY_IS_RECORD = "EXTRA_KEY_IS_RECORD";
    public static final String EXTRA_KEY_NOTE_LIST = "EXTRA_KEY_NOTE_LIST";
    public static final String EXTRA_KEY_TARGET_NOTE = "EXTRA_KEY_TARGET_NOTE";
    /**
     * Upper limit checked by writeNote. At 50 or more notes, adding is refused with a toast.
     */
    private final int MAX_NOTE_SIZE = 50;
    @BindView(R.id.player_note_list)
    RecyclerView playerNoteList;
    @BindView(R.id.player_note_list_empty)
    EmptyLayout emptyLayout;
    @BindView(R.id.ll_add_note)
    ViewGroup addNoteView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_add_note2)
    LinearLayout llAddNote2;

    /**
     * Edit mode shows the add button and the per-row edit/delete actions, and selects student
     * notes over teacher notes.
     */
    private boolean isEdit;
    private boolean isRecord;
    /**
     * Set in onAttach and handed to the adapter in initData. onAttach runs before the view exists,
     * so the adapter gets the host as its listener.
     */
    private OnListFragmentInteractionListener mListener;
    private PlayerNoteActivity mActivity;
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mNoteList;
    private PlayerNoteRecyclerViewAdapter mPlayerNoteRecyclerViewAdapter;
    private PlayerNoteListResult.ResultEntity.ItemsEntity mTargetNote;
    private LinearLayoutManager mLayoutManager;

    public PlayerNoteFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_note_list;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The empty layout's clicks arrive in onClick as btn_reload.
        emptyLayout.setOnLayoutClickListener(this);
        addNoteView.setOnClickListener(this);
        llAddNote2.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(mContext);
        playerNoteList.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initData() {
        super.initData();
        mActivity = (PlayerNoteActivity) getActivity();
        isEdit = getArguments().getBoolean(EXTRA_KEY_IS_EDIT);
        isRecord = getArguments().getBoolean(EXTRA_KEY_IS_RECORD);
        mNoteList = (List<PlayerNoteListResult.ResultEntity.ItemsEntity>) getArguments().getSerializable(EXTRA_KEY_NOTE_LIST);
        mTargetNote = (PlayerNoteListResult.ResultEntity.ItemsEntity) getArguments().getSerializable(EXTRA_KEY_TARGET_NOTE);
        // The adapter receives isEdit and isRecord from the arguments read just above, so those
        // reads must come first.
        mPlayerNoteRecyclerViewAdapter = new PlayerNoteRecyclerViewAdapter(mActivity.getVideoStatus(), isEdit, isRecord, mListener);
        playerNoteList.setAdapter(mPlayerNoteRecyclerViewAdapter);
        // A non-empty list from the arguments is shown at once. Otherwise the activity fetches
        // notes and is expected to call fillData or showNoData later.
        if (mNoteList != null && !mNoteList.isEmpty()) {
            fillData(mNoteList);
            scrollToPosition();
        } else {
            if (isEdit) {
                addNoteView.setVisibility(View.VISIBLE);
                mActivity.requestStudentNoteData();
            } else {
                addNoteView.setVisibility(View.GONE);
                mActivity.requestTeacherNoteData();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference. The adapter keeps its own copy of the listener.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload from the empty layout repeats the same fetch that initData chose for the
            // current mode.
            case R.id.btn_reload:
                if (isEdit) {
                    mActivity.requestStudentNoteData();
                } else {
                    mActivity.requestTeacherNoteData();
                }
                break;
            case R.id.ll_add_note:
            case R.id.ll_add_note2:
                writeNote();
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls to the target note given in the arguments. It does nothing when there is no target
     * note or no list.
     */
    public void scrollToPosition() {
        if (mTargetNote != null && mNoteList != null) {
            // Counts rows until a match. For example, if the target matches the third item,
            // position ends at 2. With no match, position ends equal to the list size.
            int position = 0;
            for (PlayerNoteListResult.ResultEntity.ItemsEntity item : mNoteList) {
                // Edit mode matches notes by id, and other modes match them by playTimeTmp.
                if (isEdit) {
                    if (item.id.equals(mTargetNote.id)) {
                        break;
                    }
                } else {
                    if (item.playTimeTmp.equals(mTargetNote.playTimeTmp)) {
                        break;
                    }
                }
                position++;
            }
            mLayoutManager.scrollToPosition(position);
        }
    }

    public void showNetworkLoading() {
        // emptyLayout is null after ButterKnife unbinds, so calls made after the view is gone are
        // ignored.
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            llNoData.setVisibility(View.GONE);
        }
    }

    public void showNetworkError() {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            llNoData.setVisibility(View.GONE);
        }
    }

    public void showNoData() {
        if (emptyLayout != null) {
            // The no-data text and the llNoData panel differ between edit mode and view mode. Only
            // edit mode shows llNoData.
            emptyLayout.setNoDataContent(isEdit ? "随手记下，收获无限" : "老师没有添加注释");
            if (isEdit) {
                llNoData.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
            }
            emptyLayout.setNoDataImag(R.drawable.page_no_data_icon);
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    public void hideEmptyLayout() {
        if (emptyLayout != null) {
            emptyLayout.dismiss();
            emptyLayout.postInvalidate();
            llNoData.setVisibility(View.GONE);
        }
    }

    public void fillData(List<PlayerNoteListResult.ResultEntity.ItemsEntity> itemsEntityList) {
        // A null or empty result shows the no-data state and leaves mNoteList and the adapter's
        // list unchanged.
        if (itemsEntityList == null || itemsEntityList.isEmpty()) {
            showNoData();
            return;
        }
        hideEmptyLayout();
        // Keeps the list for scrollToPosition, deleteItem, updateItem and the size cap in
        // writeNote.
        mNoteList = itemsEntityList;
        try {
            mPlayerNoteRecyclerViewAdapter.fillData(itemsEntityList);
            scrollToPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteItem(PlayerNoteListResult.ResultEntity.ItemsEntity itemsEntity) {
        // Removes the note from the list shared with the adapter. If the list becomes empty, the
        // no-data state is shown before the adapter refreshes.
        mNoteList.remove(itemsEntity);
        if (mNoteList.isEmpty()) {
            showNoData();
        }
        // The adapter's deleteItem does not notify, so the full refresh on the next line redraws
        // the rows.
        mPlayerNoteRecyclerViewAdapter.deleteItem(itemsEntity);
        mPlayerNoteRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void updateItem(PlayerNoteListResult.ResultEntity.ItemsEntity itemsEntity) {
        // Matches by id with TextUtils.equals, which also tolerates null ids, and copies only the
        // content text.
        for (PlayerNoteListResult.ResultEntity.ItemsEntity item : mNoteList) {
            if (TextUtils.equals(item.id, itemsEntity.id)) {
                item.content = itemsEntity.content;
            }
        }
        // Like deleteItem, the adapter only changes the data, and the refresh after it redraws the
        // rows.
        mPlayerNoteRecyclerViewAdapter.updateItem(itemsEntity);
        mPlayerNoteRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a new note at the current play position and opens the note editor. A user who is not
     * logged in is sent to login instead.
     */
    public void writeNote() {
        if (!UserManager.getInstance().isLogin()) {
            UIHelper.showLoginActivity(getContext());
            return;
        }
        // A null list skips the cap check, so adding is allowed before any notes have loaded.
        if (mNoteList != null && mNoteList.size() >= MAX_NOTE_SIZE) {
            ToastUtil.showToast("笔记达到" + MAX_NOTE_SIZE + "条上限，无法添加");
            return;
        }
        PlayerNoteListResult.ResultEntity.ItemsEntity item = new PlayerNoteListResult.ResultEntity.ItemsEntity();
        if ("2".equals(mActivity.getVideoStatus())) {
            item.videoStatus = "2";
            // Whole seconds from the live start to the network time. For example, a network time
            // of 5,000,000 ms and a live start of 4,000 give "1000".
            item.playTimeTmp = String.valueOf(DateTimeUtil.getNetworkTime() / 1000L - mActivity.getLiveStartTime());
        } else {
            item.videoStatus = "3";
            // Current player position in whole seconds, truncated. For example, 65,900 ms becomes
            // "65".
            item.playTimeTmp = String.valueOf(mActivity.getCurrentTimeMillis() / 1000);
        }
        item.planId = mActivity.getPlanId();
        // Opens the editor with request code 12, then asks the activity to close this view.
        UIHelper.showPlayerNoteEditActivity(mActivity, 12, item);
        mActivity.closeView();
    }

    /**
     * Row actions that the adapter forwards with the clicked note. Edit and delete fire only in
     * edit mode.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentClick(PlayerNoteListResult.ResultEntity.ItemsEntity item);

        void onListFragmentEdit(PlayerNoteListResult.ResultEntity.ItemsEntity item);

        void onListFragmentDelete(PlayerNoteListResult.ResultEntity.ItemsEntity item);
    }

}
