/*
 * Loads student and teacher note lists and deletes notes, driving the note view through GN100Api
 * callbacks. Each request first puts the view into a loading state, then its callback parses the
 * JSON and chooses among data, no-data and error states. Deletion asks for confirmation, keeps the
 * chosen item in a field, and on a successful reply removes it from the view and broadcasts an
 * update intent. Only one delete should be pending at a time, since the callback reads the field
 * rather than the item it was sent for.
 */
package com.teldeto.android.presenter.mode_note;

import android.content.DialogInterface;
import android.content.Intent;

import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.ui.mode_note.IPlayerNoteView;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;

import org.apache.http.Header;

/**
 * 笔记
 */

public class PlayerNotePresenter implements IPlayerNotePresenter {

    private static final String TAG = PlayerNotePresenter.class.getName();

    private IPlayerNoteView mPlayerNoteView;
    private PlayerNoteListResult.ResultEntity.ItemsEntity mCurrentUpdateItem;
    /**
     * Item most recently passed to deleteItem; the delete callback removes whatever this holds
     * when the reply arrives.
     */
    private PlayerNoteListResult.ResultEntity.ItemsEntity mCurrentDeleteItem;

    public PlayerNotePresenter(IPlayerNoteView pnv) {
        this.mPlayerNoteView = pnv;
    }

    /**
     * 请求网络数据，学生笔记
     */
    @Override
    public void requestStudentData(String planId, String videoStatus) {
        mPlayerNoteView.showStudentNoteRequestData();
        GN100Api.getStudentNoteList(planId, videoStatus, mRequestStudentNoteHandler);
    }

    /**
     * 请求网络数据，老师笔记
     */
    @Override
    public void requestTeacherData(String id) {
        mPlayerNoteView.showTeacherNoteRequestData();
        GN100Api.getTeacherNoteList(id, mRequestTeacherNoteHandler);
    }

    /**
     * 删除笔记
     */
    @Override
    public void deleteItem(final PlayerNoteListResult.ResultEntity.ItemsEntity item) {
        if (item == null) {
            return;
        }
        // Stored before the dialog so the callback can find it; cancelling leaves it set, and a
        // later call overwrites it.
        mCurrentDeleteItem = item;
        DialogUtil.showConfirmDialog(mPlayerNoteView.getContext(), null,
                "确认删除", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPlayerNoteView.showWaitPrompt("正在删除...");
                        // The request uses the item captured by this listener, while the reply
                        // handling uses mCurrentDeleteItem; they match unless deleteItem was
                        // called again in between.
                        GN100Api.deleteNote(item.planId, item.videoStatus, item.id, mDeleteItemHandler);
                    }
                });
    }

    /**
     * 请求网络数据，老师笔记的结果回调
     */
    private TextHttpCallback mRequestTeacherNoteHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            PlayerNoteListResult pnListResult = StringUtil.jsonToObject(responseString, PlayerNoteListResult.class);
            // A null result, a non-OK status and an OK reply with null or empty items all show the
            // no-data state; only a non-empty list is filled in, and transport failures show the
            // error state instead.
            if (pnListResult == null || !(pnListResult.OK())) {
                mPlayerNoteView.showTeacherNoteNoData();
            } else {
                if (pnListResult.result.items != null && !pnListResult.result.items.isEmpty()) {
                    mPlayerNoteView.fillTeacherNoteData(pnListResult.result.items);
                } else {
                    mPlayerNoteView.showTeacherNoteNoData();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mPlayerNoteView.showTeacherNoteRequestError();
        }
    };

    /**
     * 请求网络数据，学生笔记的结果回调
     */
    private TextHttpCallback mRequestStudentNoteHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            PlayerNoteListResult pnListResult = StringUtil.jsonToObject(responseString, PlayerNoteListResult.class);
            // Same branching as the teacher callback: no-data for a null, non-OK or empty reply,
            // data for a non-empty list.
            if (pnListResult == null || !(pnListResult.OK())) {
                mPlayerNoteView.showStudentNoteNoData();
            } else {
                if (pnListResult.result.items != null && !pnListResult.result.items.isEmpty()) {
                    mPlayerNoteView.fillStudentNoteData(pnListResult.result.items);
                } else {
                    mPlayerNoteView.showStudentNoteNoData();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mPlayerNoteView.showStudentNoteRequestError();
        }
    };

    /**
     * 删除笔记的结果回调
     */
    private TextHttpCallback mDeleteItemHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Hidden before parsing, as onFailure also does, so the prompt is cleared whatever the
            // reply.
            mPlayerNoteView.hideWaitPrompt();
            Result result = StringUtil.jsonToObject(responseString, Result.class);
            if (result != null && result.OK()) {
                mPlayerNoteView.showSuccessInfoPrompt("删除成功");
                mPlayerNoteView.deleteItem(mCurrentDeleteItem);
                // Carries only an action string, so any receiver registered for that action can
                // refresh; it is sent only after a successful delete.
                Intent intent = new Intent("ACTION_PLAY_VIDEO_SEEKBAR_NOTE_DOTS_UPDATE");
                mPlayerNoteView.getContext().sendBroadcast(intent);
            } else {
                mPlayerNoteView.showSuccessInfoPrompt("删除失败");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mPlayerNoteView.hideWaitPrompt();
            mPlayerNoteView.showSuccessInfoPrompt("删除失败");
        }
    };
}
