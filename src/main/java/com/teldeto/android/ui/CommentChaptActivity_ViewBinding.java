/*
 * Binds fourteen views of a CommentChaptActivity from its view tree into the activity's fields and
 * later nulls them. The one-argument constructor searches from the window's decor view, and the
 * two-argument one searches from any root it is given. Each lookup is required and typed, so a
 * missing id or a mismatched widget class throws IllegalStateException during construction; fields
 * listed before the failing one are already assigned by then. unbind can run once: it detaches the
 * binding from the activity and resets every field the constructor set.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.CommentFiveStars;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.NoEmojiEditText;

public class CommentChaptActivity_ViewBinding implements Unbinder {
  private CommentChaptActivity target;

  public CommentChaptActivity_ViewBinding(CommentChaptActivity target) {
    // Delegating with the decor view means setContentView must have run on the activity first.
    this(target, target.getWindow().getDecorView());
  }

  public CommentChaptActivity_ViewBinding(CommentChaptActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // goBack is requested only as ViewGroup, so any container at go_back passes the cast, unlike
    // the RelativeLayout-typed goBack fields in the other bindings.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ViewGroup.class);
    // The field keeps the spelling coommentContent while the id is comment_chapt_content; the
    // failure message uses the field name, not the id.
    target.coommentContent = Utils.findRequiredViewAsType(source, R.id.comment_chapt_content, "field 'coommentContent'", ScrollView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.fivestars, "field 'stars'", CommentFiveStars.class);
    target.comment_chapt_star_info = Utils.findRequiredViewAsType(source, R.id.comment_chapt_star_info, "field 'comment_chapt_star_info'", TextView.class);
    // input is typed as NoEmojiEditText, so a plain EditText at comment_input_tv would fail the
    // cast and throw.
    target.input = Utils.findRequiredViewAsType(source, R.id.comment_input_tv, "field 'input'", NoEmojiEditText.class);
    target.chapt_tv = Utils.findRequiredViewAsType(source, R.id.comment_chapt_tv, "field 'chapt_tv'", TextView.class);
    target.chapt_name_tv = Utils.findRequiredViewAsType(source, R.id.comment_chapt_name_tv, "field 'chapt_name_tv'", TextView.class);
    target.express_btn = Utils.findRequiredViewAsType(source, R.id.comment_express_btn, "field 'express_btn'", Button.class);
    target.comment_chapt_select_rl = Utils.findRequiredViewAsType(source, R.id.comment_chapt_select_rl, "field 'comment_chapt_select_rl'", RelativeLayout.class);
    target.select_chapt_rl = Utils.findRequiredViewAsType(source, R.id.select_chapt_rl, "field 'select_chapt_rl'", RelativeLayout.class);
    target.select_chapt_cancle_tv = Utils.findRequiredViewAsType(source, R.id.select_chapt_cancle_tv, "field 'select_chapt_cancle_tv'", TextView.class);
    target.select_chapt_confirm_tv = Utils.findRequiredViewAsType(source, R.id.select_chapt_confirm_tv, "field 'select_chapt_confirm_tv'", TextView.class);
    target.select_chapt_gv = Utils.findRequiredViewAsType(source, R.id.select_chapt_gv, "field 'select_chapt_gv'", GridView.class);
  }

  @Override
  public void unbind() {
    CommentChaptActivity target = this.target;
    // Any call after the first throws, because target is null from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These resets mirror the constructor's assignments one for one, leaving the activity with no
    // view references after unbind.
    target.emptyLayout = null;
    target.goBack = null;
    target.coommentContent = null;
    target.stars = null;
    target.comment_chapt_star_info = null;
    target.input = null;
    target.chapt_tv = null;
    target.chapt_name_tv = null;
    target.express_btn = null;
    target.comment_chapt_select_rl = null;
    target.select_chapt_rl = null;
    target.select_chapt_cancle_tv = null;
    target.select_chapt_confirm_tv = null;
    target.select_chapt_gv = null;
  }
}
