/*
 * Binds each annotated MineFragment field to its view by id when constructed with the fragment and
 * its root view, and unbind nulls every field again. Utils.findRequiredViewAsType fails with the
 * quoted field name if a view is missing or of another type. The id-to-field pairs must match
 * MineFragment's @BindView annotations and the layout.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageButton.class);
    target.ivEditInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_info, "field 'ivEditInfo'", ImageButton.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.ivLevelName = Utils.findRequiredViewAsType(source, R.id.iv_level_name, "field 'ivLevelName'", ImageView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.tvLoginUser = Utils.findRequiredViewAsType(source, R.id.tv_login_user, "field 'tvLoginUser'", TextView.class);
    target.tvUserExper = Utils.findRequiredViewAsType(source, R.id.tv_user_exper, "field 'tvUserExper'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.rlConvert = Utils.findRequiredViewAsType(source, R.id.rl_convert, "field 'rlConvert'", RelativeLayout.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    // Looked up without a type because viewNewMsg is declared as a plain View.
    target.viewNewMsg = Utils.findRequiredView(source, R.id.view_news, "field 'viewNewMsg'");
    target.rlProtection = Utils.findRequiredViewAsType(source, R.id.rl_eye_protection, "field 'rlProtection'", RelativeLayout.class);
    target.ivDownloading = Utils.findRequiredViewAsType(source, R.id.iv_downloading, "field 'ivDownloading'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be collected after the fragment's view is destroyed.
    // It is also what makes MineFragment's null checks on ivDownloading and viewNewMsg return
    // early.
    target.ivSetting = null;
    target.ivEditInfo = null;
    target.ivAvatar = null;
    target.ivLevelName = null;
    target.tvLevelName = null;
    target.tvLoginUser = null;
    target.tvUserExper = null;
    target.tvScore = null;
    target.rlOrder = null;
    target.rlConvert = null;
    target.rlStore = null;
    target.rlTask = null;
    target.rlDownload = null;
    target.rlMessage = null;
    target.viewNewMsg = null;
    target.rlProtection = null;
    target.ivDownloading = null;
  }
}
