/*
 * Shows one order's details, fetched by the id in the launching Intent, and lets the user delete
 * the order. initData puts the empty layout into its loading state and requests the detail.
 * detailHandler then hides that layout and fills the views through renderOrderDetail; on failure
 * it switches the layout to the error state and adds a tap-to-retry listener. The delete button
 * gets its listener only after a successful render. confirmDeleteOrder asks for confirmation,
 * shows a progress dialog and sends the delete request; on success it broadcasts an update and
 * closes the screen.
 */
package com.teldeto.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.EmptyLayout;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *  已取消订单详情页
 */
public class CancelOrderActivity extends BaseFragmentActivity {
    /**
     * These fields are null until the binder runs. rl_course_detail gets its click listener in
     * initListeners.
     */
    @Bind(R.id.go_back) RelativeLayout go_back;
    @Bind(R.id.tv_order_number) TextView tv_order_numer;
    @Bind(R.id.tv_order_time) TextView tv_order_time;
    @Bind(R.id.tv_course_type) TextView tv_course_type;
    @Bind(R.id.tv_item_course_title) TextView tv_item_course_title;
    @Bind(R.id.tv_item_course_content) TextView tv_item_course_content;
    @Bind(R.id.tv_item_address) TextView tv_item_address;
    @Bind(R.id.tv_teacher_name) TextView tvTeacherName;
    @Bind(R.id.iv_item_course) ImageView iv_item_course;
    @Bind(R.id.tv_order_details_price) TextView tv_order_details_price;
    @Bind(R.id.rl_course_address) RelativeLayout rl_course_address;
    @Bind(R.id.tv_money) TextView tv_money;
    @Bind(R.id.bt_delete_order) Button bt_delete_order;
    @Bind(R.id.rl_course_detail) RelativeLayout rl_course_detail;
    @Bind(R.id.empty_layout) EmptyLayout empty; 
    
    /**
     * orderDetail holds the whole parsed response and detailResult its result part. detailResult
     * stays null until a response with code 0 arrives, and onClick checks for that before opening
     * the course.
     */
    private OrderDetail orderDetail;
    private OrderDetail.Result detailResult;
    /**
     * Read from the cancel_order_detail extra in initData and reused unchanged by both the detail
     * request and the delete request.
     */
    String orderId;
    /**
     * Assigned each time the user confirms a delete, and dismissed by whichever delete callback
     * runs.
     */
    Dialog progressDialog;

    /**
     * 返回布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_cancel;
    }

    /**
     * 注册事件
     */
    @Override
    public void initListeners() {
        go_back.setOnClickListener(this);
        rl_course_detail.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("cancel_order_detail");
        
        // showNetworkError sets the empty layout to NETWORK_LOADING. The screen stays in that
        // state until detailHandler hides the layout or switches it to the error state.
        showNetworkError();
        loadOrderDetail();
    }
    
    /**
     * 加载订单详情
     */
    public void loadOrderDetail() {
        GN100Api.requestOrder(orderId, "interface/user/orderDetail",
                detailHandler);
    }

