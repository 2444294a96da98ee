/*
 * Binds the remote camera chat container of PlayVideoPlayerChatCameraFragment by id when
 * constructed and clears it on unbind. The lookup fails with an exception naming the field if the
 * view is absent from source.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoPlayerChatCameraFragment_ViewBinding implements Unbinder {
  private PlayVideoPlayerChatCameraFragment target;

  public PlayVideoPlayerChatCameraFragment_ViewBinding(
      PlayVideoPlayerChatCameraFragment target, View source) {
    this.target = target;

    target.remoteCameraChatContainer = Utils.findRequiredViewAsType(source, R.id.remote_camera_chat_container, "field 'remoteCameraChatContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PlayVideoPlayerChatCameraFragment target = this.target;
    // Clearing target makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteCameraChatContainer = null;
  }
}
