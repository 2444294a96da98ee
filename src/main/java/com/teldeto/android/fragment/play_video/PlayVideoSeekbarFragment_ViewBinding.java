/*
 * Fills the seek-bar fragment's eight bound view fields from the inflated view and clears them
 * again. The constructor looks up each view by id and checks its type, throwing with a message
 * that names the field when a view is missing or of another type. Unbind nulls every field and the
 * stored target.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.PlayerSeekBar;

public class PlayVideoSeekbarFragment_ViewBinding implements Unbinder {
  private PlayVideoSeekbarFragment target;

  public PlayVideoSeekbarFragment_ViewBinding(PlayVideoSeekbarFragment target, View source) {
    this.target = target;

    target.iv_play_video_play = Utils.findRequiredViewAsType(source, R.id.iv_play_video_play, "field 'iv_play_video_play'", ImageView.class);
    // The bar is bound as PlayerSeekBar, so the layout's sb_play_video view must be of that class.
    target.sb_play_video = Utils.findRequiredViewAsType(source, R.id.sb_play_video, "field 'sb_play_video'", PlayerSeekBar.class);
    target.tv_play_video_current_time = Utils.findRequiredViewAsType(source, R.id.tv_play_video_current_time, "field 'tv_play_video_current_time'", TextView.class);
    target.tv_play_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_play_video_duration, "field 'tv_play_video_duration'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivGoto = Utils.findRequiredViewAsType(source, R.id.iv_goto, "field 'ivGoto'", ImageView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_show_keyboard, "field 'ivKeyboard'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayVideoSeekbarFragment target = this.target;
    // A second unbind throws instead of doing nothing, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.iv_play_video_play = null;
    target.sb_play_video = null;
    target.tv_play_video_current_time = null;
    target.tv_play_video_duration = null;
    target.ivBack = null;
    target.ivGoto = null;
    target.tvSpeed = null;
    target.ivKeyboard = null;
  }
}
