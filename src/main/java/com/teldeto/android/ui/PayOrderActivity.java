/*
 * Shows one unpaid order and takes the user through paying it. initData reads the order id and
 * type from the intent and requests the order info. On success, processData fills the list header
 * (order number and countdown), the footer (total and discount) and the price bar, and starts a
 * one-second countdown. Pressing pay needs a chosen method, rechecks the order with the server,
 * and then either fetches an Alipay signature for AliPayUtils or a WeChat sign for WXPayUtils.
 * Every later request reads orderResult, which the order-info callback sets.
 */
package com.teldeto.android.ui;

import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.CheckAliPay;
import com.teldeto.android.bean.Result;
import com.teldeto.android.bean.mode_order.PayOrderInfoResult;
import com.teldeto.android.bean.mode_order.WXSignResult;
import com.teldeto.android.observable.JoinSuccessObservable;
import com.teldeto.android.observable.PaySuccessObservable;
import com.teldeto.android.util.AliPayUtils;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.util.WXPayUtils;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.SubjectDrawable;
import com.teldeto.android.wxapi.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.Header;

/**
 * Once order content arrives, it registers itself as an Observer of PaySuccessObservable and
 * passes a payment success on to JoinSuccessObservable through update.
 */
public class PayOrderActivity extends BaseActivity implements Observer {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.tv_sure_price)
    TextView tvSurePrice;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.rv_order_info)
    RecyclerView rvOrderInfo;

    /**
     * These values are sent as the order type to getPayOrderInfo; COURSE_ORDER is also the default
     * when the intent carries no type.
     */
    public static final int COURSE_ORDER = 1;  // 课程订单
    public static final int VIP_ORDER = 11;    // 会员订单

    /**
     * Static, so it holds the type read by the most recently initialized instance and can be read
     * without one.
     */
    public static int orderType;

    private TextView tvDiscounValue;
    private TextView tvTotalPrice;
    private RelativeLayout alipay;
    private RelativeLayout weixinPay;

    private ImageView ivAlipayChecked;
    private ImageView ivWeixinChecked;

    private static final int ALIPAY = 0;
    private static final int WEIXIN_PAY = 1;
    private static final int NO_CHOICE = -1;
    /**
     * payType starts at NO_CHOICE; initPay will not continue until a footer row sets ALIPAY or
     * WEIXIN_PAY, and toPay treats anything other than ALIPAY as WeChat.
     */
    private int payType = NO_CHOICE;

    private String orderId;
    private TextView tvOrderNum;
    private TextView tvOrderTime;
    private View headerView;

    private View footerView;
    private Handler mTimeHandler = new Handler();
    /**
     * Seconds left before the order is cancelled, seeded from the order info and decremented by
     * mTimeRunnable.
     */
    private int remainTime;

    /**
     * Null until PayOrderInfoHandler succeeds; the check, Alipay and WeChat requests, processData
     * and update all read it.
     */
    private PayOrderInfoResult.Result orderResult;
    private List<PayOrderInfoResult.CourseInfo> courseInfoList = new ArrayList<>();
    /**
     * The adapter is built over this list when the field is initialized; update later swaps in the
     * server's list rather than filling this one.
     */
    private OrderInfoAdapter orderInfoAdapter = new OrderInfoAdapter(courseInfoList);

    /**
     * Each run decrements remainTime, schedules itself again one second later and redraws the
     * label, so once started it keeps ticking until onDestroy removes it.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            remainTime--;
            mTimeHandler.postDelayed(mTimeRunnable, 1000);
            setRemainTime();
        }
    };


    /**
     * Inflates the list header and footer and looks up their views. initData attaches these views
     * to the adapter and sets listeners on alipay and weixinPay, so this must run before it.
     */
    @Override
    public void initView() {

        goBack.setOnClickListener(this);
        emptyLayout.setOnLayoutClickListener(this);

        rvOrderInfo.setLayoutManager(new LinearLayoutManager(this));
        headerView = View.inflate(this, R.layout.list_item_pay_order_header, null);
        tvOrderNum = (TextView) headerView.findViewById(R.id.tv_order_num);
        tvOrderTime = (TextView) headerView.findViewById(R.id.tv_order_time);

        footerView = View.inflate(this, R.layout.list_item_pay_order_footer, null);
        ivAlipayChecked = (ImageView) footerView.findViewById(R.id.iv_alipay_checked);
        ivWeixinChecked = (ImageView) footerView.findViewById(R.id.iv_weixin_checked);
        tvDiscounValue = (TextView) footerView.findViewById(R.id.tv_discount_value);
        tvTotalPrice = (TextView) footerView.findViewById(R.id.tv_total_price);
        alipay = (RelativeLayout) footerView.findViewById(R.id.rl_alipay);
        weixinPay = (RelativeLayout) footerView.findViewById(R.id.rl_weixin_pay);
        // Clicks on the footer rows reach onClick, which records the chosen payment method.
        alipay.setOnClickListener(this);
        weixinPay.setOnClickListener(this);
    }

    /**
     * Falls back to COURSE_ORDER when the intent has no order type; orderId is passed to the
     * request as read.
     */
    @Override
    public void initData() {

        orderType = getIntent().getIntExtra("order_type_key", COURSE_ORDER);
        orderId = getIntent().getStringExtra("order_id_key");

        pay.setOnClickListener(this);
        alipay.setOnClickListener(this);
        weixinPay.setOnClickListener(this);

        // The header carries the order number and countdown, and the footer carries prices and the
        // payment choice; both sit around the course rows.
        rvOrderInfo.setAdapter(orderInfoAdapter);
        orderInfoAdapter.addHeaderView(headerView);
        orderInfoAdapter.addFooterView(footerView);

        requestOrderInfo();
    }

    /**
     * One handler serves the back, reload and pay buttons and both payment rows; choosing a row
     * sets payType and marks only that row's check image as selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                requestOrderInfo();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.pay:
                initPay();
                break;
            case R.id.rl_alipay: // 选择支付宝
                payType = ALIPAY;
                // 勾选已选择的按钮
                ivWeixinChecked.setSelected(false);
                ivAlipayChecked.setSelected(true);
                break;
            case R.id.rl_weixin_pay: //选择微信
                payType = WEIXIN_PAY;
                // 勾选已选择的按钮
                ivWeixinChecked.setSelected(true);
                ivAlipayChecked.setSelected(false);
                break;
        }
    }

    // 用户选择支付
    private void initPay() {

        if (payType == NO_CHOICE) {
            ToastUtil.showToast(getString(R.string.pay_order_type));
            return;
        }

        requsetCheckOrder();

    }

    /**
     * Shows a wait dialog that cannot be cancelled and that every branch of mHandler hides;
     * mHandler calls toPay when the server reports the order as OK.
     */
    private void requsetCheckOrder() {

        DialogUtil.showWaitDialog(this, "正在提交请稍候...", false);

        GN100Api.checkOrder(orderResult.uniqueOrderId, mHandler);
    }

    /**
     * Asks the server for the Alipay sign and order string for this order; mAliPayHandler passes
     * them to alipay.
     */
    private void requestCheckAliPay() {

        DialogUtil.showWaitDialog(this, "正在获取订单信息...", false);
        GN100Api.checkAliPay(orderResult.uniqueOrderId, orderResult.orderName, mAliPayHandler);
    }

    /**
     * Sends the order name, the order id and the device IP address to get a WeChat sign;
     * mWXHandler hands the result to WXPayUtils.
     */
    private void requestWXSign() {
        DialogUtil.showWaitDialog(this, "正在获取订单信息...", false);
        GN100Api.getWxSign(orderResult.orderName, orderResult.uniqueOrderId, TDevice.getIpAddress(), mWXHandler);
    }


    /**
     * Shows the loading state, which PayOrderInfoHandler then replaces with the order, an error or
     * a no-data message; the reload button calls this too.
     */
    private void requestOrderInfo() {

        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getPayOrderInfo(orderId, orderType, PayOrderInfoHandler);
    }

    /**
     * Fills the views from orderResult and starts the countdown; the first setRemainTime call
     * shows the time at once instead of one second later.
     */
    private void processData() {

        remainTime = orderResult.getIntRemainTime();
        setRemainTime();
        mTimeHandler.postDelayed(mTimeRunnable, 1000);

        tvTotalPrice.setText(String.valueOf(getString(R.string.price_symbol) + orderResult.priceOld));
        tvDiscounValue.setText(String.valueOf("—" + getString(R.string.price_symbol) + orderResult.discountPrice));
        tvOrderNum.setText(String.valueOf(getString(R.string.pay_order_num) + " " + orderResult.orderNumber));
        tvSurePrice.setText(getString(R.string.order_should_price, NumberUtil.formatPrice(this, orderResult.price)));

        // Recolors the price text: characters 0 to 4 get text_66 and the rest get text_ff711b. For
        // a 12-character text, for example, the second span covers indices 5 through 11.
        SpannableStringBuilder tvSurePriceColorBuilder = new SpannableStringBuilder(tvSurePrice.getText().toString());
        ForegroundColorSpan colorBlue = new ForegroundColorSpan(getResources().getColor(R.color.text_66));
        ForegroundColorSpan colorOrange = new ForegroundColorSpan(getResources().getColor(R.color.text_ff711b));
        tvSurePriceColorBuilder.setSpan(colorBlue, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textLenthOfMoney = tvSurePrice.getText().toString().length();
        tvSurePriceColorBuilder.setSpan(colorOrange, 5, textLenthOfMoney, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvSurePrice.setText(tvSurePriceColorBuilder);


        // Only an order with course rows registers for payment success and shows rows; a null or
        // empty orderContent leaves just the header and footer.
        if (orderResult.orderContent != null && orderResult.orderContent.size() > 0) {
            PaySuccessObservable.getInstance().addObserver(this);
            courseInfoList = orderResult.orderContent;
            orderInfoAdapter.update(courseInfoList);
        }
    }

    /**
     * Formats remainTime as zero-padded minutes and seconds, with minutes not capped: 125 gives
     * 02:05 and 3725 gives 62:05. Zero or below shows the expired message instead.
     */
    private void setRemainTime() {

        if (remainTime > 0) {
            int minute = remainTime / 60;
            int second = remainTime % 60;
            String time = (minute < 10 ? "0" + minute : "" + minute) +
                    ":" + (second < 10 ? "0" + second : "" + second);
            tvOrderTime.setText(Html.fromHtml("<font color='#fe8135'>" + time + "</font>" + "后未支付订单将自动取消，请尽快支付"));
        } else {
            tvOrderTime.setText(Html.fromHtml("<font color='#ff00000'>" + "订单已失效" + "</font>"));
        }
    }


    /**
     * Reached only after the server check succeeds. Any payType other than ALIPAY takes the WeChat
     * branch, which first checks that WeChat is installed.
     */
    private void toPay() {
        if (payType == ALIPAY) {
            requestCheckAliPay();
        } else {
            if (!Constants.isInstallWX(this)) {
                ToastUtil.showToast("请先安装微信");
                return;
            }
            requestWXSign();
        }
    }

    // 支付宝支付
    private void alipay(String sign, String orderInfo) {

        AliPayUtils aliPayUtils = new AliPayUtils(this);
        aliPayUtils.pay(orderInfo, sign);

        aliPayUtils.setPayResult(new AliPayUtils.PayResultListener() {
            @Override
            public void paySuccess() {
                UIHelper.goToPaySuccess(PayOrderActivity.this, orderResult.orderNumber, orderResult.price);
            }

            @Override
            public void payFailure() {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * A parse failure and a non-OK result both leave emptyLayout in NODATA with a message; only an
     * OK result with a body hides it, stores orderResult and calls processData.
     */
    private TextHttpCallback PayOrderInfoHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            PayOrderInfoResult result = StringUtil.jsonToObject(responseString, PayOrderInfoResult.class);
            if (result == null) {
                emptyLayout.setNoDataContent("服务器出错");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                return;
            }

            if (result.OK() && result.result != null) {
                emptyLayout.setVisibility(View.GONE);

                orderResult = result.result;
                processData();                  // 展示订单数据
            } else {
                emptyLayout.setNoDataContent(result.errMsg);
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        }
    };

    /**
     * Handles the order check. Every branch hides the wait dialog; an OK result goes on to toPay,
     * a non-OK one shows the server's errMsg, and an unparsable one shows a generic message.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.net_lost));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            DialogUtil.hideWaitDialog();
            Result result = StringUtil.jsonToObject(responseString, Result.class);
            if (result != null && result.OK()) {
                toPay();
            } else if (result != null) {
                ToastUtil.showToast(result.errMsg);
            } else {
                ToastUtil.showToast("获取订单信息失败");
            }
        }
    };

    /**
     * A null or non-OK sign result shows an error tip; otherwise result.result goes to
     * WXPayUtils.pay.
     */
    private TextHttpCallback mWXHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.net_lost));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {

            DialogUtil.hideWaitDialog();
            WXSignResult result = StringUtil.jsonToObject(responseString, WXSignResult.class);
            if (result != null && result.OK()) {
                WXPayUtils.pay(PayOrderActivity.this, result.result);
            } else {
                ToastUtil.showErrorInfoTip("获取订单信息失败");
            }
        }
    };

    /**
     * On an OK result, the sign and orderInfo inside result.result go to alipay; otherwise an
     * error tip is shown.
     */
    private TextHttpCallback mAliPayHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getString(R.string.net_lost));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            DialogUtil.hideWaitDialog();
            CheckAliPay result = StringUtil.jsonToObject(responseString, CheckAliPay.class);
            if (result != null && result.OK()) {
                alipay(result.result.sign, result.result.orderInfo);
            } else {
                ToastUtil.showErrorInfoTip("获取订单信息失败");
            }
        }
    };

    /**
     * Runs when PaySuccessObservable notifies and passes the object_id of the first course row on
     * to JoinSuccessObservable.
     */
    @Override
    public void update(Observable o, Object arg) {
        // 更新单课
        JoinSuccessObservable.getInstance().notifyObservers(orderResult.orderContent.get(0).object_id);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    /**
     * Binds each CourseInfo to list_item_pay_order: the old price with the currency symbol, the
     * class name, and the course title preceded by a subject badge.
     */
    private class OrderInfoAdapter extends BaseQuickAdapter<PayOrderInfoResult.CourseInfo, BaseViewHolder> {

        public OrderInfoAdapter(List<PayOrderInfoResult.CourseInfo> data) {
            super(R.layout.list_item_pay_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayOrderInfoResult.CourseInfo item) {

            helper.setText(R.id.tv_price, String.valueOf(getString(R.string.price_symbol) + item.price_old));
            helper.setText(R.id.tv_class_name, item.className);

            TextView tvCourseName = helper.getView(R.id.tv_course_name);

            // The ImageSpan replaces character 0 with the SubjectDrawable. With a subject name the
            // text starts with two spaces, so one space stays between the badge and the title;
            // without one, the title follows the image directly.
            String space = TextUtils.isEmpty(item.subjectName) ? " " : "  ";
            SpannableString spanString = new SpannableString(String.valueOf(space + item.courstTitle));
            spanString.setSpan(new ImageSpan(new SubjectDrawable(PayOrderActivity.this, item.subjectName), ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCourseName.setText(spanString);
        }

        /**
         * Replaces the adapter's data list with the given list instead of copying into it, then
         * redraws every row.
         */
        public void update(List<PayOrderInfoResult.CourseInfo> homeInfoList) {
            mData = homeInfoList;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null until the order info has loaded.
     */
    public PayOrderInfoResult.Result getOrderResult() {
        return orderResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止倒计时
        mTimeHandler.removeCallbacks(mTimeRunnable);
        PaySuccessObservable.getInstance().deleteObserver(this);
    }
}
