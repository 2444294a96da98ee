/*
 * Connects SettingNicknameActivity's @BindView fields to their views and clears them again through
 * ButterKnife's Unbinder interface.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class SettingNicknameActivity_ViewBinding implements Unbinder {
  private SettingNicknameActivity target;

  public SettingNicknameActivity_ViewBinding(SettingNicknameActivity target) {
    // Without an explicit root, the lookup starts from the activity window's decor view, so the
    // content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingNicknameActivity_ViewBinding(SettingNicknameActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type makes ButterKnife throw,
    // with the field named in the message.
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", RelativeLayout.class);
    target.tvSettingName = Utils.findRequiredViewAsType(source, R.id.tv_setting_name, "field 'tvSettingName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etName'", AutoCompleteTextView.class);
    target.ivClearNickname = Utils.findRequiredViewAsType(source, R.id.iv_clear_nickname, "field 'ivClearNickname'", ImageView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  public void unbind() {
    SettingNicknameActivity target = this.target;
    // unbind may be called once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.go_back = null;
    target.tvSettingName = null;
    target.etName = null;
    target.ivClearNickname = null;
    target.btn_ok = null;
  }
}
