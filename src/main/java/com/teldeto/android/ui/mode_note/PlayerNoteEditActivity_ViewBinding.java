/*
 * Connects the four required views in PlayerNoteEditActivity's layout to its fields by id, and
 * clears them on unbind. When only the activity is given, views are searched in its window's decor
 * view. findRequiredViewAsType fails when a view is missing or has another type. A second unbind
 * throws IllegalStateException because the target is already cleared.
 */
package com.teldeto.android.ui.mode_note;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.NoEmojiEditText;

public class PlayerNoteEditActivity_ViewBinding implements Unbinder {
  private PlayerNoteEditActivity target;

  @UiThread
  public PlayerNoteEditActivity_ViewBinding(PlayerNoteEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerNoteEditActivity_ViewBinding(PlayerNoteEditActivity target, View source) {
    this.target = target;

    target.editPlayerNote = Utils.findRequiredViewAsType(source, R.id.edit_player_note, "field 'editPlayerNote'", NoEmojiEditText.class);
    target.tvPlayerNoteSize = Utils.findRequiredViewAsType(source, R.id.tv_player_note_size, "field 'tvPlayerNoteSize'", TextView.class);
    target.ivPlayerNoteSave = Utils.findRequiredViewAsType(source, R.id.iv_player_note_save, "field 'ivPlayerNoteSave'", TextView.class);
    target.tvPlayerNoteCancel = Utils.findRequiredViewAsType(source, R.id.tv_player_note_cancel, "field 'tvPlayerNoteCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerNoteEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the check above rejects any later call.
    this.target = null;

    target.editPlayerNote = null;
    target.tvPlayerNoteSize = null;
    target.ivPlayerNoteSave = null;
    target.tvPlayerNoteCancel = null;
  }
}
