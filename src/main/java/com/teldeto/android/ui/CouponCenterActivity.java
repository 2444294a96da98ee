/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more, plus an exchange
 * button that opens a code-entry screen. requestGN100 sends every page request to the shared
 * mHandler callback. Its success path passes the JSON to processData, which merges items into
 * allCoupon, turns load-more on or off against the server total, and creates or refreshes
 * DiscountAdapter. The fields page and couponData are shared by the request, the response handler
 * and the refresh listener, and processData installs that listener only after the first successful
 * response.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.bean.mode_order.MyCouponResult;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CouponCenterActivity extends BaseActivity {
    private static final String TAG = CouponCenterActivity.class.getName();
    /**
     * Request code for the exchange screen; declared as a byte, it is widened to int when passed
     * to startActivityForResult and compared in onActivityResult.
     */
    private static final byte EXCHANGE_REQUEST_CODE = 10;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.btn_coupon)
    Button btnCoupon;
    @BindView(R.id.lv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.el_empty)
    EmptyLayout emptyLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    private DiscountAdapter couponAdapter;
    /**
     * Status filter and page size, passed unchanged with every coupon request.
     */
    private static final int STATUS = 0;
    private static final int LENGTH = 20;
    /**
     * 1-based page to request next. A non-gesture request or a refresh resets it to 1; on
     * load-more it is recomputed from the page the server last reported.
     */
    private int page = 1;
    /**
     * Rows accumulated across pages; the same list instance backs the adapter, so clearing or
     * appending here changes what it shows.
     */
    private List<MyCouponResult.CouponData> allCoupon = new ArrayList<>();
    /**
     * Data block of the most recent response, or null when that response was unusable; load-more
     * reads its page to pick the next one.
     */
    private MyCouponResult.DataBean couponData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_center;
    }

    @Override
    public void initView() {

        tvCenter.setText(getString(R.string.top_title_my_coupon));
        btnCoupon.setText(getString(R.string.coupon_exchange));
        goBack.setOnClickListener(this);
        btnCoupon.setOnClickListener(this);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        requestGN100();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_coupon:
                Intent intent = new Intent(this, UseCouponCodeActivity.class);
                // The value is put as a byte, so the receiving screen must read it as a byte
                // extra.
                intent.putExtra("key_exchange_code", (byte) 2);
                startActivityForResult(intent, EXCHANGE_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed exchange reloads the list from page 1; a cancelled one leaves it as it
        // is.
        if (resultCode != RESULT_OK) return;
        if (requestCode == EXCHANGE_REQUEST_CODE) {
            requestGN100();
        }
    }

    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // During a pull gesture the existing list stays visible and only the header fails;
            // outside a gesture the whole area shows a network error that retries on tap.
            if (refreshLayout.isLoadingOrRefreshing()) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                emptyLayout.setOnLayoutClickListener(view -> requestGN100());
            }
            // false marks the gesture as failed, so the header does not report success.
            refreshLayout.finishLoadMoreOrRefresh(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Ends whichever gesture is running before parsing, so the header closes even if the
            // body turns out empty.
            refreshLayout.finishLoadMoreOrRefresh();
            processData(responseString);
        }
    };

    private void processData(String response) {
        TLog.log(TAG, "responseString = " + response);
        MyCouponResult result = StringUtil.jsonToObject(response, MyCouponResult.class);
        // The empty state is used only for page 1; an empty or failed later page falls through to
        // the else branch and keeps the rows already loaded.
        if (page == 1 && (result == null || !result.OK() || result.data == null || result.data.items == null || result.data.items.size() == 0)) {
            emptyLayout.setNoDataImag(R.drawable.coupon_no_data);
            emptyLayout.setNoDataContent(getString(R.string.coupon_not_have));
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            refreshLayout.setEnableLoadmore(false);
        } else {
            emptyLayout.setVisibility(View.GONE);
            couponData = result != null ? result.data : null;
            if (result != null && result.data != null && result.data.items != null && result.data.items.size() > 0) {
                // A response for page 1 or below replaces the list. Pull-to-refresh relies on this
                // to drop old rows, because requestGN100 skips its own clear while a gesture is
                // running.
                if (couponData.page <= 1) {
                    allCoupon.clear();
                }
                allCoupon.addAll(allCoupon.size(), result.data.items);
            }

            // Load-more stays on while fewer rows are held than the server total. For example,
            // with a total of 45 there are 20 rows after page 1 and 40 after page 2; page 3 brings
            // 45, which turns it off.
            if (result != null && result.data != null && allCoupon.size() < result.data.totalSize) {
                refreshLayout.setEnableLoadmore(true);
            } else {
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // The adapter is built on the first response and reused after that, always over the same
        // allCoupon list.
        if (couponAdapter == null) {
            couponAdapter = new DiscountAdapter(allCoupon);
            rvCoupon.setAdapter(couponAdapter);
        } else {
            couponAdapter.update(allCoupon);
        }
        // Set again on each response; the listener keeps no per-response state and reads page and
        // couponData from the fields when it fires.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (couponData != null) {
                    // Continues from the page the server reported rather than the local counter,
                    // so when couponData.page is 2 the next request asks for page 3.
                    page = couponData.page;
                }
                page++;
                requestGN100();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestGN100();
            }
        });
    }

    private void requestGN100() {
        // A request made outside a pull gesture (first load, retry, return from exchange) starts
        // over from page 1 with an empty list and a loading screen; during a gesture the page set
        // by the listener is kept.
        if (!refreshLayout.isLoadingOrRefreshing()) {
            page = 1;
            allCoupon.clear();
            if (emptyLayout != null) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        }
        // Every outcome lands in mHandler, which ends the gesture and parses the body.
        GN100Api.getMyCoupon("", page, LENGTH, STATUS, mHandler);
    }

    /**
     * Binds each coupon to list_item_mycoupon, choosing the visible fields and the icon by coupon
     * type.
     */
    class DiscountAdapter extends BaseQuickAdapter<MyCouponResult.CouponData, BaseViewHolder> {

        public DiscountAdapter(List<MyCouponResult.CouponData> list) {
            super(R.layout.list_item_mycoupon, list);
        }

        // 类型 1：满减，3：代金券，4：活动券包
        @Override
        protected void convert(BaseViewHolder helper, MyCouponResult.CouponData item) {
            // The minimum-spend line is hidden for type 3 and the use count for types 3 and 4. The
            // recommend tag shows only on the first row, and not when that row is type 3.
            helper.setVisible(R.id.tv_discount_condition, item.getIntType() != 3);
            helper.setVisible(R.id.tv_use_count, item.getIntType() != 3 && item.getIntType() != 4);
            helper.setVisible(R.id.tv_recommend, item.getIntType() != 3 && helper.getAdapterPosition() == 0);
            helper.setText(R.id.tv_use_count, item.getCouponCount());
            helper.setText(R.id.tv_use_org, "适用于 “" + item.org_name + "”");
            // An object_id of "all" labels the coupon as valid for every course; any other value
            // labels it as valid for some courses.
            helper.setText(R.id.tv_use_course, "all".equals(item.object_id) ? "全部课程" : "部分课程");
            helper.setText(R.id.tv_use_date, "有效期：" + item.time_limit);
            // A coupon whose isEnable is false still gets a row, but that row is put in the
            // disabled view state.
            helper.getConvertView().setEnabled(item.isEnable);
            helper.setText(R.id.tv_discount_price, String.valueOf(item.discount_value + "元"));
            TextView textView = helper.getView(R.id.tv_coupon_pack_name);
            textView.setText(item.name);
            helper.setVisible(R.id.tv_coupon_pack_name, item.getIntType() == 4);
            // Types 1 and 4 get a minimum-spend text built from min_fee, e.g. 满100可用 for 100; type
            // 3 sets only its icon, and other types set no icon or condition text here.
            if (item.getIntType() == 1) {
                helper.setImageResource(R.id.iv_type, R.drawable.commit_order_man_jian_icon);
                helper.setText(R.id.tv_discount_condition, "满" + item.min_fee + "可用");
            } else if (item.getIntType() == 3) {
                helper.setImageResource(R.id.iv_type, R.drawable.commit_order_voucher_icon);
            } else if (item.getIntType() == 4) {
                helper.setImageResource(R.id.iv_type, R.drawable.commit_order_coupon_activity);
                helper.setText(R.id.tv_discount_condition, "满" + item.min_fee + "可用");
            }
            // Tapping a row opens the course list filtered by the coupon's organisation, object id
            // and object type; any exception from that call is printed and ignored.
            helper.getConvertView().setOnClickListener(v -> {
                try {
                    UIHelper.goToClassifyCourseActivity(CouponCenterActivity.this, item.fk_org, item.object_id, item.object_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * Replaces the backing list and redraws every row. The caller passes allCoupon, so this
         * mostly forces a full redraw.
         */
        public void update(List<MyCouponResult.CouponData> couponList) {
            this.mData = couponList;
            notifyDataSetChanged();
        }
    }
}
