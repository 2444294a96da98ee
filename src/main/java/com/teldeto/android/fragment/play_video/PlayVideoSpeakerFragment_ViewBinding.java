/*
 * Binds eight views of the speaker layout into fields of PlayVideoSpeakerFragment, and later
 * clears those fields. The constructor looks up each view by id under the given source view and
 * stores it on the target. unbind() then nulls the same eight fields and drops the target
 * reference, so the pair must run in that order and unbind only once.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.MoveLayout;

public class PlayVideoSpeakerFragment_ViewBinding implements Unbinder {
  private PlayVideoSpeakerFragment target;

  /**
   * Each lookup goes through Butter Knife's findRequiredViewAsType, which throws if the id is
   * absent under source or the view is not of the given class. The quoted field name only appears
   * in that error message.
   */
  public PlayVideoSpeakerFragment_ViewBinding(PlayVideoSpeakerFragment target, View source) {
    this.target = target;

    target.ivSpeakerClose = Utils.findRequiredViewAsType(source, R.id.iv_speaker_close, "field 'ivSpeakerClose'", ImageView.class);
    target.ivSpeakerCamera = Utils.findRequiredViewAsType(source, R.id.iv_speaker_camera, "field 'ivSpeakerCamera'", ImageView.class);
    target.ivSpeakerMic = Utils.findRequiredViewAsType(source, R.id.iv_speaker_mic, "field 'ivSpeakerMic'", ImageView.class);
    target.ivSpeakerSwitch = Utils.findRequiredViewAsType(source, R.id.iv_speaker_switch, "field 'ivSpeakerSwitch'", ImageView.class);
    target.ivSpeakerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_speaker_avatar, "field 'ivSpeakerAvatar'", CircleImageView.class);
    target.llSpeakerAudio = Utils.findRequiredViewAsType(source, R.id.ll_speaker_audio, "field 'llSpeakerAudio'", LinearLayout.class);
    target.flVideoChatContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_chat_container, "field 'flVideoChatContainer'", FrameLayout.class);
    target.mlSpeak = Utils.findRequiredViewAsType(source, R.id.ml_speak, "field 'mlSpeak'", MoveLayout.class);
  }

  @Override
  public void unbind() {
    PlayVideoSpeakerFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpeakerClose = null;
    target.ivSpeakerCamera = null;
    target.ivSpeakerMic = null;
    target.ivSpeakerSwitch = null;
    target.ivSpeakerAvatar = null;
    target.llSpeakerAudio = null;
    target.flVideoChatContainer = null;
    target.mlSpeak = null;
  }
}
