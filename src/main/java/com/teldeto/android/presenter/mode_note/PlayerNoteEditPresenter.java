/*
 * Validates and saves a player note through GN100Api, reporting progress and results to the edit
 * view. editNote checks the content, then addNote or updateNote shows a wait prompt and fires the
 * request with its own callback, which hides the prompt, parses the JSON reply and either closes
 * the view or shows an error. The isUpdate flag, written by both senders, is read by the add
 * callback. A separate TextWatcher measures input in GBK bytes, shows a count and rolls back edits
 * past the limit.
 */
package com.teldeto.android.presenter.mode_note;

import android.text.Editable;
import android.text.TextWatcher;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.mode_note.PlayerNoteAddResult;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.ui.mode_note.IPlayerNoteEditView;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.CustommultipleToast;

import org.apache.http.Header;

/**
 * 笔记修改实现类
 */

public class PlayerNoteEditPresenter implements IPlayerNoteEditPresenter {

    private static final String TAG = PlayerNoteEditPresenter.class.getName();
    // 最多100字节
    public static final int MAX_BYTE_SIZE = 100;
    private IPlayerNoteEditView mPlayerNoteEditView;
    private String mBeforeText;
    /**
     * Byte length of the current text, written in onTextChanged and read in afterTextChanged,
     * which a TextWatcher receives in that order.
     */
    private int mCurrentTextLength;
    /**
     * Set just before each request; the add callback reads it to decide whether to hand the new
     * note id to the view.
     */
    private boolean isUpdate;

    public PlayerNoteEditPresenter(IPlayerNoteEditView ppepv) {
        this.mPlayerNoteEditView = ppepv;
    }

    /**
     * 添加或修改笔记
     *
     * @param item     笔记
     * @param isUpdata 是否是修改
     */
    @Override
    public void editNote(PlayerNoteListResult.ResultEntity.ItemsEntity item, boolean isUpdata) {
        // Content must be non-null; on failure no request is sent and the view stays as it is.
        if (!checkEditNote(item.content)) {
            return;
        }
        if (isUpdata) {
            updateNote(item.planId, item.videoStatus, item.content, item.playTimeTmp, item.id);
        } else {
            // Stamps the logged-in user's id onto the caller's item object; the add request itself
            // does not carry it.
            item.userId = String.valueOf(UserManager.getInstance().getLoginUid());
            addNote(item.planId, item.videoStatus, item.content, item.playTimeTmp);
        }
    }

    /**
     * 新增笔记
     */
    @Override
    public void addNote(String planId, String videoStatus, String content, String playTimeTmp) {
        isUpdate = false;
        mPlayerNoteEditView.showWaitPrompt("正在保存...");
        GN100Api.addNote(planId, videoStatus, content, playTimeTmp, mEditNoteHandler);
    }

    /**
     * 修改笔记
     */
    @Override
    public void updateNote(String planId, String videoStatus, String content, String playTimeTmp, String id) {
        isUpdate = true;
        mPlayerNoteEditView.showWaitPrompt("正在保存...");
        GN100Api.updateNote(planId, videoStatus, content, playTimeTmp, id, mUpDataNoteHandler);
    }

    @Override
    public boolean checkEditNote(String content) {
        boolean ret = true;
        // Counts UTF-16 chars: a 101-character string fails with a toast, while 100 characters
        // pass.
        if (content.length() > 100) {
            ToastUtil.showErrorInfoTip("超出字数限制");
            ret = false;
        }
        return ret;
    }

    @Override
    public TextWatcher getTextWatcher() {
        return mTextWatcher;
    }

    /**
     * 修改笔记的接口响应
     */
    private TextHttpCallback mUpDataNoteHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            mPlayerNoteEditView.hideWaitPrompt();

            PlayerNoteAddResult pnaResult = StringUtil.jsonToObject(responseString, PlayerNoteAddResult.class);

            // A null parse result and a non-OK status both show the failure prompt and leave the
            // view open.
            if (pnaResult != null && pnaResult.OK()) {
                mPlayerNoteEditView.showSuccessInfoPrompt("更新笔记成功");
                mPlayerNoteEditView.closeView();
            } else {
                mPlayerNoteEditView.showErrorInfoPrompt("更新失败");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mPlayerNoteEditView.hideWaitPrompt();
            // Failures are sorted in order: a message mentioning UnknownHostException means no
            // network, any nonzero status means the server answered with an error, and status 0
            // otherwise shows the connection timeout text.
            if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("UnknownHostException")) {  // 断网
                mPlayerNoteEditView.showErrorInfoPrompt(R.string.tip_no_internet);
            } else if (statusCode != 0) {
                mPlayerNoteEditView.showErrorInfoPrompt("更新笔记失败");
            } else {
                mPlayerNoteEditView.showErrorInfoPrompt(R.string.tip_connect_time_exception);
            }
        }
    };


    /**
     * 新增笔记的接口响应
     */
    private TextHttpCallback mEditNoteHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            TLog.analytics(TAG, responseString);
            mPlayerNoteEditView.hideWaitPrompt();

            PlayerNoteAddResult pnaResult = StringUtil.jsonToObject(responseString, PlayerNoteAddResult.class);
            if (pnaResult != null && pnaResult.OK()) {
                // A positive addScore is passed as text, e.g. 5 shows "5"; zero or less shows the
                // plain toast.
                if (pnaResult.result.addScore > 0) {
                    CustommultipleToast.showToast(AppContext.getInstance(), "" + pnaResult.result.addScore);
                } else {
                    CustommultipleToast.showToast(AppContext.getInstance());
                }
                // isUpdate is false after addNote, so the server-issued id reaches the view unless
                // updateNote ran before this reply arrived.
                if (!isUpdate) {
                    mPlayerNoteEditView.setNoteId(pnaResult.result.noteId);
                }
                mPlayerNoteEditView.closeView();
            } else {
                mPlayerNoteEditView.showErrorInfoPrompt("添加失败");
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mPlayerNoteEditView.hideWaitPrompt();
            if (throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("UnknownHostException")) {  // 断网
                mPlayerNoteEditView.showErrorInfoPrompt(R.string.tip_no_internet);
            } else if (statusCode != 0) {
                mPlayerNoteEditView.showErrorInfoPrompt("保存笔记失败");
            } else {
                mPlayerNoteEditView.showErrorInfoPrompt(R.string.tip_connect_time_exception);
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mBeforeText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // GBK stores a Chinese character in two bytes and ASCII in one, so "ab中" measures
                // 4 and the counter reads "4/100"; if GBK is unsupported the length falls back to
                // 0.
                mCurrentTextLength = String.valueOf(s).getBytes("GBK").length;
            } catch (Exception e) {
                mCurrentTextLength = 0;
            }
            mPlayerNoteEditView.updateCountNumber(mCurrentTextLength + "/100");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Above 100 bytes, the text saved in beforeTextChanged is put back, undoing the whole
            // last edit, a paste included, rather than trimming it.
            if (mCurrentTextLength > MAX_BYTE_SIZE) {
                mPlayerNoteEditView.setEditText(mBeforeText);
            }
        }
    };
}
