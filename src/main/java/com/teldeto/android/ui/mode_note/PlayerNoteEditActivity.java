/*
 * Lets the user write or change the text of one note and hands the saved note back to the caller
 * under result code 11. The note arrives as a launch extra. If it already has content, saving is
 * an update; otherwise it is a new note, and the presenter's editNote handles either case. A text
 * watcher from the presenter is attached to the input, and the count, id and close methods are
 * view callbacks the presenter can drive.
 */
package com.teldeto.android.ui.mode_note;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;
import com.teldeto.android.presenter.mode_note.IPlayerNoteEditPresenter;
import com.teldeto.android.presenter.mode_note.PlayerNoteEditPresenter;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.NoEmojiEditText;

public class PlayerNoteEditActivity extends BaseFragmentActivity implements IPlayerNoteEditView {
  private static final String TAG = "PlayerNoteEditActivity";
  @BindView(R.id.edit_player_note)
  NoEmojiEditText editPlayerNote;
  @BindView(R.id.tv_player_note_size)
  TextView tvPlayerNoteSize;
  @BindView(R.id.iv_player_note_save)
  TextView ivPlayerNoteSave;
  @BindView(R.id.tv_player_note_cancel)
  TextView tvPlayerNoteCancel;

  public static final String EXTRA_KEY_NOTE = "EXTRA_KEY_NOTE";

  public static final int RESULT_CODE_KEY_PLAYER_NOTE_EDIT = 11;
  public static final String RESULT_EXTRA_KEY_PLAYER_NOTE_EDIT = "RESULT_EXTRA_KEY_PLAYER_NOTE_EDIT";

  private IPlayerNoteEditPresenter mPlayerNoteEditPresenter;

  private PlayerNoteListResult.ResultEntity.ItemsEntity mPlayerNote;

  /**
   * True when the incoming note already has content, so saving updates it instead of creating it.
   */
  private boolean isUpdate;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_player_note_edit;
  }

  @Override
  public void initView() {
    super.initView();
    ivPlayerNoteSave.setOnClickListener(this);
    tvPlayerNoteCancel.setOnClickListener(this);
    mPlayerNoteEditPresenter = new PlayerNoteEditPresenter(this);
    // Attaches the presenter's text watcher so it sees every change, including text placed by
    // setEditText.
    editPlayerNote.addTextChangedListener(mPlayerNoteEditPresenter.getTextWatcher());
  }

  @Override
  public void initData() {
    super.initData();
    mPlayerNote = (PlayerNoteListResult.ResultEntity.ItemsEntity) getIntent().getSerializableExtra(EXTRA_KEY_NOTE);
    // With no note there is nothing to save, so the save button stays disabled and the editor
    // stays empty.
    if (mPlayerNote == null) {
      ivPlayerNoteSave.setEnabled(false);
      return;
    } else {
      isUpdate = !TextUtils.isEmpty(mPlayerNote.content);
    }
    setEditText(mPlayerNote.content);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_player_note_save:
        // Disabled before the request to block repeat saves; an error prompt turns it back on.
        ivPlayerNoteSave.setEnabled(false);
        String content = editPlayerNote.getText().toString();
        // An empty input is saved as a fixed placeholder text rather than as an empty note.
        mPlayerNote.content = TextUtils.isEmpty(content) ? "重点" : content;
        mPlayerNoteEditPresenter.editNote(mPlayerNote, isUpdate);
        break;
      case R.id.tv_player_note_cancel:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void showWaitPrompt(String msg) {
    DialogUtil.showWaitDialog(PlayerNoteEditActivity.this, msg, false);
  }

  @Override
  public void showWaitPrompt(int msg) {
    DialogUtil.showWaitDialog(PlayerNoteEditActivity.this, msg, false);
  }

  @Override
  public void hideWaitPrompt() {
    DialogUtil.hideWaitDialog();
  }

  @Override
  public void showErrorInfoPrompt(String msg) {
    ToastUtil.showErrorInfoTip(msg);
    // Turns saving back on after a failure, but only when there is a note to save.
    ivPlayerNoteSave.setEnabled(mPlayerNote != null);
  }

  @Override
  public void showErrorInfoPrompt(int msg) {
    ToastUtil.showErrorInfoTip(msg);
    ivPlayerNoteSave.setEnabled(mPlayerNote != null);
  }

  @Override
  public void showSuccessInfoPrompt(String msg) {
    ToastUtil.showSuccessInfoTip(msg);
  }

  @Override
  public void showSuccessInfoPrompt(int msg) {
  }

  @Override
  public void setCountNumberViewColor(int color) {
    tvPlayerNoteSize.setTextColor(color);
  }

  @Override
  public void updateCountNumber(String number) {
    tvPlayerNoteSize.setText(number);
  }

  @Override
  public void setEditText(String text) {
    // Null becomes empty text, and the cursor goes to the end; a 5-character note, for example,
    // puts it at position 5.
    text = text == null ? "" : text;
    editPlayerNote.setText(text);
    editPlayerNote.setSelection(text.length());
  }

  @Override
  public void setNoteId(String ID) {
    // Writes the id onto the same note object that closeView returns.
    mPlayerNote.id = ID;
  }

  @Override
  public void closeView() {
    Intent intent = new Intent();
    // PlayerNoteActivity checks for result code 11 with this note on both request codes 12 and 13.
    intent.putExtra(RESULT_EXTRA_KEY_PLAYER_NOTE_EDIT, mPlayerNote);
    setResult(RESULT_CODE_KEY_PLAYER_NOTE_EDIT, intent);
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Closes with no transition animation.
    overridePendingTransition(0, 0);
  }
}
