/*
 * Shows the user's orders on two swipeable pages, all orders and paid orders, each a
 * MyOrderFragment given its type before it reaches the pager. initView wires the back button and
 * sets up the tab indicator, where tapping a title moves the pager. initData builds the fragments
 * and the adapter and registers the indicator for page changes. While the activity exists, the
 * static myOrderActivity field points at it; onDestroy sets it back to null.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseActivity;
import com.teldeto.android.fragment.MyOrderFragment;
import com.teldeto.android.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.pager_indicator)
    ViewPagerIndicator pagerIndicator;
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<MyOrderFragment> fragmentList;
    /**
     * Set in initView and cleared in onDestroy, so other code sees either the live instance or
     * null.
     */
    public static MyOrderActivity myOrderActivity = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();

        //某种类型的订单
        MyOrderFragment allOrderFragment = new MyOrderFragment();
        // Page order here must stay aligned with the titles array in initTitles: "all" is page 0
        // and "paid" is page 1.
        allOrderFragment.setOrderType("all");
        fragmentList.add(allOrderFragment);

        MyOrderFragment paidFragment = new MyOrderFragment();
        paidFragment.setOrderType("paid");
        fragmentList.add(paidFragment);

        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(pagerIndicator);
    }

    @Override
    public void initView() {
        goBack.setOnClickListener(this);
        myOrderActivity = this;
        initTitles();
    }

    private void initTitles() {
        // Title positions 0 and 1 map to fragmentList entries 0 and 1, because a tapped title's
        // position goes straight to setCurrentItem.
        String orderTitle[] = new String[]{
                getString(R.string.my_order_all),
                getString(R.string.my_order_paid)
        };
        pagerIndicator.setTitle(orderTitle);
        pagerIndicator.setVisibility(View.VISIBLE);
        pagerIndicator.setRound(3);
        pagerIndicator.setTextSize(14);
        pagerIndicator.setIndicatorWidth((int) getResources().getDimension(R.dimen.x168));
        pagerIndicator.setTextOnClickListener(new ViewPagerIndicator.OnTextClickListener() {
            @Override
            public void textOnClickListener(TextView mTextView, int position) {
                viewPager.setCurrentItem(position);
            }
        });
        pagerIndicator.isDrawLine(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myOrderActivity = null;
    }

    /**
     * Forwards each scroll position and offset to pagerIndicator.scroll; the other two callbacks
     * do nothing.
     */
    class ViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            pagerIndicator.scroll(i, v);
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Serves pages from fragmentList by index, with the count taken from its size.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt rather than kept.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
