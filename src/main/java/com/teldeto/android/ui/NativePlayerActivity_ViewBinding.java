/*
 * Looks up each required view of a NativePlayerActivity by resource id, stores it in the
 * activity's matching field, and sets those fields back to null on unbind. Either constructor
 * fills every field at once. The one-argument form searches the activity's window decor view. The
 * stored activity reference is the binder's only state, so unbind works once and a second call
 * throws IllegalStateException. Utils.findRequiredViewAsType fails if an id is missing or a view
 * is not the requested class, so the layout in place before binding must contain all twenty-two
 * views.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.media.IjkVideoView;

public class NativePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the bindings as
   * released.
   */
  private NativePlayerActivity target;

  public NativePlayerActivity_ViewBinding(NativePlayerActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, so the caller can limit the search to part of the
   * hierarchy.
   */
  public NativePlayerActivity_ViewBinding(NativePlayerActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails. Some field
    // names differ from their ids; for example, viewFinishClass is bound to
    // view_play_video_finish.
    target.view_play_video_error = Utils.findRequiredViewAsType(source, R.id.view_play_video_error, "field 'view_play_video_error'", ViewGroup.class);
    target.tv_play_video_error_status = Utils.findRequiredViewAsType(source, R.id.tv_play_video_error_status, "field 'tv_play_video_error_status'", TextView.class);
    target.iv_play_video_error_status = Utils.findRequiredViewAsType(source, R.id.iv_play_video_error_status, "field 'iv_play_video_error_status'", ImageView.class);
    target.viewFinishClass = Utils.findRequiredViewAsType(source, R.id.view_play_video_finish, "field 'viewFinishClass'", ViewGroup.class);
    target.tvFinishText = Utils.findRequiredViewAsType(source, R.id.tv_play_video_finish_info, "field 'tvFinishText'", TextView.class);
    // tvFinishReplay is requested as an ImageButton, so the view with this id must be an
    // ImageButton or binding fails.
    target.tvFinishReplay = Utils.findRequiredViewAsType(source, R.id.ib_play_video_finish_replay, "field 'tvFinishReplay'", ImageButton.class);
    target.viewFirstLoading = Utils.findRequiredViewAsType(source, R.id.view_play_video_first_loading, "field 'viewFirstLoading'", ViewGroup.class);
    target.ivFirstLoading = Utils.findRequiredViewAsType(source, R.id.iv_play_video_first_loading, "field 'ivFirstLoading'", ImageView.class);
    target.tvFirstLoaingContent = Utils.findRequiredViewAsType(source, R.id.tv_play_video_first_loading_content, "field 'tvFirstLoaingContent'", TextView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_play_video_loading, "field 'viewLoading'", ViewGroup.class);
    target.viewLoadingFailed = Utils.findRequiredViewAsType(source, R.id.view_play_video_loading_failed, "field 'viewLoadingFailed'", ViewGroup.class);
    target.btnLoadingFailedReload = Utils.findRequiredViewAsType(source, R.id.btn_play_video_loading_failed_reload, "field 'btnLoadingFailedReload'", ImageButton.class);
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageButton.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_play_video, "field 'rlVideo'", RelativeLayout.class);
    target.rlBottombar = Utils.findRequiredViewAsType(source, R.id.rl_bottombar, "field 'rlBottombar'", RelativeLayout.class);
    // The video surface is requested as IjkVideoView, so the layout must hold that custom class
    // under video_view.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.seekbarVideo = Utils.findRequiredViewAsType(source, R.id.seekbar_video, "field 'seekbarVideo'", SeekBar.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvVideoCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_video_current_time, "field 'tvVideoCurrentTime'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the per-view clearing below.
    NativePlayerActivity target = this.target;
    // Stops a second unbind on the same binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views, and any later use of these fields throws
    // NullPointerException.
    target.view_play_video_error = null;
    target.tv_play_video_error_status = null;
    target.iv_play_video_error_status = null;
    target.viewFinishClass = null;
    target.tvFinishText = null;
    target.tvFinishReplay = null;
    target.viewFirstLoading = null;
    target.ivFirstLoading = null;
    target.tvFirstLoaingContent = null;
    target.viewLoading = null;
    target.viewLoadingFailed = null;
    target.btnLoadingFailedReload = null;
    target.rlTopbar = null;
    target.goBack = null;
    target.rlVideo = null;
    target.rlBottombar = null;
    target.mVideoView = null;
    target.seekbarVideo = null;
    target.ivPlay = null;
    target.tvVideoCurrentTime = null;
    target.tvVideoDuration = null;
    target.ivLock = null;
  }
}
