/*
 * Butterknife view binding for PlayVideoFrameActivity. The constructor looks up fifteen views by
 * resource id under a root view and writes each one into a field of the activity, and unbind()
 * later sets those same fields back to null. Lookups are "required", so a layout missing one of
 * these ids fails during construction rather than leaving a null field. A binding can be unbound
 * only once, because the second call finds target already cleared.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoFrameActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind(); unbind() also uses it to detect a repeated
   * call.
   */
  private PlayVideoFrameActivity target;

  /**
   * Convenience constructor that uses the window's decor view as the search root, so all fifteen
   * ids are searched across the activity's whole view tree.
   */
  public PlayVideoFrameActivity_ViewBinding(PlayVideoFrameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and casts the result to the given class, so an id that
   * resolves to a view of another type fails here. The quoted string names the field in the error
   * message.
   */
  public PlayVideoFrameActivity_ViewBinding(PlayVideoFrameActivity target, View source) {
    this.target = target;

    target.float_play_video_player = Utils.findRequiredViewAsType(source, R.id.float_play_video_player, "field 'float_play_video_player'", FrameLayout.class);
    target.float_normal_class_board_video = Utils.findRequiredViewAsType(source, R.id.float_normal_class_board_video, "field 'float_normal_class_board_video'", FrameLayout.class);
    target.rl_interval_class_video = Utils.findRequiredViewAsType(source, R.id.rl_interval_class_video, "field 'rl_interval_class_video'", RelativeLayout.class);
    // Uses the uncast lookup, so this field receives a plain View; unlike the others, no widget
    // type is checked.
    target.view_student_speaker_fade = Utils.findRequiredView(source, R.id.view_student_speaker_fade, "field 'view_student_speaker_fade'");
    target.fl_student_speaker_video = Utils.findRequiredViewAsType(source, R.id.fl_student_speaker_video, "field 'fl_student_speaker_video'", FrameLayout.class);
    target.float_interval_class_board_video = Utils.findRequiredViewAsType(source, R.id.float_interval_class_board_video, "field 'float_interval_class_board_video'", FrameLayout.class);
    target.float_interval_class_tearcher_camera = Utils.findRequiredViewAsType(source, R.id.float_interval_class_tearcher_camera, "field 'float_interval_class_tearcher_camera'", FrameLayout.class);
    target.float_play_video_no_websocket = Utils.findRequiredViewAsType(source, R.id.float_play_video_no_websocket, "field 'float_play_video_no_websocket'", FrameLayout.class);
    target.float_play_video_status_landscape = Utils.findRequiredViewAsType(source, R.id.float_play_video_status_landscape, "field 'float_play_video_status_landscape'", FrameLayout.class);
    target.float_layer_landscape_container = Utils.findRequiredViewAsType(source, R.id.float_layer_landscape_container, "field 'float_layer_landscape_container'", FrameLayout.class);
    target.float_layer_answer_card_container = Utils.findRequiredViewAsType(source, R.id.float_layer_answer_card_container, "field 'float_layer_answer_card_container'", FrameLayout.class);
    target.float_speaker_container = Utils.findRequiredViewAsType(source, R.id.float_speaker_container, "field 'float_speaker_container'", FrameLayout.class);
    target.rl_spend = Utils.findRequiredViewAsType(source, R.id.rl_spend, "field 'rl_spend'", RelativeLayout.class);
    target.iv_spend = Utils.findRequiredViewAsType(source, R.id.iv_spend, "field 'iv_spend'", ImageView.class);
    target.rl_check = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rl_check'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so any later unbind() hits the null
    // check and throws. The local still lets the fields below be cleared.
    PlayVideoFrameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds references to views
    // from its old layout.
    target.float_play_video_player = null;
    target.float_normal_class_board_video = null;
    target.rl_interval_class_video = null;
    target.view_student_speaker_fade = null;
    target.fl_student_speaker_video = null;
    target.float_interval_class_board_video = null;
    target.float_interval_class_tearcher_camera = null;
    target.float_play_video_no_websocket = null;
    target.float_play_video_status_landscape = null;
    target.float_layer_landscape_container = null;
    target.float_layer_answer_card_container = null;
    target.float_speaker_container = null;
    target.rl_spend = null;
    target.iv_spend = null;
    target.rl_check = null;
  }
}
