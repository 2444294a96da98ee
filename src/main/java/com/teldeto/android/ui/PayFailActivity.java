/*
 * Shows the result of a failed payment and offers three exits. Back just closes the screen. Retry
 * passes the OrderDetail from the "pay_fail_orderId" extra to PayOrderActivity. Order details
 * passes that order's id to WaitingToPayOrderDetailActivity. Both forward paths finish this
 * activity, so going back does not return here.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.OrderDetail;

/**
 * 支付失败界面
 */
public class PayFailActivity extends BaseFragmentActivity {
    @Bind(R.id.bt_to_pay_again)
    Button bt_pay;

    @Bind(R.id.go_back)
    RelativeLayout go_back;

    @Bind(R.id.bt_to_order_detail)
    Button to_order_detail;
    private OrderDetail orderDetail;
    @Override
    public void initData() {
        // Despite the key name, the extra must carry a whole serialized OrderDetail, because both
        // forward buttons use this object.
        orderDetail =(OrderDetail)getIntent().getSerializableExtra("pay_fail_orderId");
    }

    @Override
    public void initListeners() {
        bt_pay.setOnClickListener(this);
        go_back.setOnClickListener(this);
        to_order_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.bt_to_pay_again:
                // Sends the same OrderDetail back under "pay_order", so a retry starts from the
                // failed order's data.
                Intent intent = new Intent(this, PayOrderActivity.class);
                intent.putExtra("pay_order", orderDetail);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_to_order_detail:
                Intent intent1 = new Intent(this, WaitingToPayOrderDetailActivity.class);
                // Only the order id goes forward here, read from orderDetail.result.
                intent1.putExtra("waiting_to_pay_order_detail",orderDetail.result.orderId);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result_fail;
    }
}
