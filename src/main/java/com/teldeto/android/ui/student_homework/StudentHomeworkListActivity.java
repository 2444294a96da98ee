/*
 * Hosts three HomeWorkListFragment tabs in a ViewPager, with a ViewPagerIndicator showing the
 * three titles. Selecting a page, by swiping or by tapping a title, calls refreshUI on that tab's
 * fragment with its index so it reloads. The activity registers with the default EventBus at the
 * end of initData and unregisters in onDestroy. A ContentBean event with status 1, or an OK result
 * from a started activity, reloads only the first tab. list is filled once in initData and read by
 * index from the adapter, the page listener and refresh.
 */
package com.teldeto.android.ui.student_homework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.student_homework.ContentBean;
import com.teldeto.android.fragment.student_homework.HomeWorkListFragment;
import com.teldeto.android.widget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudentHomeworkListActivity extends BaseFragmentActivity {

    /**
     * Fragments in tab order; the indexes must match title and the positions the pager reports.
     */
    private List<Fragment> list = new ArrayList<>();
    /**
     * Indicator titles, in the same order as list.
     */
    private String[] title = {"待完成", "待批改", "已完成"};

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vpIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_homework2;
    }

    @Override
    public void initView() {
        super.initView();
        rlBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // All three are created without arguments, so the tabs differ only through the position
        // later passed to refreshUI.
        HomeWorkListFragment fragment01 = new HomeWorkListFragment();
        HomeWorkListFragment fragment02 = new HomeWorkListFragment();
        HomeWorkListFragment fragment03 = new HomeWorkListFragment();
        list.add(fragment01);
        list.add(fragment02);
        list.add(fragment03);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPagerListener());
        // With three pages, a limit of 2 keeps every page attached, so refreshUI calls always
        // reach fragments whose views exist.
        viewPager.setOffscreenPageLimit(2);

        vpIndicator.setTitle(title);
        vpIndicator.setTextSize(14);
        vpIndicator.setVisibility(View.VISIBLE);
        vpIndicator.setRound(3);
        vpIndicator.setIndicatorWidth((int) getResources().getDimension(R.dimen.x96));
        vpIndicator.setTextOnClickListener(new ViewPagerIndicator.OnTextClickListener() {
            @Override
            public void textOnClickListener(TextView tv, int position) {
                // Changing the page here also triggers onPageSelected, so a title tap reloads that
                // tab.
                viewPager.setCurrentItem(position);
            }
        });
        // Registered after list is filled, because refresh reads list.get(0).
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK is turned into a status-1 event and sent through
        // refresh, which reloads the first tab.
        if (resultCode == Activity.RESULT_OK) {
            ContentBean bean = new ContentBean();
            bean.status = 1;
            refresh(bean);
        }
    }

    @Subscribe
    public void refresh(ContentBean contentBean) {
        // Only status 1 acts; events with any other status are ignored.
        if (contentBean.status == 1) {
            HomeWorkListFragment fragment01 = (HomeWorkListFragment) list.get(0);
            fragment01.refreshUI(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes swipe progress on so the indicator tracks the finger between titles.
            vpIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Each case casts the fragment at the selected index and reloads it with that index;
            // other positions fall to default.
            switch (position) {
                case 0: {
                    HomeWorkListFragment fragment01 = (HomeWorkListFragment) list.get(position);
                    fragment01.refreshUI(position);
                }
                break;
                case 1: {
                    HomeWorkListFragment fragment02 = (HomeWorkListFragment) list.get(position);
                    fragment02.refreshUI(position);
                }
                break;
                case 2: {
                    HomeWorkListFragment fragment03 = (HomeWorkListFragment) list.get(position);
                    fragment03.refreshUI(position);
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * getItem returns the instances held in list instead of creating new ones, so the pager shows
     * the same objects the listeners call refreshUI on.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
