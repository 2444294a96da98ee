/*
 * Binds the activity's view fields. Each constructor looks up every field's view by its layout id
 * in a source view and casts it to the field's type, and unbind clears them again. The
 * one-argument constructor searches the activity window's decor view, so the activity's layout
 * must be set before binding. target is held until unbind, which nulls it before clearing the
 * fields, so a second unbind throws.
 */
package com.teldeto.android.ui.modle_my_course;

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
import com.teldeto.android.widget.EmptyLayout;

import pl.droidsonroids.gif.GifImageView;

public class MyCourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; the constructor sets it and the first unbind nulls it, which is how a
   * repeated call is detected.
   */
  private MyCourseDetailActivity target;

  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target) {
    // Delegates with the whole window hierarchy as the search root, so any view in the activity's
    // layout with a matching id is found.
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseDetailActivity_ViewBinding(MyCourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name is what that failure message reports.
    target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", ImageButton.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cdl, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mCourseDuration = Utils.findRequiredViewAsType(source, R.id.course_duration, "field 'mCourseDuration'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mRlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'mRlVip'", RelativeLayout.class);
    target.mVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mVipEndTime'", TextView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'mReply'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mCard'", RelativeLayout.class);
    target.mCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'mCardTime'", TextView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mCardName'", TextView.class);
    target.mBraodcastGif = Utils.findRequiredViewAsType(source, R.id.braodcast_gif, "field 'mBraodcastGif'", GifImageView.class);
    target.mCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_status, "field 'mCardStatus'", TextView.class);
    target.mPlansNum = Utils.findRequiredViewAsType(source, R.id.tv_plans_num, "field 'mPlansNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseDetailActivity target = this.target;
    // A second unbind, or any call after target was cleared, fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected along with the activity; the
    // activity must not use these fields after unbind.
    target.goBack = null;
    target.more = null;
    target.mRecyclerView = null;
    target.mCoordinatorLayout = null;
    target.mEmptyLayout = null;
    target.mSmartRefreshLayout = null;
    target.mCourseName = null;
    target.mCourseDuration = null;
    target.mTeacherName = null;
    target.mRlVip = null;
    target.mVipEndTime = null;
    target.mTvVip = null;
    target.mReply = null;
    target.mCard = null;
    target.mCardTime = null;
    target.mCardName = null;
    target.mBraodcastGif = null;
    target.mCardStatus = null;
    target.mPlansNum = null;
  }
}
