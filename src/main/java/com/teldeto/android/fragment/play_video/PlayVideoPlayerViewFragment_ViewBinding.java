/*
 * Connects the player fragment's container layout and IjkVideoView fields to views found by id in
 * the inflated layout; unbind releases them by nulling both fields and the stored target.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.media.IjkVideoView;

public class PlayVideoPlayerViewFragment_ViewBinding implements Unbinder {
  private PlayVideoPlayerViewFragment target;

  public PlayVideoPlayerViewFragment_ViewBinding(PlayVideoPlayerViewFragment target, View source) {
    this.target = target;

    target.play_video_player_view = Utils.findRequiredViewAsType(source, R.id.play_video_player_view, "field 'play_video_player_view'", RelativeLayout.class);
    target.viewPlayVideoIjkvideoviview = Utils.findRequiredViewAsType(source, R.id.view_play_video_ijkvideoviview, "field 'viewPlayVideoIjkvideoviview'", IjkVideoView.class);
  }

  @Override
  public void unbind() {
    PlayVideoPlayerViewFragment target = this.target;
    // Unbind works only once: a repeat call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_video_player_view = null;
    target.viewPlayVideoIjkvideoviview = null;
  }
}
