/*
 * Fills the back button, note editor and save button fields of NoteEditActivity from the view tree
 * by id, and clears them on unbind. The one-argument constructor searches the window decor view,
 * so the content view must be set first. A missing id or wrong view class makes the lookup fail.
 * unbind clears its stored activity first, so a second call throws IllegalStateException.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.NoEmojiEditText;

public class NoteEditActivity_ViewBinding implements Unbinder {
  private NoteEditActivity target;

  public NoteEditActivity_ViewBinding(NoteEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    // The editor in the layout must be a NoEmojiEditText, or binding fails.
    target.et_put_homework = Utils.findRequiredViewAsType(source, R.id.et_put_homework, "field 'et_put_homework'", NoEmojiEditText.class);
    target.rl_save = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'rl_save'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoteEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.et_put_homework = null;
    target.rl_save = null;
  }
}
