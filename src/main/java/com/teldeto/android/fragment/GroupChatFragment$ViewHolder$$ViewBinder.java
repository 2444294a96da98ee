package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

/**
 * Uses findOptionalView, so a row layout without one of these ids leaves that field null instead
 * of failing.
 */
public class GroupChatFragment$ViewHolder$$ViewBinder<T extends com.teldeto.android.fragment.GroupChatFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id looked up here should belong to receive_group_message, the layout getView inflates.
    view = finder.findOptionalView(source, R.id.teacher_student, null);
    target.teacherOrStudent = finder.castView(view, R.id.teacher_student, "field 'teacherOrStudent'");
    view = finder.findOptionalView(source, R.id.chat_line, null);
    target.chatLine = finder.castView(view, R.id.chat_line, "field 'chatLine'");
    view = finder.findOptionalView(source, R.id.name, null);
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findOptionalView(source, R.id.body, null);
    target.content = finder.castView(view, R.id.body, "field 'content'");
    view = finder.findOptionalView(source, R.id.replay, null);
    target.replay = finder.castView(view, R.id.replay, "field 'replay'");
    view = finder.findOptionalView(source, R.id.group_chat_time, null);
    target.groupChatTime = finder.castView(view, R.id.group_chat_time, "field 'groupChatTime'");
    view = finder.findOptionalView(source, R.id.forbid_speck, null);
    target.forbidSpeck = finder.castView(view, R.id.forbid_speck, "field 'forbidSpeck'");
    view = finder.findOptionalView(source, R.id.chat_text, null);
    target.chatText = finder.castView(view, R.id.chat_text, "field 'chatText'");
  }

  /**
   * Nulls all holder fields; a holder used after this has no views.
   */
  @Override public void unbind(T target) {
    target.teacherOrStudent = null;
    target.chatLine = null;
    target.name = null;
    target.content = null;
    target.replay = null;
    target.groupChatTime = null;
    target.forbidSpeck = null;
    target.chatText = null;
  }
}
