/*
 * Implements ButterKnife's Unbinder for HomeHotCourseAdapter.HotCourseViewHolder, wiring its four
 * views by id and releasing them again. The constructor assigns each field from the source view,
 * and unbind sets them to null and may run once.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class HomeHotCourseAdapter$HotCourseViewHolder_ViewBinding implements Unbinder {
	private HomeHotCourseAdapter.HotCourseViewHolder target;

	public HomeHotCourseAdapter$HotCourseViewHolder_ViewBinding(HomeHotCourseAdapter.HotCourseViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from source or the view is of another
		// type, and names the field in the message.
		target.ivHotCourse = Utils.findRequiredViewAsType(source, R.id.iv_hot_course, "field 'ivHotCourse'", ImageView.class);
		target.tvHotCourseName = Utils.findRequiredViewAsType(source, R.id.tv_hot_course_name, "field 'tvHotCourseName'", TextView.class);
		target.tvHotCoursePeople = Utils.findRequiredViewAsType(source, R.id.tv_hot_course_people, "field 'tvHotCoursePeople'", TextView.class);
		target.tvHotCourseOrg = Utils.findRequiredViewAsType(source, R.id.tv_hot_course_org, "field 'tvHotCourseOrg'", TextView.class);
	}

	@Override
	public void unbind() {
		HomeHotCourseAdapter.HotCourseViewHolder target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivHotCourse = null;
		target.tvHotCourseName = null;
		target.tvHotCoursePeople = null;
		target.tvHotCourseOrg = null;
	}
}
