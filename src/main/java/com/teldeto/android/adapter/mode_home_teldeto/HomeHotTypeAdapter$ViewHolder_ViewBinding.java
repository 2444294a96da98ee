/*
 * Implements ButterKnife's Unbinder for HomeHotTypeAdapter.ViewHolder, assigning its icon and
 * title views by id and clearing them on unbind, which may run once before it throws. tvCourseName
 * is bound to the tv_main_title id.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class HomeHotTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
	private HomeHotTypeAdapter.ViewHolder target;

	public HomeHotTypeAdapter$ViewHolder_ViewBinding(HomeHotTypeAdapter.ViewHolder target, View source) {
		this.target = target;

		// Throws when the id is missing or the view has another type.
		target.ivCourseIcon = Utils.findRequiredViewAsType(source, R.id.iv_course_icon, "field 'ivCourseIcon'", ImageView.class);
		target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvCourseName'", TextView.class);
	}

	@Override
	public void unbind() {
		HomeHotTypeAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivCourseIcon = null;
		target.tvCourseName = null;
	}
}
