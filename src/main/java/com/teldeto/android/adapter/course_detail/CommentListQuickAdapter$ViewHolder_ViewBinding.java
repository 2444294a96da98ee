/*
 * Connects the views of one comment row to the fields of CommentListQuickAdapter.ViewHolder and
 * can disconnect them again. The constructor looks up every id in the row's root view and stores
 * the typed result in the matching holder field. unbind sets the same fields back to null. The
 * holder's constructor calls ButterKnife.bind, which pairs the holder with this binding, so the
 * fields listed here have to match the @BindView fields in the holder.
 */
package com.teldeto.android.adapter.course_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.CommentListItemFiveStars;

public class CommentListQuickAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It becomes null once unbind has run, which is how a second
   * unbind call is detected.
   */
  private CommentListQuickAdapter.ViewHolder target;

  public CommentListQuickAdapter$ViewHolder_ViewBinding(
      CommentListQuickAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type. A layout change that drops or retypes one of these views
    // therefore fails when the row is created, instead of leaving a null field.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.llExcellen = Utils.findRequiredViewAsType(source, R.id.ll_excellen, "field 'llExcellen'", LinearLayout.class);
    target.commentStart = Utils.findRequiredViewAsType(source, R.id.comment_start, "field 'commentStart'", CommentListItemFiveStars.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentClass = Utils.findRequiredViewAsType(source, R.id.tv_comment_class, "field 'tvCommentClass'", TextView.class);
    target.tvCommentPlan = Utils.findRequiredViewAsType(source, R.id.tv_comment_plan, "field 'tvCommentPlan'", TextView.class);
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvReplyName'", TextView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    // hLine is looked up without a type cast because the field it fills is a plain View.
    target.hLine = Utils.findRequiredView(source, R.id.h_line, "field 'hLine'");
    target.rlCourseDetailItem = Utils.findRequiredViewAsType(source, R.id.rl_course_detail_item, "field 'rlCourseDetailItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentListQuickAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding drops its reference to the
    // holder even though it still uses the local copy below.
    this.target = null;

    target.ivPortrait = null;
    target.llExcellen = null;
    target.commentStart = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.tvCommentClass = null;
    target.tvCommentPlan = null;
    target.rlReply = null;
    target.tvReplyName = null;
    target.tvReplyTime = null;
    target.tvReplyContent = null;
    target.hLine = null;
    target.rlCourseDetailItem = null;
  }
}
