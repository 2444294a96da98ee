/*
 * Binds PlayVideoPlayerChatVideoFragment's remote video container by looking up
 * remote_video_chat_container in the source view as a FrameLayout, and unbind clears that field.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoPlayerChatVideoFragment_ViewBinding implements Unbinder {
  private PlayVideoPlayerChatVideoFragment target;

  public PlayVideoPlayerChatVideoFragment_ViewBinding(PlayVideoPlayerChatVideoFragment target,
      View source) {
    this.target = target;

    target.remoteVideoChatContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_chat_container, "field 'remoteVideoChatContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlayVideoPlayerChatVideoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteVideoChatContainer = null;
  }
}
