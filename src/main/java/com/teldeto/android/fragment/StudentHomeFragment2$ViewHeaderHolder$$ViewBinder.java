/*
 * Links ViewHeaderHolder's fields to the list header layout. bind resolves all fourteen ids
 * against the source view, casting each view to its field's declared type. unbind sets the same
 * fourteen fields back to null. StudentHomeFragment2 reads these fields as soon as the holder is
 * constructed, to attach click listeners and write level names, so every id here must exist in the
 * header layout.
 */
package com.teldeto.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.teldeto.android.R;

public class StudentHomeFragment2$ViewHeaderHolder$$ViewBinder<T extends StudentHomeFragment2.ViewHeaderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the source has no view with the id, and names the field in the
   * message. A layout edit that drops one of these views therefore fails at bind time rather than
   * later as a null dereference. castView rejects a view whose class does not match the field, for
   * example an ll_ id that is no longer a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_cycle_img_container, "field 'llCycleImgContainer'");
    target.llCycleImgContainer = finder.castView(view, R.id.ll_cycle_img_container, "field 'llCycleImgContainer'");
    // Each school level is a clickable LinearLayout with an icon and a label. The fragment writes
    // entries 0 to 3 of homeData.types onto the four labels in this order: primary, junior high,
    // senior middle, all. Its click handling reads the same indexes, so the four triples must stay
    // matched to those positions.
    view = finder.findRequiredView(source, R.id.ll_primary_school, "field 'llPrimarySchool'");
    target.llPrimarySchool = finder.castView(view, R.id.ll_primary_school, "field 'llPrimarySchool'");
    view = finder.findRequiredView(source, R.id.iv_primary_school, "field 'ivPrimarySchool'");
    target.ivPrimarySchool = finder.castView(view, R.id.iv_primary_school, "field 'ivPrimarySchool'");
    view = finder.findRequiredView(source, R.id.tv_primary_school, "field 'tvPrimarySchool'");
    target.tvPrimarySchool = finder.castView(view, R.id.tv_primary_school, "field 'tvPrimarySchool'");
    view = finder.findRequiredView(source, R.id.ll_junior_high_school, "field 'llJuniorHighSchool'");
    target.llJuniorHighSchool = finder.castView(view, R.id.ll_junior_high_school, "field 'llJuniorHighSchool'");
    view = finder.findRequiredView(source, R.id.iv_junior_high_school, "field 'ivJuniorHighSchool'");
    target.ivJuniorHighSchool = finder.castView(view, R.id.iv_junior_high_school, "field 'ivJuniorHighSchool'");
    view = finder.findRequiredView(source, R.id.tv_junior_high_school, "field 'tvJuniorHighSchool'");
    target.tvJuniorHighSchool = finder.castView(view, R.id.tv_junior_high_school, "field 'tvJuniorHighSchool'");
    view = finder.findRequiredView(source, R.id.ll_senior_middle_school, "field 'llSeniorMiddleSchool'");
    target.llSeniorMiddleSchool = finder.castView(view, R.id.ll_senior_middle_school, "field 'llSeniorMiddleSchool'");
    view = finder.findRequiredView(source, R.id.iv_senior_middle_school, "field 'ivSeniorMiddleSchool'");
    target.ivSeniorMiddleSchool = finder.castView(view, R.id.iv_senior_middle_school, "field 'ivSeniorMiddleSchool'");
    view = finder.findRequiredView(source, R.id.tv_senior_middle_school, "field 'tvSeniorMiddleSchool'");
    target.tvSeniorMiddleSchool = finder.castView(view, R.id.tv_senior_middle_school, "field 'tvSeniorMiddleSchool'");
    // This is the fourth level slot. It maps to homeData.types index 3 in both showRefreshing and
    // onClick.
    view = finder.findRequiredView(source, R.id.ll_all_school, "field 'llAllSchool'");
    target.llAllSchool = finder.castView(view, R.id.ll_all_school, "field 'llAllSchool'");
    view = finder.findRequiredView(source, R.id.iv_all_school, "field 'ivAllSchool'");
    target.ivAllSchool = finder.castView(view, R.id.iv_all_school, "field 'ivAllSchool'");
    view = finder.findRequiredView(source, R.id.tv_all_school, "field 'tvAllSchool'");
    target.tvAllSchool = finder.castView(view, R.id.tv_all_school, "field 'tvAllSchool'");
    // ivSetInterest is the only header view here that is not part of a level triple. The fragment
    // registers itself as its click listener.
    view = finder.findRequiredView(source, R.id.iv_set_interest, "field 'ivSetInterest'");
    target.ivSetInterest = finder.castView(view, R.id.iv_set_interest, "field 'ivSetInterest'");
  }

  /**
   * Clearing the references lets the header views be collected even when the holder object lives
   * on. Any field read after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.llCycleImgContainer = null;
    target.llPrimarySchool = null;
    target.ivPrimarySchool = null;
    target.tvPrimarySchool = null;
    target.llJuniorHighSchool = null;
    target.ivJuniorHighSchool = null;
    target.tvJuniorHighSchool = null;
    target.llSeniorMiddleSchool = null;
    target.ivSeniorMiddleSchool = null;
    target.tvSeniorMiddleSchool = null;
    target.llAllSchool = null;
    target.ivAllSchool = null;
    target.tvAllSchool = null;
    target.ivSetInterest = null;
  }
}
