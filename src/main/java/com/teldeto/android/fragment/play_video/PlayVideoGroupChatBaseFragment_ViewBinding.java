package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoGroupChatBaseFragment_ViewBinding implements Unbinder {
  private PlayVideoGroupChatBaseFragment target;

  public PlayVideoGroupChatBaseFragment_ViewBinding(
          PlayVideoGroupChatBaseFragment target, View source) {
    this.target = target;

    target.play_video_group_chat_layout = Utils.findRequiredViewAsType(source, R.id.play_video_group_chat_layout, "field 'play_video_group_chat_layout'", RelativeLayout.class);
    target.tv_play_video_group_chat_promat = Utils.findRequiredViewAsType(source, R.id.tv_play_video_group_chat_promat, "field 'tv_play_video_group_chat_promat'", TextView.class);
    target.rv_play_video_group_chat_list = Utils.findRequiredViewAsType(source, R.id.rv_play_video_group_chat_list, "field 'rv_play_video_group_chat_list'", RecyclerView.class);
    target.ll_play_video_group_chat_nomsg = Utils.findRequiredViewAsType(source, R.id.ll_play_video_group_chat_nomsg, "field 'll_play_video_group_chat_nomsg'", LinearLayout.class);
    target.ll_play_video_group_chat_loading = Utils.findRequiredViewAsType(source, R.id.ll_play_video_group_chat_loading, "field 'll_play_video_group_chat_loading'", LinearLayout.class);
    target.rl_play_video_group_chat_new = Utils.findRequiredViewAsType(source, R.id.rl_play_video_group_chat_new, "field 'rl_play_video_group_chat_new'", RelativeLayout.class);
    target.tv_play_video_group_chat_new_text = Utils.findRequiredViewAsType(source, R.id.tv_play_video_group_chat_new_text, "field 'tv_play_video_group_chat_new_text'", TextView.class);
    target.sf_play_video_group_chat_refresh = Utils.findRequiredViewAsType(source, R.id.sf_play_video_group_chat_refresh, "field 'sf_play_video_group_chat_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlayVideoGroupChatBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_video_group_chat_layout = null;
    target.tv_play_video_group_chat_promat = null;
    target.rv_play_video_group_chat_list = null;
    target.ll_play_video_group_chat_nomsg = null;
    target.ll_play_video_group_chat_loading = null;
    target.rl_play_video_group_chat_new = null;
    target.tv_play_video_group_chat_new_text = null;
    target.sf_play_video_group_chat_refresh = null;
  }
}
