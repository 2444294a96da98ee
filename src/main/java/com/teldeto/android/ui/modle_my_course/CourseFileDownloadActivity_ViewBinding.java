/*
 * Butter Knife view binding for CourseFileDownloadActivity: the constructor finds each bound view
 * by id in the given root and assigns it to the activity's field, and unbind clears those fields
 * once.
 */
package com.teldeto.android.ui.modle_my_course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CourseFileDownloadActivity_ViewBinding implements Unbinder {
	private CourseFileDownloadActivity target;

	public CourseFileDownloadActivity_ViewBinding(CourseFileDownloadActivity target) {
		// With no explicit root, views are searched in the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public CourseFileDownloadActivity_ViewBinding(CourseFileDownloadActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
		// different type.
		target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
		target.lvCourseFile = Utils.findRequiredViewAsType(source, R.id.lv_course_file, "field 'lvCourseFile'", ListView.class);
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.el_empty, "field 'emptyLayout'", EmptyLayout.class);
		target.photoView = Utils.findRequiredViewAsType(source, R.id.ziv_image, "field 'photoView'", PhotoView.class);
		target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
		target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		CourseFileDownloadActivity target = this.target;
		// A second unbind throws, because the target reference was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.goBack = null;
		target.lvCourseFile = null;
		target.emptyLayout = null;
		target.photoView = null;
		target.ivExit = null;
		target.rlImage = null;
	}
}
