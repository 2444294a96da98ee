/*
 * Shows one unpaid order and lets the user pay for it or cancel it. initData reads the order id
 * from the launching intent, shows the loading overlay and requests the order detail.
 * responseHandler parses the reply with Gson into OrderDetail, fills the views, and only then
 * wires the pay and cancel buttons. Paying sends the user to the paid-order screen when the price
 * is "0", otherwise to PayOrderActivity. Cancelling asks for confirmation, posts to the
 * order-status endpoint and swaps in CancelOrderFragment. Leaving by the back button or the back
 * row broadcasts a local update action.
 */
package com.teldeto.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.teldeto.android.fragment.CancelOrderFragment;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 待付款
 */
public class WaitingToPayOrderDetailActivity extends BaseFragmentActivity {

    @Bind(R.id.go_back)
    RelativeLayout go_back;


    @Bind(R.id.tv_money)
    TextView tv_money;

    @Bind(R.id.tv_order_number)
    TextView tv_order_numer;

    @Bind(R.id.tv_order_time)
    TextView tv_order_time;

    @Bind(R.id.tv_course_type)
    TextView tv_course_type;

    @Bind(R.id.tv_item_course_title)
    TextView tv_item_course_title;

    @Bind(R.id.tv_item_course_content)
    TextView tv_item_course_content;

    @Bind(R.id.tv_item_address)
    TextView tv_item_address;

    @Bind(R.id.iv_item_course)
    ImageView iv_item_course;

    @Bind(R.id.tv_order_details_price)
    TextView tv_order_details_price;

    @Bind(R.id.tv_actual_payment)
    TextView tv_actual_payment;

    @Bind(R.id.bt_ok_pay)
    Button bt_ok_pay;

    @Bind(R.id.bt_cancel_pay)
    Button bt_cancel_pay;

    /**
     * Overlay covering the content; showLoading, showError and hideLoading switch its state, and
     * after a failed load a tap on it retries.
     */
    @Bind(R.id.empty_layout)
    EmptyLayout empty;

    @Bind(R.id.rl_order_detail)
    RelativeLayout rl_course_detail;

    @Bind(R.id.rl_course_address)
    RelativeLayout rl_course_address;

    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;

    /**
     * Null until a reply has been parsed; onClick reads it for the pay button, which is only
     * clickable after a successful parse.
     */
    private OrderDetail orderDetail;
    private OrderDetail.Result result;


    /**
     * Taken from the intent extra "waiting_to_pay_order_detail"; used for both the detail request
     * and the cancel request.
     */
    String orderId;

