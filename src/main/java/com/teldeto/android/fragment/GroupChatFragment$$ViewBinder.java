package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class GroupChatFragment$$ViewBinder<T extends com.teldeto.android.fragment.GroupChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what the error message reports when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.face_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.face_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.face_dots_container, "field 'mDotsLayout'");
    target.mDotsLayout = finder.castView(view, R.id.face_dots_container, "field 'mDotsLayout'");
    view = finder.findRequiredView(source, R.id.shu_ru_kuang, "field 'input'");
    target.input = finder.castView(view, R.id.shu_ru_kuang, "field 'input'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage'");
    target.sendMessage = finder.castView(view, R.id.send_message, "field 'sendMessage'");
    view = finder.findRequiredView(source, R.id.new_message_num, "field 'newMessageNum'");
    target.newMessageNum = finder.castView(view, R.id.new_message_num, "field 'newMessageNum'");
    view = finder.findRequiredView(source, R.id.new_message_num_bottom, "field 'newMessageNumBottom'");
    target.newMessageNumBottom = finder.castView(view, R.id.new_message_num_bottom, "field 'newMessageNumBottom'");
    view = finder.findRequiredView(source, R.id.no_talk, "field 'noTalk'");
    target.noTalk = finder.castView(view, R.id.no_talk, "field 'noTalk'");
    view = finder.findRequiredView(source, R.id.biaoqing, "field 'biaoqing'");
    target.biaoqing = finder.castView(view, R.id.biaoqing, "field 'biaoqing'");
    view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard'");
    target.ivKeyboard = finder.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'");
    view = finder.findRequiredView(source, R.id.chat_face_container, "field 'chat_face_container'");
    target.chat_face_container = finder.castView(view, R.id.chat_face_container, "field 'chat_face_container'");
    view = finder.findRequiredView(source, R.id.no_message, "field 'noMessage'");
    target.noMessage = finder.castView(view, R.id.no_message, "field 'noMessage'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Clears every bound field. The null checks in showLoading, showChatList and showNoMessage guard
   * against use after this.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mDotsLayout = null;
    target.input = null;
    target.chatList = null;
    target.sendMessage = null;
    target.newMessageNum = null;
    target.newMessageNumBottom = null;
    target.noTalk = null;
    target.biaoqing = null;
    target.ivKeyboard = null;
    target.chat_face_container = null;
    target.noMessage = null;
    target.loading = null;
  }
}
