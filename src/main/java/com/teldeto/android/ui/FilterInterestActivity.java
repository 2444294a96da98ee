/*
 * First-run screen where a user chooses interest tags across three swipeable pages before reaching
 * MainActivity. initData builds the three fragments into a list that MyAdapter serves to the
 * ViewPager. initListeners configures the tab indicator with parallel title and color arrays.
 * Scrolling a page moves the indicator, and tapping an indicator title moves the pager, which
 * keeps the two in step. The enter button saves interests through mCurrentFragment, records the
 * installed version and replaces this screen with MainActivity.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.fragment.BaseFilterInterestFragment;
import com.teldeto.android.fragment.InterestMiddleFragment;
import com.teldeto.android.fragment.InterestOtherFragment;
import com.teldeto.android.fragment.InterestPrimaryFragment;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.widget.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 感兴趣的标签
 */
public class FilterInterestActivity extends BaseFragmentActivity {
    private BaseFilterInterestFragment mCurrentFragment;
    private MyAdapter mAdapter;
    /**
     * Titles and indicatorColors pair up by index with the three fragments added in initData, so
     * all three must keep the same length and order.
     */
    String[] titles = {"小学", "中学", "其它"};
    String[] indicatorColors = {"#0096ff", "#ffae44", "#3ad8c7"};
    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator simpleViewPagerIndicator;

    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager pager;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Bind(R.id.bt_come_in)
    public Button comeInBbutton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //进入
            case R.id.bt_come_in:
                // Stores the current version code under first_install and the version name as a
                // property before opening MainActivity. finish() then closes this screen, so
                // pressing back from MainActivity does not return here.
                mCurrentFragment.saveInterest();
                AppContext.set("first_install", TDevice.getVersionCode());
                String versionName = StringUtil.getVersionName(this);
                AppContext.getInstance().setProperty("versionName", versionName);
                Intent intent = new Intent(FilterInterestActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Adding the translucent status bar flag is a side effect of this call: it is applied to
        // the window whenever the layout id is requested.
        Window window = getWindow();
        //透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_filter_interest;
    }

    @Override
    public void initListeners() {
        simpleViewPagerIndicator.setIndicatorColor(indicatorColors);
        // Pointer length comes from the x34 dimension resource, truncated to whole pixels by the
        // int cast.
        simpleViewPagerIndicator.setPointerlength((int) getResources().getDimension(R.dimen.x34));
        simpleViewPagerIndicator.setOverlap(false);
        simpleViewPagerIndicator.setLinearColor("#00000000");
        simpleViewPagerIndicator.setTitles(titles);
    }

    @Override
    public void initData() {

        comeInBbutton.setOnClickListener(this);
        mCurrentFragment = new InterestPrimaryFragment();
        fragments.add(mCurrentFragment);
        mCurrentFragment = new InterestMiddleFragment();
        fragments.add(mCurrentFragment);
        mCurrentFragment = new InterestOtherFragment();
        fragments.add(mCurrentFragment);

        // On the first call the adapter is created and attached to the pager; if one already
        // exists, it is only told that the list changed.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(getSupportFragmentManager());
            pager.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        pager.setCurrentItem(0);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with three
        // pages none is destroyed while swiping.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(new ViewPagerListener());
        simpleViewPagerIndicator.setOnTextClick(new SimpleViewPagerIndicator.OnTextClick() {
            @Override
            public void onTextClick(int position) {
                pager.setCurrentItem(position);
            }
        });

    }


    /**
     * Only onPageScrolled changes anything: it passes the page index and fractional offset to the
     * indicator. For example, position 0 with offset 0.5 places it halfway between the first and
     * second titles. The other two callbacks only log.
     */
    class ViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            TLog.log(FilterInterestActivity.class.getSimpleName(), "onPageScrollStateChanged = " + state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            simpleViewPagerIndicator.scroll(position, positionOffset);
            TLog.log(FilterInterestActivity.class.getSimpleName(), "onPageScrolled = " + position + "---" + positionOffset + "---" + positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            TLog.log(FilterInterestActivity.class.getSimpleName(), "onPageSelected = " + position);
        }
    }


    /**
     * Serves the prebuilt fragments from the list by index instead of creating new ones, so the
     * page count follows the list size.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
