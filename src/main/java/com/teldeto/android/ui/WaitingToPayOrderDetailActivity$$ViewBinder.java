/*
 * Connects the unpaid-order screen's view fields to its layout: bind looks up each view id in the
 * given source, casts the view to the field's widget type and assigns it to the target. unbind
 * sets the same seventeen fields back to null. Every lookup is required, so bind only works once
 * the layout holding all these ids is in place.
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

/**
 * The type parameter is the activity itself, so each assignment writes straight to its fields;
 * those fields must therefore stay visible to this package and cannot be private.
 */
public class WaitingToPayOrderDetailActivity$$ViewBinder<T extends com.teldeto.android.ui.WaitingToPayOrderDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is missing.
		// castView fails the same way when the view is not the field's type, so a layout change
		// shows up at bind time rather than later as a null field.
		view = (View) finder.findRequiredView(source, R.id.go_back, "field 'go_back'");
		target.go_back = (RelativeLayout) finder.castView(view, R.id.go_back, "field 'go_back'");
		view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
		target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
		// The id is tv_order_number while the field is tv_order_numer; renaming either one means
		// changing this pair and the matching annotation in the activity together.
		view = (View) finder.findRequiredView(source, R.id.tv_order_number, "field 'tv_order_numer'");
		target.tv_order_numer = (TextView) finder.castView(view, R.id.tv_order_number, "field 'tv_order_numer'");
		view = (View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
		target.tv_order_time = (TextView) finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
		view = (View) finder.findRequiredView(source, R.id.tv_course_type, "field 'tv_course_type'");
		target.tv_course_type = (TextView) finder.castView(view, R.id.tv_course_type, "field 'tv_course_type'");
		view = (View) finder.findRequiredView(source, R.id.tv_item_course_title, "field 'tv_item_course_title'");
		target.tv_item_course_title = (TextView) finder.castView(view, R.id.tv_item_course_title,
				"field 'tv_item_course_title'");
		view = (View) finder.findRequiredView(source, R.id.tv_item_course_content, "field 'tv_item_course_content'");
		target.tv_item_course_content = (TextView) finder.castView(view, R.id.tv_item_course_content,
				"field 'tv_item_course_content'");
		view = (View) finder.findRequiredView(source, R.id.tv_item_address, "field 'tv_item_address'");
		target.tv_item_address = (TextView) finder.castView(view, R.id.tv_item_address, "field 'tv_item_address'");
		view = (View) finder.findRequiredView(source, R.id.iv_item_course, "field 'iv_item_course'");
		target.iv_item_course = (ImageView) finder.castView(view, R.id.iv_item_course, "field 'iv_item_course'");
		view = (View) finder.findRequiredView(source, R.id.tv_order_details_price, "field 'tv_order_details_price'");
		target.tv_order_details_price = (TextView) finder.castView(view, R.id.tv_order_details_price,
				"field 'tv_order_details_price'");
		view = (View) finder.findRequiredView(source, R.id.tv_actual_payment, "field 'tv_actual_payment'");
		target.tv_actual_payment = (TextView) finder.castView(view, R.id.tv_actual_payment,
				"field 'tv_actual_payment'");
		view = (View) finder.findRequiredView(source, R.id.rl_course_address, "field 'rl_course_address'");
		target.rl_course_address = (RelativeLayout) finder.castView(view, R.id.rl_course_address,
				"field 'rl_course_address'");
		view = (View) finder.findRequiredView(source, R.id.bt_ok_pay, "field 'bt_ok_pay'");
		target.bt_ok_pay = (Button) finder.castView(view, R.id.bt_ok_pay, "field 'bt_ok_pay'");
		view = (View) finder.findRequiredView(source, R.id.bt_cancel_pay, "field 'bt_cancel_pay'");
		target.bt_cancel_pay = (Button) finder.castView(view, R.id.bt_cancel_pay, "field 'bt_cancel_pay'");
		// Here the id and the field also differ: rl_order_detail fills rl_course_detail, and the
		// activity's click switch tests the id, not the field name.
		view = (View) finder.findRequiredView(source, R.id.rl_order_detail, "field 'rl_course_detail'");
		target.rl_course_detail = (RelativeLayout) finder.castView(view, R.id.rl_order_detail,
				"field 'rl_course_detail'");
		// The empty_layout view goes into the field named empty, which the activity uses as its
		// overlay for the loading, error and retry states.
		view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty'");
		target.empty = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'empty'");
		view = (View) finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
		target.tvTeacherName = (TextView) finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
	}

	@Override
	public void unbind(T target) {
		// Clears every field that bind sets, in the same order; a field added to bind needs a
		// matching line here.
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
		target.tv_actual_payment = null;
		target.rl_course_address = null;
		target.bt_ok_pay = null;
		target.bt_cancel_pay = null;
		target.rl_course_detail = null;
		target.empty = null;
		target.tvTeacherName = null;
	}
}
