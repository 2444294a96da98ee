/*
 * Binds the activity's annotated view fields to views found by ID in a source view, and clears
 * them again on unbind. Each lookup is required and cast to the field's type. unbind nulls the
 * same six fields and throws if it is called a second time.
 */
package com.teldeto.android.ui.mode_login_register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;

public class SettingPassWordActivity_ViewBinding implements Unbinder {
  private SettingPassWordActivity target;

  public SettingPassWordActivity_ViewBinding(SettingPassWordActivity target) {
    // Uses the window's decor view as the root, so all six IDs must be present in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPassWordActivity_ViewBinding(SettingPassWordActivity target, View source) {
    this.target = target;

    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'circleImage'", CircleImageView.class);
    target.settingPicture = Utils.findRequiredViewAsType(source, R.id.setting_picture, "field 'settingPicture'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AutoCompleteTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AutoCompleteTextView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the IllegalStateException above.
    this.target = null;

    target.circleImage = null;
    target.settingPicture = null;
    target.etPassword = null;
    target.etName = null;
    target.btnComplete = null;
    target.goBack = null;
  }
}
