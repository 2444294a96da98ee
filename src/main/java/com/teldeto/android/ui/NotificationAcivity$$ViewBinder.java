/*
 * Wires the five fields of a NotificationAcivity to views looked up by ID in a source, and clears
 * them again in unbind. ButterKnife's Finder does the lookup and the cast, so a missing view or a
 * view of the wrong type fails at bind time, and the error message names the field.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class NotificationAcivity$$ViewBinder<T extends com.teldeto.android.ui.NotificationAcivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_notify, "field 'news_notify'");
    target.news_notify = finder.castView(view, R.id.news_notify, "field 'news_notify'");
    view = finder.findRequiredView(source, R.id.sound, "field 'sound'");
    target.sound = finder.castView(view, R.id.sound, "field 'sound'");
    view = finder.findRequiredView(source, R.id.vibrate, "field 'vibrate'");
    target.vibrate = finder.castView(view, R.id.vibrate, "field 'vibrate'");
    view = finder.findRequiredView(source, R.id.sound_notify, "field 'sound_notify'");
    target.sound_notify = finder.castView(view, R.id.sound_notify, "field 'sound_notify'");
    // The view with ID tv_left is stored in the field toMessageList, so the names differ here.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'toMessageList'");
    target.toMessageList = finder.castView(view, R.id.tv_left, "field 'toMessageList'");
  }

  /**
   * Nulls the same five fields that bind assigns, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.news_notify = null;
    target.sound = null;
    target.vibrate = null;
    target.sound_notify = null;
    target.toMessageList = null;
  }
}
