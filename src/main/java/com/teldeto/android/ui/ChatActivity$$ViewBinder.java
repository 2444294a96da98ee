/*
 * Wires the views of ChatActivity's layout into the activity's fields and clears them again. bind
 * looks up each view by resource id in source, casts it to the field's declared type and stores it
 * on target, and unbind sets the same ten fields to null. bind must run before the activity
 * touches any of these fields. After unbind they are null, so any later use of them fails with a
 * NullPointerException.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. ButterKnife's findRequiredView throws when the id is absent
   * from source, and the quoted text names the field in that error. A layout missing any of these
   * ten ids therefore stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = finder.castView(view, R.id.go_back, "field 'go_back'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'toTeacherDetails'");
    target.toTeacherDetails = finder.castView(view, R.id.iv_right, "field 'toTeacherDetails'");
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage'");
    target.sendMessage = finder.castView(view, R.id.send_message, "field 'sendMessage'");
    view = finder.findRequiredView(source, R.id.shu_ru_kuang, "field 'importBox'");
    target.importBox = finder.castView(view, R.id.shu_ru_kuang, "field 'importBox'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'chatTo'");
    target.chatTo = finder.castView(view, R.id.tv_chat, "field 'chatTo'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chat_list'");
    target.chat_list = finder.castView(view, R.id.chat_list, "field 'chat_list'");
    view = finder.findRequiredView(source, R.id.input_container, "field 'inputContainer'");
    target.inputContainer = finder.castView(view, R.id.input_container, "field 'inputContainer'");
    view = finder.findRequiredView(source, R.id.up_input_line, "field 'upInputLine'");
    target.upInputLine = finder.castView(view, R.id.up_input_line, "field 'upInputLine'");
    view = finder.findRequiredView(source, R.id.fl_new_message_bg, "field 'fl_new_message_bg'");
    target.fl_new_message_bg = finder.castView(view, R.id.fl_new_message_bg, "field 'fl_new_message_bg'");
    view = finder.findRequiredView(source, R.id.tv_new_message_num, "field 'tv_new_message_num'");
    target.tv_new_message_num = finder.castView(view, R.id.tv_new_message_num, "field 'tv_new_message_num'");
  }

  /**
   * Nulls exactly the fields bind set, dropping the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.go_back = null;
    target.toTeacherDetails = null;
    target.sendMessage = null;
    target.importBox = null;
    target.chatTo = null;
    target.chat_list = null;
    target.inputContainer = null;
    target.upInputLine = null;
    target.fl_new_message_bg = null;
    target.tv_new_message_num = null;
  }
}
