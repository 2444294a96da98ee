/*
 * Binds the scroll view and the speaker strip by id from the fragment's inflated view into its
 * fields, and throws if either view is missing or has the wrong type. unbind clears both fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.teldeto.android.fragment.play_video;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class PlayVideoInteractSpeakerListFragment_ViewBinding implements Unbinder {
  private PlayVideoInteractSpeakerListFragment target;

  public PlayVideoInteractSpeakerListFragment_ViewBinding(PlayVideoInteractSpeakerListFragment target,
      View source) {
    this.target = target;

    target.hsv_speakers = Utils.findRequiredViewAsType(source, R.id.hsv_speakers, "field 'hsv_speakers'", HorizontalScrollView.class);
    target.ll_student_speakers = Utils.findRequiredViewAsType(source, R.id.ll_student_speakers, "field 'll_student_speakers'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayVideoInteractSpeakerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind reach the throw above.
    this.target = null;

    target.hsv_speakers = null;
    target.ll_student_speakers = null;
  }
}
