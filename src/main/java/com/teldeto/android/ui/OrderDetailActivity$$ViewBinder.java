/*
 * Binds the eighteen view fields of an OrderDetailActivity by resource ID and releases them in
 * unbind. bind looks up each view with findRequiredView, which throws when the ID is absent from
 * the source. castView then converts the view to the field's declared type and throws on a
 * mismatch; the quoted description carries the field name into both messages. unbind nulls the
 * same fields so the activity drops its view references.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class OrderDetailActivity$$ViewBinder<T extends com.teldeto.android.ui.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so the first missing or mistyped view stops the bind and leaves
   * every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = finder.castView(view, R.id.go_back, "field 'go_back'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    // The ID and the field name differ here: the view R.id.tv_order_number lands in
    // tv_order_numer, and the description uses the field name, so errors name the field rather
    // than the ID.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_numer'");
    target.tv_order_numer = finder.castView(view, R.id.tv_order_number, "field 'tv_order_numer'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_course_type, "field 'tv_course_type'");
    target.tv_course_type = finder.castView(view, R.id.tv_course_type, "field 'tv_course_type'");
    view = finder.findRequiredView(source, R.id.tv_item_course_title, "field 'tv_item_course_title'");
    target.tv_item_course_title = finder.castView(view, R.id.tv_item_course_title, "field 'tv_item_course_title'");
    view = finder.findRequiredView(source, R.id.tv_item_course_content, "field 'tv_item_course_content'");
    target.tv_item_course_content = finder.castView(view, R.id.tv_item_course_content, "field 'tv_item_course_content'");
    view = finder.findRequiredView(source, R.id.tv_item_address, "field 'tv_item_address'");
    target.tv_item_address = finder.castView(view, R.id.tv_item_address, "field 'tv_item_address'");
    // iv_item_course is cast to ImageView, unlike the TextView and RelativeLayout fields around
    // it, so that layout element has to be an ImageView.
    view = finder.findRequiredView(source, R.id.iv_item_course, "field 'iv_item_course'");
    target.iv_item_course = finder.castView(view, R.id.iv_item_course, "field 'iv_item_course'");
    view = finder.findRequiredView(source, R.id.tv_order_details_price, "field 'tv_order_details_price'");
    target.tv_order_details_price = finder.castView(view, R.id.tv_order_details_price, "field 'tv_order_details_price'");
    view = finder.findRequiredView(source, R.id.tv_discount_code, "field 'tv_discount_code'");
    target.tv_discount_code = finder.castView(view, R.id.tv_discount_code, "field 'tv_discount_code'");
    view = finder.findRequiredView(source, R.id.tv_order_descount_reduction, "field 'tv_order_descount_reduction'");
    target.tv_order_descount_reduction = finder.castView(view, R.id.tv_order_descount_reduction, "field 'tv_order_descount_reduction'");
    view = finder.findRequiredView(source, R.id.tv_actual_payment, "field 'tv_actual_payment'");
    target.tv_actual_payment = finder.castView(view, R.id.tv_actual_payment, "field 'tv_actual_payment'");
    view = finder.findRequiredView(source, R.id.rl_course_address, "field 'rl_course_address'");
    target.rl_course_address = finder.castView(view, R.id.rl_course_address, "field 'rl_course_address'");
    // The same split between ID and field applies below: rl_discount_code fills discount_code,
    // empty_layout fills empty, and tv_teacher_name fills tvTeacherName.
    view = finder.findRequiredView(source, R.id.rl_discount_code, "field 'discount_code'");
    target.discount_code = finder.castView(view, R.id.rl_discount_code, "field 'discount_code'");
    view = finder.findRequiredView(source, R.id.rl_course_detail, "field 'rl_course_detail'");
    target.rl_course_detail = finder.castView(view, R.id.rl_course_detail, "field 'rl_course_detail'");
    // empty is cast to the app's own EmptyLayout type, which the activity uses to switch between
    // its loading and error states.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty_layout, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
  }

  /**
   * Covers the same eighteen fields as bind, in the same order, so after unbind none of them
   * refers to a view.
   */
  @Override public void unbind(T target) {
    target.go_back = null;
    target.tv_money = null;
    target.tv_order_numer = null;
    target.tv_order_time = null;
    target.tv_course_type = null;
    target.tv_item_course_title = null;
    target.tv_item_course_content = null;
    target.tv_item_address = null;
    target.iv_item_course = null;
    target.tv_order_details_price = null;
    target.tv_discount_code = null;
    target.tv_order_descount_reduction = null;
    target.tv_actual_payment = null;
    target.rl_course_address = null;
    target.discount_code = null;
    target.rl_course_detail = null;
    target.empty = null;
    target.tvTeacherName = null;
  }
}
