/*
 * Lets the logged-in user edit the text of one note and save it to the server. initView reads the
 * user id, plus the note id, plan id and current text from the launching Intent, and wires the
 * back and save buttons to onClick. initData then puts the text in the editor. Save checks
 * connectivity, sends the trimmed text through GN100Api.updateNoteV2, and shows a non-cancelable
 * wait dialog that putHandler hides on either outcome. On result code 0 the activity returns
 * RESULT_OK to its caller and closes.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.NoEmojiEditText;

import org.apache.http.Header;

public class NoteEditActivity extends BaseFragmentActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.et_put_homework)
    NoEmojiEditText et_put_homework;
    @BindView(R.id.rl_save)
    RelativeLayout rl_save;
    private int uid;
    private String planId, noteId;
    private String noteContent;
    /**
     * Shared response handler for every save request. Both paths first hide the wait dialog opened
     * in requestInternet.
     */
    private TextHttpCallback putHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showErrorInfoTip("提交失败，请重试");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            try {
                // An unparsable body throws, and an empty one makes Gson return null so
                // result.code throws. Both cases land in the catch and show the failure tip.
                Result result = new Gson().fromJson(responseString, Result.class);
                // Only code 0 counts as success. The empty Intent only carries RESULT_OK back to
                // the caller.
                if (result.code == 0) {
                    ToastUtil.showSuccessInfoTip("更新成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Server code 2054 gets its own tip about the note length limit. Any other nonzero
                // code hides the dialog but leaves the screen open with no message.
                if (result.code == 2054) {
                    ToastUtil.showErrorInfoTip("笔记不能超过100汉字");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorInfoTip("提交失败，请重试");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_edit;
    }

    @Override
    public void initView() {
        super.initView();
        // The uid is read once here and sent with each save.
        uid = UserManager.getInstance().getLoginUid();
        // getStringExtra returns null for an absent extra, and these values are then passed
        // unchanged to the request.
        noteId = getIntent().getStringExtra("note_id_key");
        planId = getIntent().getStringExtra("plan_id_key");
        noteContent = getIntent().getStringExtra("note_content_key");
        rl_back.setOnClickListener(this);
        rl_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        et_put_homework.setText(noteContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_save:
                requestInternet();
                break;
        }
    }

    private void requestInternet() {
        // Without a connection, nothing is sent and no dialog opens.
        if (!TDevice.hasInternet()) {
            ToastUtil.showErrorInfoTip("网络偷懒了，亲");
        } else {
            // Replaces noteContent with the edited text, trimmed; for example, "  abc " becomes
            // "abc".
            noteContent = et_put_homework.getText().toString().trim();
            // An empty or all-whitespace entry is replaced by a fixed default text, so the server
            // never receives an empty note.
            if(noteContent.equals("")){
                noteContent="重点";
            }
            GN100Api.updateNoteV2(planId, noteId, noteContent, String.valueOf(uid), putHandler);
            // The dialog cannot be cancelled, so the user waits until putHandler hides it.
            DialogUtil.showWaitDialog(this, R.string.progress_put, false);
        }
    }
}
