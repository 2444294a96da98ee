/*
 * Binds the three views that CourseInfoActivity declares with @Bind. bind looks up each view by id
 * in the source, treats it as required, and casts it into the matching target field. unbind sets
 * the same three fields back to null.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CourseInfoActivity$$ViewBinder<T extends CourseInfoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
		// The quoted text names the target field, so a lookup or cast problem can be traced to
		// that field.
		view = finder.findRequiredView(source, R.id.go_back, "field 'goBack'");
		target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'");
		view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
		target.empty = finder.castView(view, R.id.empty_layout, "field 'empty'");
		view = finder.findRequiredView(source, R.id.lv_course_info, "field 'courseInfoListView'");
		target.courseInfoListView = finder.castView(view, R.id.lv_course_info, "field 'courseInfoListView'");
	}

	@Override
  public void unbind(T target) {
		target.goBack = null;
		target.empty = null;
		target.courseInfoListView = null;
	}
}
