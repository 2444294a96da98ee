/*
 * Ties a PlayVideoMoreFragment to views found under a source view. The constructor looks up nine
 * required views by resource id, casts each to its expected type and stores it in a field of the
 * fragment, and unbind clears those fields again. unbind succeeds once per instance.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.NoScrollGridView;

public class PlayVideoMoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private PlayVideoMoreFragment target;

  public PlayVideoMoreFragment_ViewBinding(PlayVideoMoreFragment target, View source) {
    this.target = target;

    // Each lookup searches source's hierarchy for the id and throws, naming the quoted field, if
    // the view is absent or not of the given class.
    target.rl_wx_friends_share = Utils.findRequiredViewAsType(source, R.id.rl_wx_friends_share, "field 'rl_wx_friends_share'", LinearLayout.class);
    target.rl_wx_circle_of_friends = Utils.findRequiredViewAsType(source, R.id.rl_wx_circle_of_friends, "field 'rl_wx_circle_of_friends'", LinearLayout.class);
    target.rl_qq_friends_share = Utils.findRequiredViewAsType(source, R.id.rl_qq_friends_share, "field 'rl_qq_friends_share'", LinearLayout.class);
    target.rl_qq_Space_share = Utils.findRequiredViewAsType(source, R.id.rl_qq_Space_share, "field 'rl_qq_Space_share'", LinearLayout.class);
    target.ll_resolution = Utils.findRequiredViewAsType(source, R.id.ll_resolution, "field 'll_resolution'", LinearLayout.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'll_line'", LinearLayout.class);
    target.rb_play_video_more_resolution_source = Utils.findRequiredViewAsType(source, R.id.rb_play_video_more_resolution_source, "field 'rb_play_video_more_resolution_source'", RadioButton.class);
    target.rb_play_video_more_resolution_flow = Utils.findRequiredViewAsType(source, R.id.rb_play_video_more_resolution_flow, "field 'rb_play_video_more_resolution_flow'", RadioButton.class);
    target.gv_play_video_more_line = Utils.findRequiredViewAsType(source, R.id.gv_play_video_more_line, "field 'gv_play_video_more_line'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    PlayVideoMoreFragment target = this.target;
    // A repeat call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_wx_friends_share = null;
    target.rl_wx_circle_of_friends = null;
    target.rl_qq_friends_share = null;
    target.rl_qq_Space_share = null;
    target.ll_resolution = null;
    target.ll_line = null;
    target.rb_play_video_more_resolution_source = null;
    target.rb_play_video_more_resolution_flow = null;
    target.gv_play_video_more_line = null;
  }
}
