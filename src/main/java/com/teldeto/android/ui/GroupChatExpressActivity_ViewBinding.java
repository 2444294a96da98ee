/*
 * Connects GroupChatExpressActivity's @BindView fields to views found in a given tree. The
 * constructor looks up each id, casts the view to the field's type and assigns it, and unbind sets
 * the same eight fields back to null.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;
import com.teldeto.android.widget.MyEditText;

public class GroupChatExpressActivity_ViewBinding implements Unbinder {
  private GroupChatExpressActivity target;

  public GroupChatExpressActivity_ViewBinding(GroupChatExpressActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public GroupChatExpressActivity_ViewBinding(GroupChatExpressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.ll_group_chat_layout = Utils.findRequiredViewAsType(source, R.id.ll_group_chat_layout, "field 'll_group_chat_layout'", LinearLayout.class);
    target.ll_group_chat_express_send_message = Utils.findRequiredViewAsType(source, R.id.ll_group_chat_express_send_message, "field 'll_group_chat_express_send_message'", LinearLayout.class);
    target.iv_group_chat_express_biaoqing = Utils.findRequiredViewAsType(source, R.id.iv_group_chat_express_biaoqing, "field 'iv_group_chat_express_biaoqing'", ImageView.class);
    target.iv_group_chat_express_keyboard = Utils.findRequiredViewAsType(source, R.id.iv_group_chat_express_keyboard, "field 'iv_group_chat_express_keyboard'", ImageView.class);
    target.container_group_chat_express_emoji = Utils.findRequiredViewAsType(source, R.id.container_group_chat_express_emoji, "field 'container_group_chat_express_emoji'", LinearLayout.class);
    target.gv_group_chat_express_emoji = Utils.findRequiredViewAsType(source, R.id.gv_group_chat_express_emoji, "field 'gv_group_chat_express_emoji'", GridView.class);
    target.et_group_chat_express_input = Utils.findRequiredViewAsType(source, R.id.et_group_chat_express_input, "field 'et_group_chat_express_input'", MyEditText.class);
    target.cbx_group_chat_express_question = Utils.findRequiredViewAsType(source, R.id.cbx_group_chat_express_question, "field 'cbx_group_chat_express_question'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GroupChatExpressActivity target = this.target;
    // A second unbind throws. Clearing target before the fields leaves the binding with no
    // reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_group_chat_layout = null;
    target.ll_group_chat_express_send_message = null;
    target.iv_group_chat_express_biaoqing = null;
    target.iv_group_chat_express_keyboard = null;
    target.container_group_chat_express_emoji = null;
    target.gv_group_chat_express_emoji = null;
    target.et_group_chat_express_input = null;
    target.cbx_group_chat_express_question = null;
  }
}
