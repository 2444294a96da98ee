/*
 * Finds the line-selection RadioButton in an inflated grid row and stores it on the holder,
 * throwing if it is absent or has the wrong type. unbind nulls the field and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoMoreFragment$GVHolder_ViewBinding implements Unbinder {
  private PlayVideoMoreFragment.GVHolder target;

  public PlayVideoMoreFragment$GVHolder_ViewBinding(PlayVideoMoreFragment.GVHolder target,
      View source) {
    this.target = target;

    target.list_item_line_select_cb = Utils.findRequiredViewAsType(source, R.id.list_item_line_select_cb, "field 'list_item_line_select_cb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PlayVideoMoreFragment.GVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_item_line_select_cb = null;
  }
}
