/*
 * Butter Knife binding for CourseDetailActivity. The constructor resolves twelve required views by
 * id, taking them from the decor view when no source is given, and writes them into the activity's
 * fields. unbind nulls the same fields and drops the activity reference, so the binding cannot be
 * used again.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuo.customview.VerificationCodeView;
import com.teldeto.android.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Needs the content view already set; a required id absent from the layout makes its lookup
    // throw rather than leave the field null.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // goBack is looked up without a cast to a specific widget class, so the field receives a plain
    // View.
    target.goBack = Utils.findRequiredView(source, R.id.go_back, "field 'goBack'");
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.ivCourseCollect = Utils.findRequiredViewAsType(source, R.id.iv_course_detail_collect, "field 'ivCourseCollect'", ImageView.class);
    target.ivCourseShare = Utils.findRequiredViewAsType(source, R.id.iv_course_detail_share, "field 'ivCourseShare'", ImageView.class);
    // The last five lookups belong to the password-join dialog: its container, code input, prompt
    // text, sign button and close icon; each must exist in the layout.
    target.rlJoinPasswordDialog = Utils.findRequiredViewAsType(source, R.id.rl_join_password_dialog, "field 'rlJoinPasswordDialog'", RelativeLayout.class);
    target.icvPassword = Utils.findRequiredViewAsType(source, R.id.icv_password, "field 'icvPassword'", VerificationCodeView.class);
    target.tvPromat = Utils.findRequiredViewAsType(source, R.id.tv_promat, "field 'tvPromat'", TextView.class);
    target.btnPswSign = Utils.findRequiredViewAsType(source, R.id.btn_psw_sign, "field 'btnPswSign'", Button.class);
    target.ivPwdClose = Utils.findRequiredViewAsType(source, R.id.iv_pwd_close, "field 'ivPwdClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.refresh = null;
    target.rvContent = null;
    target.btnJoin = null;
    target.llTitleBar = null;
    target.ivCourseCollect = null;
    target.ivCourseShare = null;
    target.rlJoinPasswordDialog = null;
    target.icvPassword = null;
    target.tvPromat = null;
    target.btnPswSign = null;
    target.ivPwdClose = null;
  }
}
