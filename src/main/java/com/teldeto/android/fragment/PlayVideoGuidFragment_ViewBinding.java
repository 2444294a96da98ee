/*
 * Links PlayVideoGuidFragment's OK button field to the view with id play_video_guid_ok_btn inside
 * the given root view, failing if that view is missing or is not an ImageButton, and clears the
 * field on unbind.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoGuidFragment_ViewBinding implements Unbinder {
  private PlayVideoGuidFragment target;

  public PlayVideoGuidFragment_ViewBinding(PlayVideoGuidFragment target, View source) {
    this.target = target;

    target.play_video_guid_ok_btn = Utils.findRequiredViewAsType(source, R.id.play_video_guid_ok_btn, "field 'play_video_guid_ok_btn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PlayVideoGuidFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_video_guid_ok_btn = null;
  }
}
