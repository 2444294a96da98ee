/*
 * Shows the details of one paid order. initData takes the order ID from the launching intent,
 * shows the loading state and requests the order over HTTP, and responseHandler receives the JSON.
 * A successful response hides the loading layer and is parsed with Gson into OrderDetail, whose
 * result fills the text views and the course image. A failure or a parsing error puts the
 * EmptyLayout into its error state and makes a tap on it reload. The back area closes the screen,
 * and the course area opens that course's detail page.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.api.ApiHttpClient;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.OrderDetail;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 支付完成详情
 * 
 */
public class OrderDetailActivity extends BaseFragmentActivity {

	@Bind(R.id.go_back)
	RelativeLayout go_back; // 返回
	@Bind(R.id.tv_money)
	TextView tv_money;// 实付金额
	@Bind(R.id.tv_order_number)
	TextView tv_order_numer;// 订单号
	@Bind(R.id.tv_order_time)
	TextView tv_order_time;// 交易时间
	@Bind(R.id.tv_course_type)
	TextView tv_course_type;// 课程类型
	@Bind(R.id.tv_item_course_title)
	TextView tv_item_course_title;// 课程名称
	@Bind(R.id.tv_item_course_content)
	TextView tv_item_course_content;// 课程所属班级
	@Bind(R.id.tv_item_address)
	TextView tv_item_address;// 课程地点
	@Bind(R.id.iv_item_course)
	ImageView iv_item_course;// 课程图片
	@Bind(R.id.tv_order_details_price)
	TextView tv_order_details_price;// 课程价格
	@Bind(R.id.tv_discount_code)
	TextView tv_discount_code;// 已使用的优惠券码
	@Bind(R.id.tv_order_descount_reduction)
	TextView tv_order_descount_reduction;// 优惠券减免金额
	@Bind(R.id.tv_actual_payment)
	TextView tv_actual_payment;// 实付金额
	@Bind(R.id.rl_course_address)
	RelativeLayout rl_course_address;// 课程地点区域
	@Bind(R.id.rl_discount_code)
	RelativeLayout discount_code;// 优惠券码区域
	@Bind(R.id.rl_course_detail)
	RelativeLayout rl_course_detail;// 课程详情区域
	@Bind(R.id.tv_teacher_name)
	TextView tvTeacherName;

	@Bind(R.id.empty_layout)
	EmptyLayout empty;

	private OrderDetail orderDetail;
	private OrderDetail.Result orderResult;// 订单
	private String orderId; // 订单ID

	private JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// Any exception while parsing or binding is printed and passed on as a failure with
			// the response object.
			try {
				hideLoading();
				bindOrderDetail(response.toString());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, e, response);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			showError();
			// 点击空布局时重新加载
			empty.setOnLayoutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading();
					requestOrderDetail();
				}
			});

			// A status code of -1 gets the network-error toast, and any other code gets the
			// generic request-failed toast. Parsing errors passed on from onSuccess carry the real
			// HTTP status, so they take the generic branch.
			switch (statusCode) {
			case -1:
				ToastUtil.showNetworkError();
				break;
			default:
				ToastUtil.showRequestFailed();
				break;
			}
		}
	};

	/**
	 * 字段绑定
	 */
	private void bindOrderDetail(String json) {
		orderDetail = new Gson().fromJson(json, OrderDetail.class);
		// Only code 0 fills the views. Any other code just toasts errMsg, with the loading layer
		// already hidden, the views empty and orderResult unchanged, so on a first load a tap on
		// the course area still does nothing.
		if (orderDetail.code == 0) {

			orderResult = orderDetail.result;

			tv_money.setText(orderResult.price);
			tv_order_numer.setText(orderResult.orderNumber);
			tv_order_time.setText(orderResult.orderTime);
			tv_course_type.setText(orderResult.courseType);
			tv_item_course_title.setText(orderResult.courseTitle);
			tv_item_course_content.setText(orderResult.className + "　"
					+ orderResult.startTime);

			// The address row is shown only when the course type equals the offline-course label;
			// for any other type, GONE removes the row from the layout.
			if("线下课".equals(orderResult.courseType)) {
				rl_course_address.setVisibility(View.VISIBLE);
				tv_item_address.setText(orderResult.address);
			}else{
				rl_course_address.setVisibility(View.GONE);
			}

			tvTeacherName.setText(orderResult.teacherName);

			GN100Image.displayImage(orderResult.imgUrl, iv_item_course);

			// All three amounts come from the same price. tv_money shows it bare, while the order
			// price and the actual payment get the currency symbol as a prefix; for example, a
			// price of 99 shows as 99 and as the symbol followed by 99. The discount row is hidden
			// on every successful bind.
			String price_symbol = getResources().getString(R.string.price_symbol);
			tv_order_details_price.setText(price_symbol + orderResult.price);// 订单金额价格
			discount_code.setVisibility(View.GONE);
			tv_actual_payment.setText(price_symbol + orderResult.price);// 实付金额
		} else {
			ToastUtil.showToast(orderDetail.errMsg);
		}
	}

	@Override
	public void initView() {
		go_back.setOnClickListener(this);
		rl_course_detail.setOnClickListener(this);
	}

	@Override
	public void initData() {
		orderId = getIntent().getStringExtra("paid_order_detail");
		showLoading();
		requestOrderDetail();
	}

	/**
	 * 获取订单详情
	 */
	public void requestOrderDetail() {
		GN100Api.getOrderDetail(orderId, "interface/user/orderDetail",
				responseHandler);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_details;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		case R.id.rl_course_detail:
			// Both guards keep a tap made before a successful load from doing anything. The ID is
			// parsed with Integer.parseInt, which throws NumberFormatException for a non-numeric
			// ID, and the screen closes only after the course page is opened.
			if (orderResult != null && orderResult.courseId != null) {
				DispatchService.openCourseDetail(this,
						Integer.parseInt(orderResult.courseId));
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ApiHttpClient.cancelRequests(this);
	}

	public void showLoading() {
		empty.setErrorType(EmptyLayout.NETWORK_LOADING);
	}

	public void showError() {
		empty.setErrorType(EmptyLayout.NETWORK_ERROR);
	}

	public void hideLoading() {
		empty.dismiss();
	}
}
