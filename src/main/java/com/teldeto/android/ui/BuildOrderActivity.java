/*
 * Builds a purchase order for the courses passed in the launching intent. It first asks the server
 * for order information, then for the coupons and cash vouchers usable on that order, and finally
 * submits the order with the chosen discounts. Network callbacks chain these steps, so orderData
 * must be set by the order-info callback before the discount callback, the dialogs or the submit
 * button read it. One coupon (picked from the pack list or typed as a code) and any number of
 * vouchers can apply together, and setData recomputes the discount and the amount due from
 * currentCoupon and voucherPrice after each change. Two bottom dialogs are built lazily and
 * reused, and one DiscountAdapter is shared between the coupon list and the voucher list.
 */
package com.teldeto.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.Address;
import com.teldeto.android.bean.OrderCourse;
import com.teldeto.android.bean.mode_order.AddOrderParams;
import com.teldeto.android.bean.mode_order.DiscountResult;
import com.teldeto.android.bean.mode_order.OrderDetail;
import com.teldeto.android.bean.mode_order.OrderInfoResult;
import com.teldeto.android.bean.mode_order.UseCouponCodeResult;
import com.teldeto.android.observable.JoinSuccessObservable;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.NumberUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;
import com.teldeto.android.widget.SubjectDrawable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @desc : 生成订单页面
 */
public class BuildOrderActivity extends BaseActivity {
    /**
     * Log tag, used when the order-info response cannot be parsed.
     */
    private static final String TAG = BuildOrderActivity.class.getName();

    /**
     * 优惠劵
     */
    private static final int COUPON = 1;
    /**
     * 优惠劵 码
     */
    private static final int COUPON_CODE = 2;
    /**
     * 代金券
     */
    private static final int VOUCHER = 3;
    /**
     * Order kind handed to the payment screen when the created order still has a price to pay.
     */
    private static final int COURSE_TYPE = 1;

    /**
     * Login uid read in initData; sent as an int for order info and order creation, but as a
     * string for the discount and coupon-code lookups.
     */
    private int uid;
    /**
     * initData adds this view to the adapter, so initView must already have inflated it when
     * initData runs.
     */
    private View headerView;
    private View footerView;
    private RelativeLayout rlAddressDetail;
    private TextView tvNewAddress;
    private TextView tvAddressee;
    private TextView tvPhone;
    private TextView tvAddressDetail;
    private TextView tvCouponInfo;
    private TextView tvCouponValue;
    private RecyclerView rvCoupon;
    private TextView tvTotalPrice;
    private TextView tvVoucherInfo;
    private TextView tvVoucherCount;
    private TextView tvCouponCodeInfo;
    private TextView tvCouponCodeValue;
    private TextView tvDiscountValue;
    /**
     * -1 when no coupon applies, COUPON when currentCoupon is an item of couponPackList, and
     * COUPON_CODE when it was built from a typed code; setData uses it to pick the header row or
     * the footer row for the coupon text.
     */
    private int couponType = -1;
    /**
     * 已选代金券  总价
     */
    private String voucherPrice = "0";
    /**
     * Starts empty and is replaced by orderData.courseInfo once the discount response arrives,
     * when that list is non-null.
     */
    private List<OrderInfoResult.CourseInfo> allCourseInfo = new ArrayList<>();
    /**
     * Assigned straight from the discount response, so it can become null; processData checks for
     * null before reading it.
     */
    private List<DiscountResult.Discount> couponPackList = new ArrayList<>();
    /**
     * Replaced only when the response carries a non-null voucher list; otherwise it stays an empty
     * list.
     */
    private List<DiscountResult.Discount> voucherList = new ArrayList<>();
    /**
     * The confirmed voucher set. While the voucher dialog is open, the isSelected flags on
     * voucherList hold the pending choice, and cancelling rebuilds those flags from this list.
     */
    private List<DiscountResult.Discount> selectVoucherList = new ArrayList<>();
    private OrderInfoResult.ResultBean orderData;
    /**
     * The applied coupon: either an element of couponPackList or a Discount built from a
     * coupon-code response.
     */
    private DiscountResult.Discount currentCoupon;
    private OrderInfoAdapter orderInfoAdapter;
    /**
     * Courses read from the "key_course_info" extra; sent as-is for order info and looped over
     * when the order is created.
     */
    private ArrayList<? extends OrderCourse> gn100CourseInfo;
    /**
     * Running count of flagged vouchers. Each tap in the dialog changes it by one, and a cancel
     * resets it to the size of selectVoucherList.
     */
    private int selectVoucherCount;
    /**
     * Position of the flagged pack coupon in the dialog list, or -1 when none is flagged.
     */
    private int couponIndex = -1;
    /**
     * Created on the first dialog show and afterwards only has its list swapped, so it serves both
     * the coupon list and the voucher list.
     */
    private DiscountAdapter discountAdapter;
    private TextView tvCouponTitle;
    private TextView tvCouponCount;
    private TextView btnConfirm;
    private RelativeLayout rlNoData;
    private RelativeLayout rlVoucher;
    private RelativeLayout rlCouponCode;
    private RelativeLayout rlEditAddress;
    private LinearLayout llAddress;
    private RelativeLayout rlCouponInfo;
    /**
     * Total discount as a string, written by setData, capped at the order total and sent as
     * orderDiscountPrice.
     */
    private String discountPrice;
    /**
     * Request code for the address editor; onActivityResult matches it to pick up the returned
     * address.
     */
    private static final int ADDRESS_REQUEST_CODE = 0xabd;
    /**
     * Created on the first tap of the coupon-code row and reused afterwards.
     */
    private Dialog mCouponCodeDialog;
    private Dialog mCouponDialog;
    /**
     * Null until the coupon-code dialog is first created, which is why the confirm handler checks
     * it before clearing it.
     */
    private EditText etCouponCode;
    private ImageView ivClean;

