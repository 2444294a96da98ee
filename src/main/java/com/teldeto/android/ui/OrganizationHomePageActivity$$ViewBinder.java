/*
 * Connects the organization home screen's layout views to the activity's fields through
 * ButterKnife. bind looks up nine view ids in the source and casts each view into the matching
 * field of the target. unbind clears the same nine fields, so the target keeps no view references.
 * bind has to run before the activity reads any of these fields.
 */
package com.teldeto.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class OrganizationHomePageActivity$$ViewBinder<T extends com.teldeto.android.ui.OrganizationHomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id, where findRequiredView raises an error quoting the field
   * description if the id is absent. It then casts the view to the field's type, and a failed cast
   * also names the field, so the quoted string shows which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.iv_organization_head, "field 'ivOrgamozationHead'");
    target.ivOrgamozationHead = finder.castView(view, R.id.iv_organization_head, "field 'ivOrgamozationHead'");
    view = finder.findRequiredView(source, R.id.tv_count_studnet, "field 'tvCountStudent'");
    target.tvCountStudent = finder.castView(view, R.id.tv_count_studnet, "field 'tvCountStudent'");
    view = finder.findRequiredView(source, R.id.tv_browse_number, "field 'tvBrowseNumber'");
    target.tvBrowseNumber = finder.castView(view, R.id.tv_browse_number, "field 'tvBrowseNumber'");
    view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'");
    target.tvCommentNumber = finder.castView(view, R.id.tv_comment_number, "field 'tvCommentNumber'");
    view = finder.findRequiredView(source, R.id.btn_moblie, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.btn_moblie, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = finder.castView(view, R.id.go_back, "field 'go_back'");
    view = finder.findRequiredView(source, R.id.go_back2, "field 'go_back2'");
    target.go_back2 = finder.castView(view, R.id.go_back2, "field 'go_back2'");
  }

  /**
   * Nulls exactly the fields that bind filled. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.mIndicator = null;
    target.ivOrgamozationHead = null;
    target.tvCountStudent = null;
    target.tvBrowseNumber = null;
    target.tvCommentNumber = null;
    target.mobile = null;
    target.go_back = null;
    target.go_back2 = null;
  }
}
