/*
 * Connects the three required views in PlayerNoteActivity's layout to its fields by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if an id is missing or the view has another type. unbind may run
 * only once; a second call throws because the target is already cleared.
 */
package com.teldeto.android.ui.mode_note;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.ViewPagerIndicator;

public class PlayerNoteActivity_ViewBinding implements Unbinder {
  private PlayerNoteActivity target;

  @UiThread
  public PlayerNoteActivity_ViewBinding(PlayerNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerNoteActivity_ViewBinding(PlayerNoteActivity target, View source) {
    this.target = target;

    target.ivPlayerNoteClose = Utils.findRequiredViewAsType(source, R.id.iv_player_note_close, "field 'ivPlayerNoteClose'", ImageView.class);
    target.flPlayerNoteContainer = Utils.findRequiredViewAsType(source, R.id.fl_player_note_container, "field 'flPlayerNoteContainer'", FrameLayout.class);
    target.vpTitle = Utils.findRequiredViewAsType(source, R.id.vpi_title, "field 'vpTitle'", ViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail the check above.
    this.target = null;

    target.ivPlayerNoteClose = null;
    target.flPlayerNoteContainer = null;
    target.vpTitle = null;
  }
}