    /**
     * Shared by the first load and every retry, so the retry listener installed in onFailure
     * reuses this same handler.
     */
    private JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Any exception thrown while parsing or filling views is passed to onFailure with the
            // same status code. A malformed body therefore ends on the error overlay with a retry
            // option rather than on a half-filled screen.
            try {
                hideLoading();
                showOrderDetail(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, e, response);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            showError();
            // Installed on each failure, so a tap on the error overlay goes back to the loading
            // state and sends the request again.
            empty.setOnLayoutClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showLoading();
                    loadOrderDetail();
                }
            });

            // A status code of -1 gets the network-error toast; any other code, including a
            // success code whose body failed to parse, gets the generic request-failed toast.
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

    private void showOrderDetail(String json) {
        orderDetail = new Gson().fromJson(json, OrderDetail.class);
        // A code of 0 marks success. Any other code shows the server's errMsg and leaves the pay
        // and cancel buttons without listeners, so they do nothing.
        if (orderDetail.code == 0) {
            bt_ok_pay.setOnClickListener(this);
            bt_cancel_pay.setOnClickListener(this);

            result = orderDetail.result;
            String price_symbol = getResources().getString(R.string.price_symbol);
            // The price is a string appended to the resource symbol: a price of "120" is shown as
            // the price_symbol text followed by 120. The same text is reused for the detail price
            // and the actual payment.
            tv_money.setText(price_symbol + result.price);
            tv_order_numer.setText(result.orderNumber);
            tv_order_time.setText(result.orderTime);
            tv_course_type.setText(result.courseType);
            tv_item_course_title.setText(result.courseTitle);
            // Class name and start time are joined with a full-width space.
            tv_item_course_content.setText(result.className + "　" + result.startTime);
            tvTeacherName.setText(result.teacherName);

            // The address row is shown only when courseType equals this exact literal; every other
            // type, including null, hides it.
            if ("线下课".equals(result.courseType)) {
                rl_course_address.setVisibility(View.VISIBLE);
                tv_item_address.setText(result.address);

            } else {
                rl_course_address.setVisibility(View.GONE);
            }
            GN100Image.loadImage(result.imgUrl, iv_item_course);
            tv_order_details_price.setText(price_symbol + result.price);
            tv_actual_payment.setText(price_symbol + result.price);
        } else {
            ToastUtil.showErrorMessage(orderDetail.errMsg);
        }
    }

    @Override
    public void initListeners() {
        // Back and the course row are wired here; pay and cancel once the order has loaded.
        go_back.setOnClickListener(this);
        rl_course_detail.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // If the extra is absent, orderId is null and that null is sent with the request.
        orderId = getIntent().getStringExtra("waiting_to_pay_order_detail");

        showLoading();
        loadOrderDetail();
    }

    public void loadOrderDetail() {
        GN100Api.requestOrder(orderId, "interface/user/orderDetail", responseHandler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_to_be_paid;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.go_back:
                Intent intent = new Intent();
                intent.setAction("com.gn100.action.update");
                // The broadcast is sent before finish so receivers registered elsewhere in the app
                // can refresh their order lists; onBackPressed sends the same action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
                break;
            case R.id.bt_ok_pay:

                // Only the exact string "0" counts as free. That order skips payment, and its id
                // is sent to OrderDetailActivity under "paid_order_detail" before this screen
                // closes.
                if ("0".equals(orderDetail.result.price)) {
                    // 价格为0，跳转至已支付订单详情页
                    Intent intentP = new Intent(this, OrderDetailActivity.class);
                    Bundle bundleP = new Bundle();
                    bundleP.putSerializable("paid_order_detail", orderId);
                    intentP.putExtras(bundleP);
                    startActivity(intentP);
                    finish();

                } else if (TDevice.isNetworkAvailable()) {
                    Intent intentPay = new Intent(
                            this,
                            PayOrderActivity.class);
                    Bundle bundlePay = new Bundle();
                    // The whole OrderDetail goes in as a Serializable extra, with Jump_from set to
                    // 1. This screen stays open behind the payment screen.
                    bundlePay.putSerializable("pay_order", orderDetail);
                    intentPay.putExtras(bundlePay);
                    intentPay.putExtra("Jump_from", 1);
                    startActivity(intentPay);
                } else {
                    DialogUtil.showDialog(this, "由于网络原因，您的订单无法成功支付哦~");
                }

                break;
            case R.id.rl_order_detail:
                // Both checks are needed because the row is clickable before any reply has
                // arrived. courseId must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                if (result != null && result.courseId != null) {
                    DispatchService.openCourseDetail(this, Integer.parseInt(result.courseId));
                    finish();
                }
                break;
            case R.id.bt_cancel_pay:
                showCancelDialog();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the field is cleared; a dialog still on screen is not dismissed here.
        if (dialog != null)
            dialog = null;
        // Cancels the pending requests tied to this context, so their handlers do not touch views
        // after destruction.
        ApiHttpClient.cancelRequests(this);
    }

    public void showCancelFragment() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in the ll_waiting_to_pay container with a fresh
        // CancelOrderFragment, which can read the order through getOrderDetail.
        ft.replace(R.id.ll_waiting_to_pay, new CancelOrderFragment());
        ft.commit();

    }

    @Override
    public void onBackPressed() {
        // Calling super first finishes the activity; the broadcast still goes out afterwards
        // because the LocalBroadcastManager is app-wide.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("com.gn100.action.update");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Holds the confirmation dialog first, then the progress dialog that replaces it, so the
     * request callbacks dismiss whichever dialog it holds when they run.
     */
    AlertDialog dialog;

    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要取消订单吗？");

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        AlertDialog.Builder builderx = new AlertDialog.Builder(
                                WaitingToPayOrderDetailActivity.this);

                        builderx.setTitle("正在取消...");

                        final ProgressBar progressBar = new ProgressBar(
                                WaitingToPayOrderDetailActivity.this);

                        builderx.setView(progressBar);

                        // Reassigning dialog here means the cancel callbacks dismiss this progress
                        // dialog and not the confirmation dialog.
                        dialog = builderx.show();
                        // The response body is not inspected; any success status counts as
                        // cancelled and swaps in the cancel fragment.
                        GN100Api.requestOrder(orderId, "interface/user/orderstatus", new JsonHttpResponseHandler("UTF-8") {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                dialog.dismiss();
                                ToastUtil.showMessage("取消成功");
                                showCancelFragment();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                dialog.dismiss();

                                switch (statusCode) {
                                    case -1:
                                        ToastUtil.showNetworkError();
                                        break;
                                    default:
                                        ToastUtil.showRequestFailed();
                                        break;
                                }
                            }
                        });

                    }
                });

        // A null listener means "关闭" only closes the dialog and sends no request.
        builder.setNegativeButton("关闭", null);
        dialog = builder.show();

    }

    /**
     * Returns null before the first successful parse.
     */
    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void showLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    public void showError() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void hideLoading() {
        empty.hide();
    }
}
