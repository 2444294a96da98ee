/*
 * Shows a cancelled order's details and lets the user delete the order or jump to its course. All
 * data comes from the hosting activity's order detail. initViews reads that data and finds the
 * views, then bindData fills them, so onCreateView must call them in that order. Deleting asks for
 * confirmation first, then shows a progress dialog kept in a field while the delete request runs.
 * On success it sends a local update broadcast and closes the host; on failure it shows a toast.
 * Tapping the course row opens the course detail and also closes the host.
 */
package com.teldeto.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.OrderDetail;
import com.teldeto.android.controller.DispatchService;
import com.teldeto.android.ui.WaitingToPayOrderDetailActivity;
import com.teldeto.android.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 已取消
 */
public class CancelOrderFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TextView moneyText;
    private TextView orderNumberText;
    
    private TextView orderTimeText;
    private TextView courseTypeText;
    private TextView courseTitleText;
    private TextView courseContentText;
    private TextView addressText;
    private ImageView courseImage;
    private RelativeLayout courseAddressLayout;
    private TextView priceText;
    private Button deleteOrderButton;
    
    WaitingToPayOrderDetailActivity activity;
    private TextView teacherNameText;
    private RelativeLayout courseDetailLayout;
    
    private OrderDetail orderDetail;
    OrderDetail.Result orderResult;
    Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_order_detail_cancel, null);
        
        // initViews must run before bindData because it sets orderResult and every view field that
        // bindData writes to; reversing the calls would dereference null fields.
        initViews();
        bindData();
        
        return rootView;
    }
    
    public void bindData() {

        // 监听点击第一项课程
        courseDetailLayout.setOnClickListener(this);

        // 填充数据
        orderNumberText.setText(orderResult.orderNumber);
        orderTimeText.setText(orderResult.orderTime);
        courseTypeText.setText(orderResult.courseType);
        courseTitleText.setText(orderResult.courseTitle);
        // Class name and start time are joined with a full-width space character rather than an
        // ASCII space.
        courseContentText.setText(orderResult.className + "　" + orderResult.startTime);
        teacherNameText.setText(orderResult.teacherName);
        // The address row is shown only when the course type equals this literal. Any other value,
        // including null, hides the row and leaves addressText unchanged.
        if ("线下课".equals(orderResult.courseType)) {
            courseAddressLayout.setVisibility(View.VISIBLE);
            addressText.setText(orderResult.address);
        } else {
            courseAddressLayout.setVisibility(View.GONE);
        }
        deleteOrderButton.setOnClickListener(this);
        GN100Image.displayImage(orderResult.imgUrl, courseImage);
        // priceText gets the price_symbol string resource prepended to the raw price, while
        // moneyText shows the bare price string.
        priceText.setText(getResources().getString(R.string.price_symbol) + orderResult.price);
        moneyText.setText(orderResult.price);
    }
    
    private void initViews() {
        // 由宿主提供数据
        activity = (WaitingToPayOrderDetailActivity) getActivity(); 
        orderDetail = activity.getOrderDetail();
        orderResult = orderDetail.result;
        
        moneyText = (TextView) rootView.findViewById(R.id.tv_money);
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        orderTimeText = (TextView) rootView.findViewById(R.id.tv_order_time);
        courseTypeText = (TextView) rootView.findViewById(R.id.tv_course_type);
        courseTitleText = (TextView) rootView.findViewById(R.id.tv_item_course_title);
        courseContentText = (TextView) rootView.findViewById(R.id.tv_item_course_content);
        addressText = (TextView) rootView.findViewById(R.id.tv_item_address);
        courseImage = (ImageView) rootView.findViewById(R.id.iv_item_course);
        courseAddressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_course_address);
        priceText = (TextView) rootView.findViewById(R.id.tv_order_details_price);
        deleteOrderButton = (Button) rootView.findViewById(R.id.bt_delete_order);
        courseDetailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_course_detail);
        teacherNameText = (TextView) rootView.findViewById(R.id.tv_teacher_name);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	ButterKnife.unbind(this);
    }
    
    /**
     * 弹出对话框
     */
    public void showDeleteDialog() {
        // The dialog is built on the host activity. The null listener on the negative button means
        // that button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定要删除订单吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 转圈圈
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("正在删除...");
                builder.setView(new ProgressBar(activity));
                // The progress dialog is kept in a field so the asynchronous request callbacks
                // below can dismiss it.
                progressDialog = builder.show();
                
                // Sends the order id to the delete-order endpoint path, with the response decoded
                // as UTF-8.
                GN100Api.requestWithOrderId(orderResult.orderId, 
                        "interface/user/delorder", new JsonHttpResponseHandler("UTF-8") {
                    
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        progressDialog.dismiss();
                        ToastUtil.showToast("删除成功");
                        Intent intent = new Intent();
                        // Other in-app receivers registered for this action can refresh their
                        // order lists. The broadcast is sent before the host finishes, so it still
                        // has a live context.
                        intent.setAction("com.gn100.action.update");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                        activity.finish();
                    }
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable error,
                            JSONObject errorResponse) {
                        progressDialog.dismiss();
                        // A status code of -1 is reported as no network; every other failure code
                        // shows the generic request-failed toast.
                        switch (statusCode) {
                        case -1:
                            ToastUtil.showNoNetwork();
                            break;
                        default:
                            ToastUtil.showRequestFailed();
                            break;
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }
    
    /**
     * One listener serves both the delete button and the course row, because bindData registered
     * this fragment on both.
     */
    @Override
    public void onClick(View v) {
        // 删除订单
        if (v.getId() == R.id.bt_delete_order) {
            showDeleteDialog(); 
        }
        
        // 点击第一项课程
        if (v.getId() == R.id.rl_course_detail) {
            // Nothing happens if the course id is missing. A non-numeric id would make
            // Integer.parseInt throw NumberFormatException.
            if (orderResult != null && orderResult.courseId != null) {
                DispatchService.openCourseDetail(this, Integer.parseInt(orderResult.courseId));
                // The host is finished right after the course detail is launched, so going back
                // skips this order screen.
                getActivity().finish();
            }
        }
    }
}
