/*
 * Fills the fragment's five bound view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws if a view id is missing or has the wrong type. After
 * unbind the fields are null, which is why the fragment's show and hide methods check emptyLayout
 * for null.
 */
package com.teldeto.android.fragment.mode_note;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class PlayerNoteFragment_ViewBinding implements Unbinder {
  private PlayerNoteFragment target;

  public PlayerNoteFragment_ViewBinding(PlayerNoteFragment target, View source) {
    this.target = target;

    target.playerNoteList = Utils.findRequiredViewAsType(source, R.id.player_note_list, "field 'playerNoteList'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.player_note_list_empty, "field 'emptyLayout'", EmptyLayout.class);
    target.addNoteView = Utils.findRequiredViewAsType(source, R.id.ll_add_note, "field 'addNoteView'", ViewGroup.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llAddNote2 = Utils.findRequiredViewAsType(source, R.id.ll_add_note2, "field 'llAddNote2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayerNoteFragment target = this.target;
    // A second unbind is refused, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerNoteList = null;
    target.emptyLayout = null;
    target.addNoteView = null;
    target.llNoData = null;
    target.llAddNote2 = null;
  }
}
