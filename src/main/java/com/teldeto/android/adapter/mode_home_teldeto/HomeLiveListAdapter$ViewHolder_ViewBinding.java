/*
 * Wires the ten view fields of HomeLiveListAdapter.ViewHolder to the views of a live-course card,
 * then clears them again. The constructor looks up each field by id under source. It uses typed
 * lookups for the text and image views and plain lookups for the three divider views. unbind later
 * nulls them all and may run only once.
 */
package com.teldeto.android.adapter.mode_home_teldeto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldeto.android.R;

public class HomeLiveListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeLiveListAdapter.ViewHolder target;

  public HomeLiveListAdapter$ViewHolder_ViewBinding(HomeLiveListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.ivCoursePicture = Utils.findRequiredViewAsType(source, R.id.iv_course_picture, "field 'ivCoursePicture'", ImageView.class);
    // ivCourseStatus is found through the tv_course_status id, but that view must be an ImageView
    // or the lookup throws.
    target.ivCourseStatus = Utils.findRequiredViewAsType(source, R.id.tv_course_status, "field 'ivCourseStatus'", ImageView.class);
    target.ivTrySee = Utils.findRequiredViewAsType(source, R.id.iv_try_see, "field 'ivTrySee'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.firstLine = Utils.findRequiredView(source, R.id.first_line, "field 'firstLine'");
    target.secondLine = Utils.findRequiredView(source, R.id.second_line, "field 'secondLine'");
    // rightLine comes from the v_line_right id, so the field name and the id differ.
    target.rightLine = Utils.findRequiredView(source, R.id.v_line_right, "field 'rightLine'");
  }

  @Override
  public void unbind() {
    HomeLiveListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.ivCoursePicture = null;
    target.ivCourseStatus = null;
    target.ivTrySee = null;
    target.tvStartTime = null;
    target.tvSectionName = null;
    target.tvCourseName = null;
    target.firstLine = null;
    target.secondLine = null;
    target.rightLine = null;
  }
}
