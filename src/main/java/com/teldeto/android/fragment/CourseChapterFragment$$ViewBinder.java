/*
 * Binds the chapter ListView from the fragment's layout into its rlChapter field, failing if that
 * id is missing or of another type, and nulls the field on unbind so the fragment drops the view.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class CourseChapterFragment$$ViewBinder<T extends com.teldeto.android.fragment.CourseChapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_chapter, "field 'rlChapter'");
    target.rlChapter = (ListView) finder.castView(view, R.id.lv_chapter, "field 'rlChapter'");
  }

  @Override public void unbind(T target) {
    target.rlChapter = null;
  }
}
