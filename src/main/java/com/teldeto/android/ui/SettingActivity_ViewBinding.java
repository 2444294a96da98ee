/*
 * Connects SettingActivity's view fields to the views in its layout and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root, so the layout
 * must already be set. Each of the thirteen fields is looked up by id and checked against its
 * declared type. unbind sets every field back to null and can run only once.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the whole window, so any id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, instead of leaving the field null.
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ViewGroup.class);
    // rlSuggestionFeedback receives the rl_clear_cache view.
    target.rlSuggestionFeedback = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlSuggestionFeedback'", RelativeLayout.class);
    target.rlServiceTel = Utils.findRequiredViewAsType(source, R.id.rl_service_tel, "field 'rlServiceTel'", RelativeLayout.class);
    target.rlCancellation = Utils.findRequiredViewAsType(source, R.id.rl_cancellation, "field 'rlCancellation'", RelativeLayout.class);
    target.rlPrivacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rlPrivacy'", RelativeLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.ivMoveInternetPlaySwitch = Utils.findRequiredViewAsType(source, R.id.iv_update_version_internet_load_switch, "field 'ivMoveInternetPlaySwitch'", ImageView.class);
    target.iv_move_internet_download_switch = Utils.findRequiredViewAsType(source, R.id.iv_move_internet_download_switch, "field 'iv_move_internet_download_switch'", ImageView.class);
    target.tvVideoDefinitionPrimary = Utils.findRequiredViewAsType(source, R.id.tv_video_definition_primary, "field 'tvVideoDefinitionPrimary'", TextView.class);
    target.tvVideoDefinitionFluency = Utils.findRequiredViewAsType(source, R.id.tv_video_definition_fluency, "field 'tvVideoDefinitionFluency'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views while the activity object
    // lives on.
    target.btnLogout = null;
    target.goBack = null;
    target.rlSuggestionFeedback = null;
    target.rlServiceTel = null;
    target.rlCancellation = null;
    target.rlPrivacy = null;
    target.tvTelephone = null;
    target.rlAboutUs = null;
    target.tvCacheSize = null;
    target.ivMoveInternetPlaySwitch = null;
    target.iv_move_internet_download_switch = null;
    target.tvVideoDefinitionPrimary = null;
    target.tvVideoDefinitionFluency = null;
  }
}