    /**
     * 加载订单详情回调
     */
    private JsonHttpResponseHandler detailHandler = new JsonHttpResponseHandler(
            "UTF-8") {

        /**
         * 成功回调
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                JSONObject content) {
            try {
                // The layout is hidden before rendering. If the render throws, the onFailure call
                // below sets the layout's state again.
                hideEmptyLayout();
                renderOrderDetail(content.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Passed to the JSONObject overload of onFailure overridden below.
                onFailure(statusCode, headers, e, content);
            }
        }

        /**
         * 失败回调
         */
        @Override
        public void onFailure(int statusCode, Header[] headers,
                Throwable throwable, JSONObject errorResponse) {
            // showLoading sets NETWORK_ERROR. The retry listener is set again on every failure. A
            // tap on the layout returns it to NETWORK_LOADING through showNetworkError and repeats
            // the same request with the same handler.
            showLoading();  
            empty.setOnLayoutClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showNetworkError();
                    loadOrderDetail();
                }
            });
            // 不同的失败状态编码进行不同的处理
            switch (statusCode) {
                case -1:
                    ToastUtil.showErrorToast();
                    break;
                default:
                    ToastUtil.showFailureToast();
                    break;
            }
        }
    };

    /**
     * 解析展示数据
     * @param content
     */
    private void renderOrderDetail(String content) {
        // Any exception here, such as a response that does not fit OrderDetail, propagates to
        // detailHandler.onSuccess, which reports it as a failure.
        orderDetail = new Gson().fromJson(content, OrderDetail.class);
        // 解析返回数据成Bean
        if (orderDetail.code == 0) {
            detailResult = orderDetail.result;
            // The delete button is wired only here, so it does nothing until a detail has loaded
            // with code 0.
            bt_delete_order.setOnClickListener(this);

            // 渲染数据
            tv_order_numer.setText(detailResult.orderNumber);
            tv_order_time.setText(detailResult.orderTime);
            tv_course_type.setText(detailResult.courseType);
            tv_item_course_title.setText(detailResult.courseTitle);
            tvTeacherName.setText(detailResult.teacherName);
            // Class name and start time share one line, separated by an ideographic space.
            // Example: className A and startTime 10:00 give A, then U+3000, then 10:00.
            tv_item_course_content.setText(detailResult.className + "\u3000" + detailResult.startTime);
            // Only a course type equal to this exact string shows the address row. Any other
            // value, including null, hides the row with GONE so it takes no space.
            if ("线下课".equals(detailResult.courseType)) {
                rl_course_address.setVisibility(View.VISIBLE);
                tv_item_address.setText(detailResult.address);
            } else {
                rl_course_address.setVisibility(View.GONE);
            }
            GN100Image.loadImage(detailResult.imgUrl, iv_item_course);
            // The total line is the price_symbol resource followed by the raw price text, while
            // tv_money shows the price alone. Example: a price of "99" shows the symbol followed
            // by 99 on the total line, and 99 in tv_money.
            String priceSymbol = this.getResources().getString(R.string.price_symbol);            
            tv_order_details_price.setText(priceSymbol + detailResult.price);
            tv_money.setText(detailResult.price);

        } else {
            // A nonzero code leaves the empty layout hidden and the fields with their layout
            // defaults; the user sees only the server's errMsg.
            ToastUtil.showMessage(orderDetail.errMsg);
        }
    }

    /**
     * 添加点击事件监听
     */
    @Override
    public void onClick(View v) {
        // 判断用户点击的是哪个控件
        if (v.getId() == R.id.go_back) {
            finish();
        }
        if (v.getId() == R.id.bt_delete_order) {
            // 删除订单
            confirmDeleteOrder();
        }
        //跳转到具体课程
        if (v.getId() == R.id.rl_course_detail && this.detailResult != null && this.detailResult.courseId != null) {
            // Ignored until detailResult is set. courseId goes through Integer.parseInt, so it
            // must be a decimal integer string, or the click throws NumberFormatException. After
            // the course opens, this screen closes.
            DispatchService.openCourseDetail(this, Integer.parseInt(this.detailResult.courseId));
            finish();
        }
    }


    /**
     * 销毁请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消当前页面的请求
        ApiHttpClient.cancelRequests(this);
    }

    /**
     * 删除对话框
     */
    public void confirmDeleteOrder() {
        // The confirmation dialog comes first; the progress dialog and the request are created
        // only when its positive button is pressed.
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
        confirmDialog.setMessage("确定要删除订单吗？");
        confirmDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 进度对话框
                        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(
                                CancelOrderActivity.this);
                        progressDialogBuilder.setMessage("正在删除...");
                        // The ProgressBar becomes the dialog's custom view and is shown together
                        // with the message.
                        ProgressBar progressBar = new ProgressBar(
                                CancelOrderActivity.this);
                        progressDialogBuilder.setView(progressBar);
                        progressDialog = progressDialogBuilder.show();

                        GN100Api.requestOrder(orderId,
                                "interface/user/delorder",
                                new JsonHttpResponseHandler("UTF-8") {

                                    @Override
                                    public void onSuccess(int statusCode,
                                            Header[] headers, JSONObject content) {
                                        progressDialog.dismiss();
                                        ToastUtil.showToast("删除成功");
                                        Intent intent = new Intent();
                                        // The update action goes through LocalBroadcastManager, so
                                        // only receivers registered with it inside this app's
                                        // process see it. finish then closes the detail screen.
                                        intent.setAction("com.gn100.action.update");
                                        LocalBroadcastManager.getInstance(
                                                CancelOrderActivity.this).sendBroadcast(
                                                intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(int statusCode,
                                            Header[] headers,
                                            Throwable throwable,
                                            JSONObject errorResponse) {
                                        // Failure only dismisses the dialog and shows a toast. The
                                        // screen stays open, so the user can try the delete again.
                                        progressDialog.dismiss();
                                        // 不同的失败状态编码进行不同的处理
                                        switch (statusCode) {
                                            case -1:
                                                ToastUtil.showErrorToast();
                                                break;
                                            default:
                                                ToastUtil.showFailureToast();
                                                break;
                                        }
                                    }
                                });
                    }
                });
        // A null listener still closes the dialog, because AlertDialog buttons dismiss it after
        // any click.
        confirmDialog.setNegativeButton("关闭", null);
        confirmDialog.show();
    }
    
    public void showNetworkError() {
        empty.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    /**
     * Sets NETWORK_ERROR. onFailure calls this to show the error state that its retry listener is
     * attached to.
     */
    public void showLoading() {
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyLayout() {
        empty.dismiss();
    }

}
