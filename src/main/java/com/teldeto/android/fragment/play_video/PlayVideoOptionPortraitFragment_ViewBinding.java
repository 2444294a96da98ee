/*
 * Connects PlayVideoOptionPortraitFragment's two portrait-only view fields to views in its layout.
 * The base binding's constructor binds the inherited fields first.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoOptionPortraitFragment_ViewBinding extends PlayVideoOptionBaseFragment_ViewBinding {
  private PlayVideoOptionPortraitFragment target;

  public PlayVideoOptionPortraitFragment_ViewBinding(PlayVideoOptionPortraitFragment target,
      View source) {
    // The base binding fills the inherited fields before the portrait fields are looked up.
    super(target, source);

    this.target = target;

    target.play_video_virtual_view = Utils.findRequiredView(source, R.id.play_video_virtual_view, "field 'play_video_virtual_view'");
    target.iv_landscape_switch = Utils.findRequiredViewAsType(source, R.id.iv_landscape_switch, "field 'iv_landscape_switch'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayVideoOptionPortraitFragment target = this.target;
    // A second unbind throws. The portrait fields are cleared before super.unbind clears the base
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_video_virtual_view = null;
    target.iv_landscape_switch = null;

    super.unbind();
  }
}
