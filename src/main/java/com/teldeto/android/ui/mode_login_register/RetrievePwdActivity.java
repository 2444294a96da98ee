/*
 * Hosts a two-page password-recovery flow in a ViewPager whose pages are the step-one and step-two
 * fragments in mFragments. Touches on the pager are consumed, so pages change only through
 * nextStep and upSetp, which move relative to mCurrentPosition. The page-change listener keeps
 * that index equal to the shown page. Results with request code 1 and RESULT_OK are forwarded to
 * the step-one fragment, preferring the instance the fragment manager holds.
 */
package com.teldeto.android.ui.mode_login_register;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.fragment.RetrievePwdStepOneFragment;
import com.teldeto.android.fragment.RetrievePwdStepTwoFragment;

public class RetrievePwdActivity extends BaseFragmentActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Index of the shown page, starting at 0 (step one) and moved by nextStep, upSetp and the
     * page-change listener.
     */
    private int mCurrentPosition = 0;

    public static final String EXTRA_KEY_PHONE_NUMBER = "EXTRA_KEY_PHONE_NUMBER";

    /**
     * Page order matches STEP_ONE and STEP_TWO; the adapter serves these instances when it creates
     * a page.
     */
    public Fragment[] mFragments = new Fragment[]{new RetrievePwdStepOneFragment(), new RetrievePwdStepTwoFragment()};

    public MyAdapter mAdapter;

    public static final int STEP_ONE = 0;

    public static final int STEP_TWO = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        // Swiping is blocked; pages change only via nextStep/upSetp
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index in line with the page actually shown, so the next relative move
                // starts from it.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter = new MyAdapter(this.getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 that report RESULT_OK are forwarded; everything else
        // stops at the base class.
        if(resultCode == RESULT_OK  && requestCode == 1){
            // The array entry is the fallback; the manager is searched first because a fragment it
            // restored may not be the instance held in the array.
            Fragment stepOne = mFragments[0];
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof RetrievePwdStepOneFragment) {
                    stepOne = f;
                    break;
                }
            }
            stepOne.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void nextStep() {
        // Pre-increment updates the index before the pager moves, e.g. from 0 the pager goes to
        // page 1.
        viewpager.setCurrentItem(++mCurrentPosition);
    }

    public void upSetp(){
        viewpager.setCurrentItem(--mCurrentPosition);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is already
     * attached, so the array is read only the first time a page is built.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

            /**
             * Positions 0 and 1 are cast to their step fragment types, so a fragment of another
             * type at either position raises a ClassCastException here.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                Object item = null;

                switch (position) {
                    case 0:
                        item = (RetrievePwdStepOneFragment) super
                                .instantiateItem(container, position);
                        break;
                    case 1:
                        item = (RetrievePwdStepTwoFragment) super
                                .instantiateItem(container, position);
                        break;
                    default:
                        item = super.instantiateItem(container, position);
                        break;
                }

                return item;
            }

        @Override
        public int getCount() {
            // Page count comes from the array, so it is 2.
            return mFragments.length;
        }
    }
}
