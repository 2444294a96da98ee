/*
 * Fills the course detail activity's view fields by looking up each id under a root view, and
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the root, so it only finds views once the layout has been set. Each lookup fails with a
 * message naming the field when the id is missing or the view has another type. unbind works once,
 * and a second call throws.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldeto.android.R;
import com.teldeto.android.widget.CircleImageView;
import com.teldeto.android.widget.EmptyLayout;

public class MyCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null is how a repeated unbind is detected.
   */
  private MyCourseDetailActivity target;

  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target, View source) {
    this.target = target;

    // The quoted text only labels the field in the failure message.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageButton.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", FrameLayout.class);
    target.courseFile = Utils.findRequiredViewAsType(source, R.id.course_file, "field 'courseFile'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cdl, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mVipEndTime'", TextView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'mReply'", TextView.class);
    target.mTeacherIcon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon, "field 'mTeacherIcon'", CircleImageView.class);
    target.mTeacherContainer = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'mTeacherContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above instead of clearing
    // them again.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.goBack = null;
    target.more = null;
    target.courseFile = null;
    target.mRecyclerView = null;
    target.mCoordinatorLayout = null;
    target.mEmptyLayout = null;
    target.mSmartRefreshLayout = null;
    target.mCourseName = null;
    target.mTeacherName = null;
    target.mVipEndTime = null;
    target.mTvVip = null;
    target.mReply = null;
    target.mTeacherIcon = null;
    target.mTeacherContainer = null;
  }
}
