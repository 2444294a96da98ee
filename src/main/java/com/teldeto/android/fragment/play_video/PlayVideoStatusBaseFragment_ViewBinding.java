/*
 * Binds the views of the play-video status fragment to its fields, and releases them again on
 * unbind. The constructor looks up each view by id under the given root and stores it, cast to the
 * expected type, in the matching field of the fragment. unbind() clears the held fragment and
 * every field, so calling it a second time throws.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoStatusBaseFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind(); a null value means the bindings have already been
   * cleared.
   */
  private PlayVideoStatusBaseFragment target;

  /**
   * Any layout used with this binding must contain every id below with a compatible view type,
   * because each required lookup throws if a view is missing or of the wrong class.
   */
  public PlayVideoStatusBaseFragment_ViewBinding(PlayVideoStatusBaseFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.view_play_video_error = Utils.findRequiredViewAsType(source, R.id.view_play_video_error, "field 'view_play_video_error'", ViewGroup.class);
    target.tv_play_video_error_status = Utils.findRequiredViewAsType(source, R.id.tv_play_video_error_status, "field 'tv_play_video_error_status'", TextView.class);
    target.iv_play_video_error_status = Utils.findRequiredViewAsType(source, R.id.iv_play_video_error_status, "field 'iv_play_video_error_status'", ImageView.class);
    target.view_play_video_finish = Utils.findRequiredViewAsType(source, R.id.view_play_video_finish, "field 'view_play_video_finish'", ViewGroup.class);
    target.tv_play_video_finish_info = Utils.findRequiredViewAsType(source, R.id.tv_play_video_finish_info, "field 'tv_play_video_finish_info'", TextView.class);
    target.ll_play_video_finish_live_broadcast_tip = Utils.findRequiredViewAsType(source, R.id.ll_play_video_finish_live_broadcast_tip, "field 'll_play_video_finish_live_broadcast_tip'", ViewGroup.class);
    target.tv_play_video_finish_rank = Utils.findRequiredViewAsType(source, R.id.tv_play_video_finish_rank, "field 'tv_play_video_finish_rank'", TextView.class);
    target.tv_play_video_finish_good = Utils.findRequiredViewAsType(source, R.id.tv_play_video_finish_good, "field 'tv_play_video_finish_good'", TextView.class);
    target.ib_play_video_finish_replay = Utils.findRequiredViewAsType(source, R.id.ib_play_video_finish_replay, "field 'ib_play_video_finish_replay'", ImageButton.class);
    target.ib_play_video_finish_commit = Utils.findRequiredViewAsType(source, R.id.ib_play_video_finish_commit, "field 'ib_play_video_finish_commit'", ImageButton.class);
    target.ib_play_video_finish_apply = Utils.findRequiredViewAsType(source, R.id.ib_play_video_finish_apply, "field 'ib_play_video_finish_apply'", ImageButton.class);
    target.view_play_video_first_loading = Utils.findRequiredViewAsType(source, R.id.view_play_video_first_loading, "field 'view_play_video_first_loading'", ViewGroup.class);
    target.iv_play_video_first_loading = Utils.findRequiredViewAsType(source, R.id.iv_play_video_first_loading, "field 'iv_play_video_first_loading'", ImageView.class);
    target.tv_play_video_first_loading_content = Utils.findRequiredViewAsType(source, R.id.tv_play_video_first_loading_content, "field 'tv_play_video_first_loading_content'", TextView.class);
    target.view_play_video_loading = Utils.findRequiredViewAsType(source, R.id.view_play_video_loading, "field 'view_play_video_loading'", ViewGroup.class);
    target.view_play_video_loading_failed = Utils.findRequiredViewAsType(source, R.id.view_play_video_loading_failed, "field 'view_play_video_loading_failed'", ViewGroup.class);
    // Bound as an ImageButton despite its btn prefix, so the field's declared type must accept an
    // ImageButton.
    target.btn_play_video_loading_failed_reload = Utils.findRequiredViewAsType(source, R.id.btn_play_video_loading_failed_reload, "field 'btn_play_video_loading_failed_reload'", ImageButton.class);
    target.view_play_video_quit = Utils.findRequiredViewAsType(source, R.id.view_play_video_quit, "field 'view_play_video_quit'", ViewGroup.class);
    target.tv_play_video_quit_status = Utils.findRequiredViewAsType(source, R.id.tv_play_video_quit_status, "field 'tv_play_video_quit_status'", TextView.class);
    // Bound as a Button despite its tv prefix; Button extends TextView, so the view is still
    // usable as text.
    target.tv_play_video_quit_btn = Utils.findRequiredViewAsType(source, R.id.tv_play_video_quit_btn, "field 'tv_play_video_quit_btn'", Button.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable so its fields can be cleared after this.target is
    // nulled.
    PlayVideoStatusBaseFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the fragment from holding views of a hierarchy that may already be
    // destroyed.
    target.view_play_video_error = null;
    target.tv_play_video_error_status = null;
    target.iv_play_video_error_status = null;
    target.view_play_video_finish = null;
    target.tv_play_video_finish_info = null;
    target.ll_play_video_finish_live_broadcast_tip = null;
    target.tv_play_video_finish_rank = null;
    target.tv_play_video_finish_good = null;
    target.ib_play_video_finish_replay = null;
    target.ib_play_video_finish_commit = null;
    target.ib_play_video_finish_apply = null;
    target.view_play_video_first_loading = null;
    target.iv_play_video_first_loading = null;
    target.tv_play_video_first_loading_content = null;
    target.view_play_video_loading = null;
    target.view_play_video_loading_failed = null;
    target.btn_play_video_loading_failed_reload = null;
    target.view_play_video_quit = null;
    target.tv_play_video_quit_status = null;
    target.tv_play_video_quit_btn = null;
    target.go_back = null;
  }
}
