/*
 * Shows the details of one discount package. It reads the package id from the launching intent,
 * asks DisCountsDetailPresenter for the data, and draws whatever comes back through
 * onRequestResult. The title area, list and bottom bar stay hidden behind the EmptyLayout until a
 * result code of 1 arrives. Codes 2 to 4 keep them hidden and put the EmptyLayout into a no-data,
 * network-error or parse-error state. The courses live in a DiscountsAdapter that is built on the
 * first success and refilled on later ones, and the buy button passes that adapter's selected
 * courses to the order screen.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.adapter.DiscountsAdapter;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.DiscountsDetailBean;
import com.teldeto.android.interf.IDiscountsDetailView;
import com.teldeto.android.presenter.DisCountsDetailPresenter;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

public class DisCountsDetailActivity extends BaseFragmentActivity implements IDiscountsDetailView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.go_back)
    ImageButton mBack;

    @BindView(R.id.discounts_title)
    TextView mTitle;

    @BindView(R.id.tv_discounts_style)
    TextView mStyle;

    @BindView(R.id.discounts_time)
    TextView mTime;

    @BindView(R.id.empty)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.title_container)
    RelativeLayout mTitleContainer;

    @BindView(R.id.bottom)
    LinearLayout mBottom;

    /**
     * Public, like mGoBuy, mTopPrice and mMinusPrice, so code outside this class can reach it;
     * this class itself never writes to it.
     */
    @BindView(R.id.tv_total_price)
    public TextView mTotalPrice;



    @BindView(R.id.tv_go_buy)
    public TextView mGoBuy;

    private DisCountsDetailPresenter mDisCountsDetailPresenter;
    private DiscountsAdapter mDiscountsAdapter;
    /**
     * Package id from the "idscount_id" extra, or 0 when the extra is missing; the network-error
     * retry reuses it.
     */
    private int mDiscountsId;
    /**
     * Threshold and discount of the package, both reset from the pack info on each successful
     * result.
     */
    public int mTopPrice;
    public int mMinusPrice;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBack.setOnClickListener(this);
        mGoBuy.setOnClickListener(this);
        // Must come after setOnClickListener, because that call makes the view clickable again;
        // the buy button starts out disabled.
        mGoBuy.setClickable(false);
    }


    @Override
    public void initData() {
        // Hide the content and show loading before the request starts, so nothing is visible until
        // a result arrives.
        hideView();
        mEmptyLayout.showLoading();
        mDiscountsId = getIntent().getIntExtra("idscount_id", 0);
        mDisCountsDetailPresenter = new DisCountsDetailPresenter(this);
        mDisCountsDetailPresenter.requestData(mDiscountsId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_discounts_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;

            case R.id.tv_go_buy:
                // The adapter exists only after a successful result, so before that a tap does
                // nothing.
                if (null != mDiscountsAdapter) {
                    UIHelper.goToCommitOrderActivity(DisCountsDetailActivity.this, mDiscountsAdapter.getSelectCourseList());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestResult(int result, DiscountsDetailBean discountsDetailBean) {
        // A result code other than 1 to 4 matches no case and leaves the views as they are.
        switch (result) {
            case 1:
                showView();
                mTopPrice = discountsDetailBean.getResult().getPackInfo().getMinFee();
                mMinusPrice = discountsDetailBean.getResult().getPackInfo().getDiscountValue();
                mTitle.setText(discountsDetailBean.getResult().getPackInfo().getCutName());
                mTime.setText("活动时间：" + discountsDetailBean.getResult().getPackInfo().getLimitTime());
                // With a min fee of 100 and a discount value of 20 this shows 满100减20.
                mStyle.setText("满" + mTopPrice + "减" + mMinusPrice);
                // The first success builds the adapter and attaches it. Later successes, such as
                // after a retry, put the new course list into the same adapter and refresh it.
                if (null == mDiscountsAdapter) {
                    mDiscountsAdapter = new DiscountsAdapter(discountsDetailBean.getResult().getPackCourse(), this);
                    mRecyclerView.setAdapter(mDiscountsAdapter);
                } else {
                    mDiscountsAdapter.setNewData(discountsDetailBean.getResult().getPackCourse());
                    mDiscountsAdapter.notifyDataSetChanged();
                }

                break;
            case 2:
                hideView();
                mEmptyLayout.setNoDataContent("没有数据");
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                break;
            case 3:
                hideView();
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                // Tapping the error layout repeats the request with the same id, and the answer
                // comes back through this method again.
                mEmptyLayout.setOnLayoutClickListener(view -> mDisCountsDetailPresenter.requestData(mDiscountsId));
                break;
            case 4:
                hideView();
                mEmptyLayout.setNoDataContent("数据解析异常");
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                break;
        }
    }



    /**
     * showView and hideView are exact opposites: either the EmptyLayout is visible or the title,
     * list and bottom bar are, never both.
     */
    private void showView() {
        mEmptyLayout.setVisibility(View.GONE);
        mTitleContainer.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
    }

    private void hideView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mTitleContainer.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);
    }
}
