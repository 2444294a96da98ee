/*
 * Connects ten views of a CommentSectionActivity, including AndroidX RecyclerView and
 * NestedScrollView widgets, to the activity's fields and resets them in unbind. Built without a
 * root view, it falls back to the window's decor view. Every lookup is required, so an absent id
 * or a wrong widget type raises IllegalStateException; fields after the failing line stay
 * unassigned.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CommentFiveStars;
import com.teldeto.android.widget.CourseDetailEmptyLayout;
import com.teldeto.android.widget.NoEmojiEditText;

public class CommentSectionActivity_ViewBinding implements Unbinder {
  private CommentSectionActivity target;

  public CommentSectionActivity_ViewBinding(CommentSectionActivity target) {
    // Because of this delegation, the activity's content view must be in place before
    // construction, or the go_back lookup throws first.
    this(target, target.getWindow().getDecorView());
  }

  public CommentSectionActivity_ViewBinding(CommentSectionActivity target, View source) {
    this.target = target;

    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.fivestars = Utils.findRequiredViewAsType(source, R.id.fivestars, "field 'fivestars'", CommentFiveStars.class);
    target.commentStarInfo = Utils.findRequiredViewAsType(source, R.id.comment_star_info, "field 'commentStarInfo'", TextView.class);
    target.commentInputTv = Utils.findRequiredViewAsType(source, R.id.comment_input_tv, "field 'commentInputTv'", NoEmojiEditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llCommentInput = Utils.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'llCommentInput'", LinearLayout.class);
    target.commentRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentRecyclerview'", RecyclerView.class);
    // The doubled commentcomment spelling belongs to the field name only; the layout id is
    // comment_empty_layout.
    target.commentcommentEmptyLayout = Utils.findRequiredViewAsType(source, R.id.comment_empty_layout, "field 'commentcommentEmptyLayout'", CourseDetailEmptyLayout.class);
    target.commentNestedScrollview = Utils.findRequiredViewAsType(source, R.id.comment_nested_scrollview, "field 'commentNestedScrollview'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CommentSectionActivity target = this.target;
    // A null target marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets the activity must not touch these fields until it is bound again.
    target.goBack = null;
    target.tvCenter = null;
    target.fivestars = null;
    target.commentStarInfo = null;
    target.commentInputTv = null;
    target.tvCommit = null;
    target.llCommentInput = null;
    target.commentRecyclerview = null;
    target.commentcommentEmptyLayout = null;
    target.commentNestedScrollview = null;
  }
}
