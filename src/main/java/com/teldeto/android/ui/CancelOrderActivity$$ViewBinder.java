/*
 * Connects CancelOrderActivity's fifteen view fields to the views of its layout and clears them
 * again. bind resolves each id in source through the finder and casts the view to the field's
 * type, in the same order the fields are declared. unbind sets the same fields to null, after
 * which any access to them from the activity meets null.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldeto.android.R;
import com.teldeto.android.widget.EmptyLayout;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs as one pass: if an id is absent from source or its view has another type,
   * findRequiredView or castView fails at that point and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
    target.go_back = (RelativeLayout) finder.castView(view, R.id.go_back, "field 'go_back'");
    // Each description string names the target field rather than the id. It serves only to label
    // the field in the error raised when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_numer'");
    target.tv_order_numer = (TextView) finder.castView(view, R.id.tv_order_number, "field 'tv_order_numer'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = (TextView) finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_course_type, "field 'tv_course_type'");
    target.tv_course_type = (TextView) finder.castView(view, R.id.tv_course_type, "field 'tv_course_type'");
    view = finder.findRequiredView(source, R.id.tv_item_course_title, "field 'tv_item_course_title'");
    target.tv_item_course_title = (TextView) finder.castView(view, R.id.tv_item_course_title, "field 'tv_item_course_title'");
    view = finder.findRequiredView(source, R.id.tv_item_course_content, "field 'tv_item_course_content'");
    target.tv_item_course_content = (TextView) finder.castView(view, R.id.tv_item_course_content, "field 'tv_item_course_content'");
    view = finder.findRequiredView(source, R.id.tv_item_address, "field 'tv_item_address'");
    target.tv_item_address = (TextView) finder.castView(view, R.id.tv_item_address, "field 'tv_item_address'");
    // Field names mix snake case and camel case, as tvTeacherName here. The binder must use
    // exactly the names declared in the activity.
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = (TextView) finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.iv_item_course, "field 'iv_item_course'");
    target.iv_item_course = (ImageView) finder.castView(view, R.id.iv_item_course, "field 'iv_item_course'");
    view = finder.findRequiredView(source, R.id.tv_order_details_price, "field 'tv_order_details_price'");
    target.tv_order_details_price = (TextView) finder.castView(view, R.id.tv_order_details_price, "field 'tv_order_details_price'");
    view = finder.findRequiredView(source, R.id.rl_course_address, "field 'rl_course_address'");
    target.rl_course_address = (RelativeLayout) finder.castView(view, R.id.rl_course_address, "field 'rl_course_address'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.bt_delete_order, "field 'bt_delete_order'");
    target.bt_delete_order = (Button) finder.castView(view, R.id.bt_delete_order, "field 'bt_delete_order'");
    view = finder.findRequiredView(source, R.id.rl_course_detail, "field 'rl_course_detail'");
    target.rl_course_detail = (RelativeLayout) finder.castView(view, R.id.rl_course_detail, "field 'rl_course_detail'");
    // The empty_layout id is bound to the field named empty and cast to the app's EmptyLayout
    // widget. CancelOrderActivity uses that widget for its loading, error and retry states.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
    target.empty = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'empty'");
  }

  /**
   * Clears the fields in the same order that bind set them. The binder holds no other state, so
   * bind can run again on a new source afterwards.
   */
  @Override public void unbind(T target) {
    target.go_back = null;
    target.tv_order_numer = null;
    target.tv_order_time = null;
    target.tv_course_type = null;
    target.tv_item_course_title = null;
    target.tv_item_course_content = null;
    target.tv_item_address = null;
    target.tvTeacherName = null;
    target.iv_item_course = null;
    target.tv_order_details_price = null;
    target.rl_course_address = null;
    target.tv_money = null;
    target.bt_delete_order = null;
    target.rl_course_detail = null;
    target.empty = null;
  }
}