    @BindView(R.id.rv_order_info)
    RecyclerView rvOrderInfo;
    @BindView(R.id.tv_sure_price)
    TextView tvSurePrice;
    @BindView(R.id.tv_to_order)
    TextView tvToOrder;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Start of the load chain; orderInfoHandler continues it. Also used as the retry action when
     * loading order info fails.
     */
    private void requestGN100() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        GN100Api.getOrderInfo(uid, 1, gn100CourseInfo, orderInfoHandler);
    }

    private void requestAddOrder() {
        // The wait dialog cannot be cancelled here; addOrderHandler hides it in both its success
        // and failure paths.
        DialogUtil.showWaitDialog(this, getString(R.string.order_tip_building_order), false);
        AddOrderParams params = new AddOrderParams();
        params.orderDiscountPrice = discountPrice;
        params.objectArray = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        String couponIds = "";
        // A coupon of type 4 is sent by its fk_discount id in the discount field; any other coupon
        // is sent by its code in the code list.
        if (currentCoupon != null && currentCoupon.getIntType() == 4) {
            couponIds = currentCoupon.fk_discount;
        } else {
            if (currentCoupon != null) {
                codes.add(currentCoupon.fk_discount_code);
            }
        }
        // Voucher codes follow the coupon code. Example: coupon code A with vouchers B and C gives
        // the list [A, B, C].
        for (int i = 0; i < selectVoucherList.size(); i++) {
            codes.add(selectVoucherList.get(i).fk_discount_code);
        }

        // Each course entry shares the same codes list instance and the same discount id, so every
        // course carries identical discount data.
        for (int i = 0; i < gn100CourseInfo.size(); i++) {
            AddOrderParams.Course courses = new AddOrderParams.Course();
            courses.objectId = gn100CourseInfo.get(i).objectId;
            courses.ext = gn100CourseInfo.get(i).ext;
            courses.code = codes;
            courses.discount = couponIds;
            params.objectArray.add(courses);
        }
        params.userId = uid;
        GN100Api.getMakeCourseOrder(params, addOrderHandler);
    }

    /**
     * 根据用户 id 与 课程信息id 获取可用的优惠券列表
     *
     * @param objectId
     */
    private void requestAvailableDiscount(String objectId) {
        // uid is turned into a string by concatenation for this call.
        GN100Api.getAvailableDiscount(objectId, uid + "", availableDiscountHandler);
    }

    @Override
    public void initData() {
        uid = UserManager.getInstance().getLoginUid();
        // The course list arrives serialized; it is cast without a check to the list type the
        // requests expect.
        gn100CourseInfo = (ArrayList<? extends OrderCourse>) getIntent().getSerializableExtra("key_course_info");
        orderInfoAdapter = new OrderInfoAdapter(allCourseInfo);
        // Header and footer are attached before the adapter is set on the RecyclerView.
        orderInfoAdapter.addHeaderView(headerView);
        orderInfoAdapter.addFooterView(footerView);
        rvOrderInfo.setAdapter(orderInfoAdapter);
        requestGN100();
    }

    /**
     * Inflates the header (address and coupon rows) and footer (total, vouchers, coupon code,
     * discount) by hand, because they are added to the adapter rather than bound by ButterKnife.
     */
    @Override
    public void initView() {
        // headerview
        headerView = View.inflate(this, R.layout.list_item_add_order_header, null);
        llAddress = headerView.findViewById(R.id.ll_address);
        rlEditAddress = headerView.findViewById(R.id.rl_edit_address);
        tvAddressee = headerView.findViewById(R.id.tv_addressee);
        tvPhone = headerView.findViewById(R.id.tv_phone);
        tvAddressDetail = headerView.findViewById(R.id.tv_address_detail);
        tvNewAddress = headerView.findViewById(R.id.tv_new_address);
        rlAddressDetail = headerView.findViewById(R.id.rl_address_detail);
        rlCouponInfo = headerView.findViewById(R.id.rl_coupon_info);
        tvCouponInfo = headerView.findViewById(R.id.tv_coupon_info);
        tvCouponValue = headerView.findViewById(R.id.tv_coupon_value);
        // footerview
        footerView = View.inflate(this, R.layout.list_item_add_order_footer, null);
        tvTotalPrice = footerView.findViewById(R.id.tv_total_price);
        rlVoucher = footerView.findViewById(R.id.rl_voucher);
        tvVoucherInfo = footerView.findViewById(R.id.tv_voucher_info);
        tvVoucherCount = footerView.findViewById(R.id.tv_voucher_count);
        tvCouponCodeInfo = footerView.findViewById(R.id.tv_coupon_code_info);
        tvCouponCodeValue = footerView.findViewById(R.id.tv_coupon_code_value);
        rlCouponCode = footerView.findViewById(R.id.rl_coupon_code);
        tvDiscountValue = footerView.findViewById(R.id.tv_discount_value);
        // Only back and the coupon row get listeners here. The submit, voucher, coupon-code and
        // address rows are wired in processData, after orderData exists.
        goBack.setOnClickListener(this);
        rlCouponInfo.setOnClickListener(this);
        rvOrderInfo.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 显示已选代金券数量与可优惠金额
     */
    private void updateVoucherSelectUI() {
        // The count and amount are wrapped in font tags so Html.fromHtml draws them highlighted
        // inside the sentence.
        tvCouponCount.setText(Html.fromHtml("已选中<font color='#12b7f5'>" + selectVoucherCount + "</font>张现金券，可优惠<font color='#12b7f5'>" + NumberUtil.formatPrice(voucherPrice) + "</font>元。"));
    }

    /**
     * 如果 代金券选中的价格大于实际总额, 把未选中的代金券列表  置灰
     */
    private void updateVoucherEnable() {
        // Example: total 100, coupon 20 and vouchers 70 gives 90 < 100, so all vouchers stay
        // enabled. Adding a 10 voucher makes 100, which is not below 100, so the unselected
        // vouchers are disabled while the selected ones stay enabled so they can be deselected.
        boolean isEnable = NumberUtil.add(voucherPrice, getCouponPrice()) < NumberUtil.stringToDouble(orderData.totalPrice);
        for (DiscountResult.Discount dis : voucherList) {
            dis.isEnable = isEnable || dis.isSelected;
        }
    }

    /**
     * 当前优惠劵 各课程优惠金额 之和
     *
     * @return
     */
    private String getCouponPrice() {
        // Sums the per-course discountPrice values rather than discount_value. Example: course
        // discounts 5 and 7.5 give a total of 12.5, formatted after each addition. Returns "0"
        // when there is no coupon or no course breakdown.
        String price = "0";
        if (currentCoupon != null && currentCoupon.coursePrice != null) {
            for (DiscountResult.CoursePrice cp : currentCoupon.coursePrice) {
                price = NumberUtil.formatPrice(NumberUtil.add(price, cp.discountPrice));
            }
        }
        return price;
    }

    /**
     * Three cases: an address is required and complete, so the details are shown; an address is
     * required but incomplete, so the "new address" prompt is shown; or no address is required, so
     * the whole block is hidden.
     */
    private void fillAddressUI() {
        llAddress.setVisibility(View.VISIBLE);
        if (orderData.isAddress == 1 && isHaveAddress()) {
            rlAddressDetail.setVisibility(View.VISIBLE);
            tvNewAddress.setVisibility(View.GONE);
            // Province, city, street and remark are joined with no separator.
            String address = orderData.addressInfo.province + orderData.addressInfo.city +
                    orderData.addressInfo.address + orderData.addressInfo.getRemark();
            tvAddressDetail.setText(getString(R.string.order_address, address));
            tvPhone.setText(orderData.addressInfo.tel);
            tvAddressee.setText(orderData.addressInfo.receiverUser);
        } else if (orderData.isAddress == 1 && !isHaveAddress()) {
            rlAddressDetail.setVisibility(View.GONE);
            tvNewAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Complete means phone, street and receiver are all non-null; province and city are not
     * checked.
     */
    private boolean isHaveAddress() {
        return orderData != null && orderData.addressInfo != null && orderData.addressInfo.tel != null &&
                orderData.addressInfo.address != null && orderData.addressInfo.receiverUser != null;
    }

    /**
     * 查询可用优惠劵 和 代金券
     */
    private TextHttpCallback availableDiscountHandler = new TextHttpCallback() {
        // A parse failure of the response is handled inside processData.
        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            processData(res);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // The retry re-requests only the discounts, because orderData is already set at this
            // point.
            emptyLayout.setOnLayoutClickListener(v -> requestAvailableDiscount(orderData.objectId));
        }
    };
    /**
     * create order 后 返回orderID
     */
    private TextHttpCallback addOrderHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            DialogUtil.hideWaitDialog();
            OrderDetail detail = StringUtil.jsonToObject(res, OrderDetail.class);
            // A null parse result, a null result body or a non-OK status all count as a failed
            // order.
            if (detail == null || detail.result == null || !detail.OK()) {
                ToastUtil.showToast("创建订单失败");
                return;
            }
            OrderDetail.Result orderDetail = detail.result;
            // A positive price closes any open MyOrderActivity and CourseDetailActivity, then
            // opens payment for the new orderId. A price of zero or less means the order is
            // complete: observers are told the first course's id and the pay-success screen opens.
            if (orderDetail.getDoublePrice() > 0) {
                AppManager.getAppManager().finishActivity(MyOrderActivity.class);
                AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
                UIHelper.goToPayOrderActivity(BuildOrderActivity.this, COURSE_TYPE, orderDetail.orderId);
            } else {
                // 刷ui
                JoinSuccessObservable.getInstance().notifyObservers(gn100CourseInfo.get(0).objectId);
                ToastUtil.showToast("报名成功");
                // 0元购 购买成功
                UIHelper.goToPaySuccess(BuildOrderActivity.this, detail.result.orderNumber, detail.result.price);
            }
            // Reached in both branches, so this screen closes whenever an order is created.
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast(getResources().getString(R.string.net_lost));
        }
    };

    private TextHttpCallback orderInfoHandler = new TextHttpCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            OrderInfoResult orderInfo = StringUtil.jsonToObject(res, OrderInfoResult.class);
            if (orderInfo == null) {
                emptyLayout.setNoDataContent("获取订单信息失败");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
                TLog.log(TAG, res);
                return;
            }
            if (orderInfo.OK() && orderInfo.result != null) {
                orderData = orderInfo.result;
                // The discount request needs orderData.objectId, so it starts only after this
                // response is accepted.
                requestAvailableDiscount(orderData.objectId);
            } else {
                // The server's error message is shown as the empty-state text.
                emptyLayout.setNoDataContent(orderInfo.errMsg);
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // Retry restarts the whole chain from the order-info request.
            emptyLayout.setOnLayoutClickListener(v -> requestGN100());
        }
    };

    /**
     * 优惠券/优惠码 默认选中第一个优惠券
     *
     * @param res
     */
    private void processData(String res) {
        // Second stage of loading: stores the discount lists, preselects a coupon and fills the
        // whole screen from orderData.
        DiscountResult discountResult = StringUtil.jsonToObject(res, DiscountResult.class);
        if (discountResult == null) {
            emptyLayout.setNoDataContent("获取优惠信息失败");
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        // The loading layer is hidden only after the discount response parses.
        emptyLayout.setVisibility(View.GONE);
        if (discountResult.result != null) {
            couponPackList = discountResult.result.discountPack;
            if (discountResult.result.cashCoupon != null) {
                voucherList = discountResult.result.cashCoupon;
            }
        }

        // The first pack coupon is applied and flagged, and couponIndex 0 matches it, so the
        // dialog opens with that item checked.
        if (couponPackList != null && couponPackList.size() > 0) {
            rlCouponInfo.setVisibility(View.VISIBLE);
            currentCoupon = couponPackList.get(0);
            currentCoupon.isSelected = true;
            couponIndex = 0;
            couponType = COUPON;
        } else {
            rlCouponInfo.setVisibility(View.GONE);
        }
        // These listeners are wired only now, because their handlers read orderData.
        tvToOrder.setOnClickListener(this);
        if (orderData.courseInfo != null) {
            allCourseInfo = orderData.courseInfo;
        }
        rlVoucher.setOnClickListener(this);
        rlCouponCode.setOnClickListener(this);
        rlEditAddress.setOnClickListener(this);
        // update swaps the adapter's list for the new one instead of copying items into it.
        orderInfoAdapter.update(allCourseInfo);
        tvTotalPrice.setText(getString(R.string.price_symbol) + orderData.totalPrice);
        fillAddressUI();
        setData();
    }

    /**
     * 设置优惠券，优惠码，优惠券包，代金券金额显示
     * 更新底部应付金额之类的
     */
    private void setData() {
        // Rebuilt from zero on every call, so the result depends only on currentCoupon,
        // voucherPrice and orderData.totalPrice.
        discountPrice = "0";
        if (currentCoupon != null) {
            if (couponType == COUPON) {
                // A pack coupon is shown in the header row and the code row is cleared; a code
                // coupon is shown in the footer row and the header row is cleared.
                tvCouponValue.setText(String.valueOf("满" + currentCoupon.min_fee + "减" + currentCoupon.discount_value));
                tvCouponInfo.setText(currentCoupon.name);
                tvCouponCodeValue.setText(null);
                tvCouponCodeInfo.setText(null);
            } else {
                tvCouponCodeValue.setText(currentCoupon.fk_discount_code);
                tvCouponCodeInfo.setText(getString(R.string.order_coupon_value, currentCoupon.price));
                tvCouponInfo.setText(null);
                tvCouponValue.setText(null);
            }
            // The coupon's share comes from getCouponPrice, the per-course sum, not from
            // discount_value.
            discountPrice = String.valueOf(NumberUtil.add(discountPrice, getCouponPrice()));
        } else {
            tvCouponCodeValue.setText(null);
            tvCouponCodeInfo.setText(null);
            tvCouponInfo.setText(null);
            tvCouponValue.setText(null);
        }
        discountPrice = String.valueOf(NumberUtil.add(discountPrice, voucherPrice));
        // Example: total 50, coupon 30 and vouchers 40 gives 70, which is replaced by the total
        // string "50".
        if (NumberUtil.stringToDouble(discountPrice) > NumberUtil.stringToDouble(orderData.totalPrice)) {
            discountPrice = orderData.totalPrice;
        }
        if (NumberUtil.stringToDouble(discountPrice) > 0) {
            tvDiscountValue.setText(String.valueOf("— " + NumberUtil.formatPrice(this, discountPrice)));
        } else {
            tvDiscountValue.setText("");
        }
        if (selectVoucherCount > 0) {
            tvVoucherCount.setText(String.valueOf("已选" + selectVoucherCount + "张"));
            tvVoucherInfo.setText(String.valueOf("可优惠 " + NumberUtil.formatPrice(this, voucherPrice)));

        } else {
            tvVoucherCount.setText("");
            tvVoucherInfo.setText("");
        }
        // The amount due is floored at zero.
        double price = NumberUtil.subtract(orderData.totalPrice, discountPrice);
        if (price < 0) {
            price = 0;
        }
        tvSurePrice.setText(getString(R.string.order_should_price,
                NumberUtil.formatPrice(this, price)));
        SpannableStringBuilder style = new SpannableStringBuilder(tvSurePrice.getText().toString());
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_66));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_ff711b));
        // The split at index 5 is fixed, so changing the order_should_price text changes which
        // characters take each colour.
        style.setSpan(blackSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(redSpan, 5, tvSurePrice.getText().toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvSurePrice.setText(style);
    }

    /**
     * One handler serves the activity views and the views inside both dialogs, told apart by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean:
                etCouponCode.getText().clear();
                break;
            case R.id.rl_cancel:
                mCouponDialog.dismiss();
                // The cancel button's tag was set by showCouponDialog. For the voucher list, the
                // pending taps are thrown away; cancelling the coupon list only dismisses the
                // dialog.
                if ((int) btnConfirm.getTag() == VOUCHER) {
                    voucherPrice = "0";
                    for (int i = 0; i < voucherList.size(); i++) {
                        boolean isSelect = false;
                        for (int j = 0; j < selectVoucherList.size(); j++) {
                            // Matching is by object identity. Example: confirmed {A} and B tapped
                            // in the dialog: cancel clears B's flag, voucherPrice returns to A's
                            // value and the count returns to 1.
                            if (selectVoucherList.get(j) == voucherList.get(i)) {
                                isSelect = true;
                                voucherPrice = "" + NumberUtil.add(voucherPrice, voucherList.get(i).discount_value);
                                break;
                            }
                        }
                        voucherList.get(i).isSelected = isSelect;
                    }
                    selectVoucherCount = selectVoucherList.size();
                }
                break;
            case R.id.rl_edit_address:
                // Opens the address editor with the current address; the result comes back in
                // onActivityResult.
                UIHelper.gotoReceiveInfoActivity(this, orderData.addressInfo, ADDRESS_REQUEST_CODE);
                break;
            case R.id.rl_coupon_code:
                toUseCouponCode();
                break;
            case R.id.rl_code_cancel:
                mCouponCodeDialog.dismiss();
                break;
            case R.id.btn_code_confirm:
                // Confirming empty input removes a coupon that came from a code; with no code
                // coupon applied it only shows a hint toast.
                if (TextUtils.isEmpty(etCouponCode.getText().toString().trim())) {
                    if (couponType == COUPON_CODE) {
                        currentCoupon = null;
                        couponType = -1;
                        setData();
                        mCouponCodeDialog.dismiss();
                    } else {
                        ToastUtil.showToast(getString(R.string.order_tip_user_input));
                    }
                    return;
                }
                requestCouponCode();
                break;
            case R.id.rl_coupon_info:
                showCouponDialog(COUPON);
                break;
            case R.id.rl_voucher:
                // Enabled states are refreshed first so that the list reflects the current coupon
                // and vouchers when it appears.
                updateVoucherEnable();
                showCouponDialog(VOUCHER);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The tag tells whether the coupon list or the voucher list is being confirmed.
                if ((int) v.getTag() == COUPON) {
                    // With nothing flagged, only a pack coupon is removed; a coupon applied from a
                    // code is kept.
                    if (couponIndex == -1) {
                        if (couponType == COUPON) {
                            currentCoupon = null;
                        }
                    } else {
                        // Picking a pack coupon replaces any code coupon, and the typed code is
                        // cleared so it does not linger in the input.
                        currentCoupon = couponPackList.get(couponIndex);
                        couponType = COUPON;
                        if (etCouponCode != null) {
                            etCouponCode.getText().clear();
                        }
                    }
                } else {
                    // The confirmed voucher set is rebuilt from the isSelected flags the dialog
                    // taps left on voucherList.
                    selectVoucherList.clear();
                    if (selectVoucherCount > 0) {
                        for (DiscountResult.Discount d : voucherList) {
                            if (d.isSelected) {
                                selectVoucherList.add(d);
                            }
                        }
                    }
                }
                setData();
                mCouponDialog.dismiss();
                break;
            case R.id.tv_to_order:
                // 课程需要收件地址但尚未填写时提示用户
                if (orderData.isAddress == 1 && !isHaveAddress()) {
                    ToastUtil.showToast("该课程需要填写收件地址");
                } else {
                    requestAddOrder();
                }

                break;
        }
    }

    /**
     * The dialog's view fields are assigned in onCreate, which Dialog runs on its first show(), so
     * show() must come before the title, count and list views are used below.
     */
    private void showCouponDialog(int type) {
        if (mCouponDialog == null) {
            mCouponDialog = new Dialog(this, R.style.picture_selection_dialog) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    View view = getLayoutInflater().inflate(R.layout.dialog_commit_order_coupon, null);
                    tvCouponTitle = view.findViewById(R.id.tv_title);
                    tvCouponTitle.getPaint().setFakeBoldText(true);
                    tvCouponCount = view.findViewById(R.id.tv_coupon_count_and_price);
                    rvCoupon = view.findViewById(R.id.rv_coupon);
                    rvCoupon.setLayoutManager(new LinearLayoutManager(BuildOrderActivity.this));
                    btnConfirm = view.findViewById(R.id.btn_confirm);
                    rlNoData = view.findViewById(R.id.rl_no_data);
                    RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
                    rlCancel.setOnClickListener(BuildOrderActivity.this);
                    btnConfirm.setOnClickListener(BuildOrderActivity.this);
                    setDialog(this, view);
                }
            };
        }
        mCouponDialog.show();
        List<DiscountResult.Discount> data = new ArrayList<>();
        if (type == COUPON) {
            tvCouponTitle.setText("可选优惠");
            tvCouponCount.setText("");
            // data is the field list itself, so taps in the adapter change the same Discount
            // objects that requestAddOrder and setData read.
            data = couponPackList;
        }
        if (type == VOUCHER) {
            tvCouponTitle.setText("代金券");
            updateVoucherSelectUI();
            data = voucherList;
        }
        // The tag carries the dialog type to the confirm and cancel handlers.
        btnConfirm.setTag(type);
        if (data.size() > 0) {
            rlNoData.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.VISIBLE);
        }
        // A single adapter is reused; on later shows only its list is swapped.
        if (discountAdapter == null) {
            discountAdapter = new DiscountAdapter(data);
            rvCoupon.setAdapter(discountAdapter);
        } else {
            discountAdapter.update(data);
        }

    }

    /**
     * Pins the dialog to the bottom and stretches it to the full display width.
     */
    private void setDialog(Dialog dialog, View view) {
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Point point = new Point();
        display.getSize(point);
        lp.width = point.x;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 显示优惠码输入对话框
     */
    private void toUseCouponCode() {
        // Lazily creates the code-entry dialog, wiring its buttons and the clear icon to this
        // activity's onClick.
        if (mCouponCodeDialog == null) {
            mCouponCodeDialog = new Dialog(this, R.style.picture_selection_dialog) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    View view = getLayoutInflater().inflate(R.layout.dialog_commit_order_coupon_code, null);
                    TextView btnCodeConfirm = view.findViewById(R.id.btn_code_confirm);
                    RelativeLayout rlCodeCancel = view.findViewById(R.id.rl_code_cancel);
                    etCouponCode = view.findViewById(R.id.et_coupon_code);
                    // The watcher shows the clear icon only while there is text.
                    etCouponCode.addTextChangedListener(mKeyWatcher);
                    etCouponCode.setLongClickable(false);
                    ivClean = view.findViewById(R.id.iv_clean);
                    // Alpha 0 keeps the icon laid out but invisible until text is typed.
                    ivClean.setImageAlpha(0);
                    rlCodeCancel.setOnClickListener(BuildOrderActivity.this);
                    btnCodeConfirm.setOnClickListener(BuildOrderActivity.this);
                    ivClean.setOnClickListener(BuildOrderActivity.this);
                    setDialog(this, view);
                }
            };
        }
        mCouponCodeDialog.show();
    }

    private void requestCouponCode() {
        // The trimmed code is checked against the order's objectId; mUseCouponCodeHandler applies
        // the result.
        DialogUtil.showWaitDialog(this, R.string.progress_check_verification_code, true);
        GN100Api.useCouponCode(String.valueOf(uid), etCouponCode.getText().toString().trim(), orderData.objectId, mUseCouponCodeHandler);
    }

    private TextHttpCallback mUseCouponCodeHandler = new TextHttpCallback() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
            DialogUtil.hideWaitDialog();
            ToastUtil.showToast("使用失败,请检查网络");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String res) {
            DialogUtil.hideWaitDialog();
            // On a parse failure or an error status the entry dialog stays open so the code can be
            // edited.
            UseCouponCodeResult useCouponCodeResult = StringUtil.jsonToObject(res, UseCouponCodeResult.class);
            if (useCouponCodeResult == null) {
                ToastUtil.showToast("使用失败");
                return;
            }
            if (useCouponCodeResult.OK() && useCouponCodeResult.result != null) {
                mCouponCodeDialog.dismiss();
                // Only the value, price, course breakdown and code are filled in; fk_discount_code
                // holds the typed code, which requestAddOrder sends in the code list.
                currentCoupon = new DiscountResult.Discount();
                currentCoupon.discount_value = useCouponCodeResult.result.discount_value;
                currentCoupon.price = useCouponCodeResult.result.price;
                currentCoupon.coursePrice = useCouponCodeResult.result.coursePrice;
                currentCoupon.fk_discount_code = etCouponCode.getText().toString().trim();
                // Unflags the pack coupon so the coupon dialog no longer shows it as chosen once a
                // code coupon is applied.
                if (couponIndex != -1) {
                    couponPackList.get(couponIndex).isSelected = false;
                    couponIndex = -1;
                }
                couponType = COUPON_CODE;
                setData();
                return;
            }
            // The server's error message is shown, and the dialog stays open.
            ToastUtil.showToast(useCouponCodeResult.errMsg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the current address untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                Address address = (Address) data.getSerializableExtra("key_address_info");
                // A returned address replaces orderData.addressInfo, and the header is redrawn
                // through the same three-case logic.
                if (address != null) {
                    orderData.addressInfo = address;
                    fillAddressUI();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_order;
    }

    /**
     * 顶部 课程信息
     */
    class OrderInfoAdapter extends BaseQuickAdapter<OrderInfoResult.CourseInfo, BaseViewHolder> {

        /**
         * Course rows at the top of the order, between the inflated header and footer.
         */
        public OrderInfoAdapter(List<OrderInfoResult.CourseInfo> data) {
            super(R.layout.list_item_add_order, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderInfoResult.CourseInfo item) {
            holder.setText(R.id.tv_price, String.valueOf(getString(R.string.price_symbol) + item.price));
            holder.setText(R.id.tv_class_name, item.className);
            TextView tvCourse = holder.getView(R.id.tv_course_name);
            // The ImageSpan covers only the first character. With a subject name the second space
            // stays visible between the badge and the title; without one the single space is
            // replaced by the drawable alone.
            String prefixName = "  ";
            if (TextUtils.isEmpty(item.subjectName)) {
                prefixName = " ";
            }
            SpannableString spannable = new SpannableString(String.valueOf(prefixName + item.title));
            spannable.setSpan(new ImageSpan(new SubjectDrawable(BuildOrderActivity.this, item.subjectName),
                    ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCourse.setText(spannable);
        }

        /**
         * Replaces the backing list and redraws all rows.
         */
        public void update(List<OrderInfoResult.CourseInfo> data) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * 优惠券 / 代金券
     */
    class DiscountAdapter extends BaseQuickAdapter<DiscountResult.Discount, BaseViewHolder> {

        /**
         * One row layout is used for pack coupons and vouchers; the row's type decides which parts
         * show.
         */
        public DiscountAdapter(List<DiscountResult.Discount> data) {
            super(R.layout.list_item_voucher, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DiscountResult.Discount item) {
            // Type 3 rows hide the usage condition and the recommend label; types 3 and 4 hide the
            // use count.
            holder.setVisible(R.id.tv_discount_condition, item.getIntType() != 3);
            holder.setVisible(R.id.tv_use_count, item.getIntType() != 3 && item.getIntType() != 4);
            // The recommend label appears only on the first row, and not on type 3 rows.
            holder.setVisible(R.id.tv_recommend, item.getIntType() != 3 && holder.getAdapterPosition() == 0);
            holder.setText(R.id.tv_use_count, item.getCouponCount());
            holder.setText(R.id.tv_use_org, "适用于 “" + item.org_name + "”");
            holder.setText(R.id.tv_use_course, "all".equals(item.object_id) ? "全部课程" : "部分课程");
            holder.setText(R.id.tv_use_date, "有效期：" + item.time_limit);

            holder.getView(R.id.iv_select).setSelected(item.isSelected);
            // Disabled rows, set by updateVoucherEnable, are drawn disabled both on the select
            // icon and on the whole row.
            holder.getView(R.id.iv_select).setEnabled(item.isEnable);
            holder.getConvertView().setEnabled(item.isEnable);
            holder.setText(R.id.tv_discount_price, String.valueOf(item.discount_value + "元"));
            TextView tvType = holder.getView(R.id.tv_coupon_pack_name);
            tvType.setText(item.name);
            holder.setVisible(R.id.tv_coupon_pack_name, item.getIntType() == 4 ? true : false);
            if (item.getIntType() == 1) {
                holder.setImageResource(R.id.iv_type, R.drawable.commit_order_man_jian_icon);
                holder.setText(R.id.tv_discount_condition, "满" + item.min_fee + "可用");
            } else if (item.getIntType() == 3) {
                holder.setImageResource(R.id.iv_type, R.drawable.commit_order_voucher_icon);
            } else if (item.getIntType() == 4) {
                holder.setImageResource(R.id.iv_type, R.drawable.commit_order_coupon_activity);
                holder.setText(R.id.tv_discount_condition, "满" + item.min_fee + "可用");
            }

            // Type 3 rows toggle independently and keep the count and voucherPrice in step; types
            // 1 and 4 act as single choice through couponIndex.
            holder.getConvertView().setOnClickListener(v -> {
                if (item.getIntType() == 3) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        selectVoucherCount = selectVoucherCount + 1;
                        // Example: voucherPrice "20" and a tapped 10 voucher gives 30.0, stored as
                        // a string.
                        voucherPrice = String.valueOf(NumberUtil.add(voucherPrice, item.discount_value));
                    } else {
                        selectVoucherCount = selectVoucherCount - 1;
                        voucherPrice = String.valueOf(NumberUtil.subtract(voucherPrice, item.discount_value));
                    }
                    // Recomputed after each toggle so that reaching the total disables the
                    // remaining unselected vouchers at once.
                    updateVoucherEnable();
                    updateVoucherSelectUI();
                } else if (item.getIntType() == 1 || item.getIntType() == 4) {
                    // Example: couponIndex 0 and row 2 tapped: row 0 is unflagged and row 2 is
                    // flagged. Tapping row 2 again unflags it and resets couponIndex to -1.
                    if (couponIndex != -1) {
                        mData.get(couponIndex).isSelected = false;
                    }
                    if (couponIndex != holder.getAdapterPosition()) {
                        item.isSelected = true;
                        couponIndex = holder.getAdapterPosition();
                    } else {
                        couponIndex = -1;
                    }
                }
                // Redraws every row, because a tap can change the flags or enabled state of other
                // rows.
                notifyDataSetChanged();
            });
        }

        /**
         * Swaps the shown list between coupons and vouchers without creating a new adapter.
         */
        public void update(List<DiscountResult.Discount> data) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    private final TextWatcher mKeyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Alpha 0 hides the clear icon when the field is empty; 255 shows it fully.
            ivClean.setImageAlpha(TextUtils.isEmpty(s) ? 0 : 255);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
