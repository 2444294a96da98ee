/*
 * Connects the four seekbar controls of PlayVideoSeekbarBaseFragment to views in source by id and
 * clears them on unbind. Subclasses of the fragment whose layout carries these ids are bound
 * through this same binding.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.PlayerSeekBar;

public class PlayVideoSeekbarBaseFragment_ViewBinding implements Unbinder {
  private PlayVideoSeekbarBaseFragment target;

  public PlayVideoSeekbarBaseFragment_ViewBinding(PlayVideoSeekbarBaseFragment target,
      View source) {
    this.target = target;

    // Each lookup both finds the view and checks its type. A missing view or a wrong type fails
    // with an exception naming the field.
    target.iv_play_video_play = Utils.findRequiredViewAsType(source, R.id.iv_play_video_play, "field 'iv_play_video_play'", ImageView.class);
    target.sb_play_video = Utils.findRequiredViewAsType(source, R.id.sb_play_video, "field 'sb_play_video'", PlayerSeekBar.class);
    target.tv_play_video_current_time = Utils.findRequiredViewAsType(source, R.id.tv_play_video_current_time, "field 'tv_play_video_current_time'", TextView.class);
    target.tv_play_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_play_video_duration, "field 'tv_play_video_duration'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayVideoSeekbarBaseFragment target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the fragment holds no references to views it no longer uses.
    target.iv_play_video_play = null;
    target.sb_play_video = null;
    target.tv_play_video_current_time = null;
    target.tv_play_video_duration = null;
  }
}
