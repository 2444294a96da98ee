/*
 * Confirms a completed payment. initData shows the order number and formatted price from the
 * intent extras, notifies PaySuccessObservable so that registered observers such as an open
 * PayOrderActivity can react, and closes any MyOrderActivity. The back and study-center buttons
 * open MainActivity, first asking an existing MainActivity to select index 0. The order button
 * opens the order list instead. Each of these paths finishes this screen.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.observable.PaySuccessObservable;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.UIHelper;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.go_back)
    RelativeLayout rlGoBack;
    @BindView(R.id.btn_to_order)
    TextView btnToOrder;
    @BindView(R.id.btn_to_study_center)
    TextView btnToStudyCenter;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @Override
    public void initView() {
        super.initView();

        rlGoBack.setOnClickListener(this);
        btnToOrder.setOnClickListener(this);
        btnToStudyCenter.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        String orderNumBer = getIntent().getStringExtra("key_order_number");
        String orderPrice = getIntent().getStringExtra("key_order_price");

        tvOrderNumber.setText(String.valueOf("订单号： " + orderNumBer));
        tvPrice.setText(Html.fromHtml("实付款：<font color='#ff4401'>" + NumberUtil.formatPrice(this, orderPrice) + "</font>"));
        // The notification fires each time this screen initializes its data, before
        // MyOrderActivity is closed.
        PaySuccessObservable.getInstance().notifyObservers();
        AppManager.getAppManager().finishActivity(MyOrderActivity.class);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Back falls through to the study-center case, so both return to MainActivity.
            case R.id.go_back:                  // 返回
            case R.id.btn_to_study_center:
                Intent intent = new Intent(this, MainActivity.class);
                // setSelected(0) is applied only when AppManager still holds a MainActivity, and
                // it happens before the intent is started.
                Activity pre = AppManager.getActivity(MainActivity.class);
                if (pre instanceof MainActivity) {
                    ((MainActivity) pre).setSelected(0);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.btn_to_order:
                UIHelper.goToMyOrderActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

}
