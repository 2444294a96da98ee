/*
 * Runs password recovery as two fragment steps in a ViewPager that the user cannot swipe. Steps
 * advance only through the public showNextPage. The back button steps backwards and finishes the
 * activity from the first step. PageChangeListener keeps currentPageIndex in step with the pager.
 */
package com.teldeto.android.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.fragment.RetrievePwdStepOneFragment;
import com.teldeto.android.fragment.RetrievePwdStepTwoFragment;

public class RetrievePwdActivity extends BaseFragmentActivity {

    @Bind(R.id.go_back)
    ViewGroup goBack;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private Class[] fragmentClasses = {RetrievePwdStepOneFragment.class,
            RetrievePwdStepTwoFragment.class};
    /**
     * The fragments are created with the activity, and the adapter hands out these same instances.
     */
    public Fragment[] fragments = {new RetrievePwdStepOneFragment(),
            new RetrievePwdStepTwoFragment()};
    public MyAdapter pagerAdapter;
    /**
     * Mirrors the pager's selected item. showNextPage increments it, and PageChangeListener
     * overwrites it on every page change.
     */
    int currentPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void initView() {
        super.initView();

        goBack.setOnClickListener(this);
        viewpager.setOnTouchListener(new PagerTouchListener(this));
        viewpager.setOnPageChangeListener(new PageChangeListener(this));
        pagerAdapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                showPreviousPage();
                break;
        }
    }

    /**
     * 上一页
     */
    private void showPreviousPage() {
        int index = viewpager.getCurrentItem();
        // From step two (index 1) this moves back to step one. From step one it closes the
        // activity.
        if (index > 0) {
            viewpager.setCurrentItem(index - 1);
        } else {
            finish();
        }
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the fragment manager holds no
            // fragment for that position. After the activity is recreated, a restored fragment may
            // therefore be used instead of this array entry.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object result;
            switch (position) {
                case 0:
                    // These casts check that the instance at each position has the expected step
                    // type, and throw ClassCastException otherwise.
                    result = (RetrievePwdStepOneFragment) super.instantiateItem(container, position);
                    break;
                case 1:
                    result = (RetrievePwdStepTwoFragment) super.instantiateItem(container, position);
                    break;
                default:
                    result = super.instantiateItem(container, position);
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * 下一页
     */
    public void showNextPage() {
        // Pre-increment: from index 0 this selects page 1, and the index is already 1 before the
        // listener confirms it.
        viewpager.setCurrentItem(++currentPageIndex);
    }

}
