/*
 * Binds SettingProtectionActivity's seek bar and back container from a root view and nulls them on
 * unbind, following the same one-shot Unbinder rule.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class SettingProtectionActivity_ViewBinding implements Unbinder {
  private SettingProtectionActivity target;

  public SettingProtectionActivity_ViewBinding(SettingProtectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingProtectionActivity_ViewBinding(SettingProtectionActivity target, View source) {
    this.target = target;

    target.sbBright = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'sbBright'", SeekBar.class);
    // go_back is bound as a plain ViewGroup, so any container type in the layout satisfies the
    // cast.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SettingProtectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with IllegalStateException.
    this.target = null;

    target.sbBright = null;
    target.goBack = null;
  }
}
