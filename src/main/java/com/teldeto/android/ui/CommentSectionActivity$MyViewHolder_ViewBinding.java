/*
 * Connects each view field of a comment-row holder to the matching child of the row view, and
 * later clears those fields. The constructor looks up every id under `source` and stores the view
 * in the holder. `unbind` nulls the same fields and may run only once. `ButterKnife.bind` in the
 * holder's constructor finds this class by its name, so the two must keep matching names.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.CommentListItemFiveStars;

public class CommentSectionActivity$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is nulled on `unbind`, which is how a second `unbind` call is
   * detected.
   */
  private CommentSectionActivity.MyViewHolder target;

  public CommentSectionActivity$MyViewHolder_ViewBinding(CommentSectionActivity.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws `IllegalStateException`, naming the quoted field, when the id is absent
    // from the row or the view has another type. A layout change therefore fails when the row is
    // bound, not later when a null field is used.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.llExcellen = Utils.findRequiredViewAsType(source, R.id.ll_excellen, "field 'llExcellen'", LinearLayout.class);
    target.commentStart = Utils.findRequiredViewAsType(source, R.id.comment_start, "field 'commentStart'", CommentListItemFiveStars.class);
    target.tvDeleteComment = Utils.findRequiredViewAsType(source, R.id.tv_delete_comment, "field 'tvDeleteComment'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentClass = Utils.findRequiredViewAsType(source, R.id.tv_comment_class, "field 'tvCommentClass'", TextView.class);
    target.tvCommentPlan = Utils.findRequiredViewAsType(source, R.id.tv_comment_plan, "field 'tvCommentPlan'", TextView.class);
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
    target.tvReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'tvReplyName'", TextView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    // The divider is kept as a plain `View`, so no cast or type check is done for it.
    target.hLine = Utils.findRequiredView(source, R.id.h_line, "field 'hLine'");
    target.rlCourseDetailItem = Utils.findRequiredViewAsType(source, R.id.rl_course_detail_item, "field 'rlCourseDetailItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentSectionActivity.MyViewHolder target = this.target;
    // Calling `unbind` twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.llExcellen = null;
    target.commentStart = null;
    target.tvDeleteComment = null;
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
