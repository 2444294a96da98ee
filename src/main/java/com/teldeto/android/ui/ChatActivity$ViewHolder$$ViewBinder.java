/*
 * Binds one chat row's views into a ChatActivity.ViewHolder in the same way as the activity's
 * binder, and clears all five fields again in unbind.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;

public class ChatActivity$ViewHolder$$ViewBinder<T extends ChatActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.body, "field 'content'");
    target.content = finder.castView(view, R.id.body, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // send_loading and send_failed are optional. findOptionalView yields null instead of failing
    // when the row's layout lacks the id, so one holder class serves both row layouts and these
    // two fields may be null.
    view = finder.findOptionalView(source, R.id.send_loading, null);
    target.send_loading = finder.castView(view, R.id.send_loading, "field 'send_loading'");
    view = finder.findOptionalView(source, R.id.send_failed, null);
    target.send_failed = finder.castView(view, R.id.send_failed, "field 'send_failed'");
  }

  /**
   * Clears every field that bind set.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.content = null;
    target.time = null;
    target.send_loading = null;
    target.send_failed = null;
  }
}
