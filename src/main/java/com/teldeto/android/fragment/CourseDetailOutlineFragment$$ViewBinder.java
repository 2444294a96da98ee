/*
 * Binds the four views of the outline tab into the fragment's fields: the class name and status
 * labels, the class-picker icon and the outline list. Binding fails if an id is missing or the
 * view has another type, and unbind nulls all four fields so the fragment drops its view
 * references.
 */
package com.teldeto.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.DetailListView;

public class CourseDetailOutlineFragment$$ViewBinder<T extends com.teldeto.android.fragment.CourseDetailOutlineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'className'");
    target.className = (TextView) finder.castView(view, R.id.tv_class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.tv_class_status, "field 'classStatus'");
    target.classStatus = (TextView) finder.castView(view, R.id.tv_class_status, "field 'classStatus'");
    view = finder.findRequiredView(source, R.id.iv_show_classes, "field 'showClasses'");
    target.showClasses = (ImageView) finder.castView(view, R.id.iv_show_classes, "field 'showClasses'");
    view = finder.findRequiredView(source, R.id.lv_course_outline, "field 'courseOutline'");
    // The cast is to the custom DetailListView, so the layout must use that type for this id.
    target.courseOutline = (DetailListView) finder.castView(view, R.id.lv_course_outline, "field 'courseOutline'");
  }

  @Override public void unbind(T target) {
    target.className = null;
    target.classStatus = null;
    target.showClasses = null;
    target.courseOutline = null;
  }
}
