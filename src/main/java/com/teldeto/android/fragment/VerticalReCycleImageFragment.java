/*
 * Shows a live entry's courses as pages of a vertical pager that scrolls on its own and wraps
 * around endlessly. initData builds one TodayLiveBroadcastFragment per course and then installs an
 * adapter. The adapter reports Integer.MAX_VALUE pages and maps each position to a course by
 * modulo count. Last, initData starts a handler that advances one page every five seconds and
 * reschedules itself. count and fragments must be set before the adapter is used, the handler
 * reaches the fragment only through a weak reference, and onDestroyView removes its pending
 * message.
 */
package com.teldeto.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.StudentIndexResult;
import com.teldeto.android.widget.VerticalViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*****************************************
 * 功能描述：多张图片竖着轮播
 *****************************************/
@SuppressLint("ValidFragment")
public class VerticalReCycleImageFragment extends CommonFragment {
    private StudentIndexResult.ResultEntity.LivesEntity live;

    @Bind(R.id.viewpager)
    VerticalViewPager viewpager;
    private int count;// 轮播图的数量
    private List<Fragment> fragments;
    private MyHandler handler;
    private MyAdapter adapter;

    public VerticalReCycleImageFragment() {
    }

    public VerticalReCycleImageFragment(StudentIndexResult.ResultEntity.LivesEntity live) {
        this.live = live;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vertical_recycle_image;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initData() {
        // Returning here leaves count at 0 with no adapter or handler; every later step takes a
        // value modulo count, which would throw with zero courses.
        if (live == null || live.courses.isEmpty()) {
            return;
        }
        count = live.courses.size();

        createFragments();
        setupAdapter();
        startAutoScroll();
    }

    private void startAutoScroll() {
        handler = new MyHandler(this);

        // What 0 means is the advance-one-page message handled in MyHandler, and the same code is
        // what onDestroyView removes.
        handler.sendEmptyMessageDelayed(0, 5000L);
    }

    private void setupAdapter() {
        adapter = new MyAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);

        // 从中间开始，以便可以无限轮播
        int currentItem = Integer.MAX_VALUE / 2;
        // Rounds the middle position down to a multiple of count so the first page shown is course
        // 0: with 4 courses, 1073741823 % 4 is 3, giving 1073741820.
        currentItem = currentItem - currentItem % count;
        viewpager.setCurrentItem(currentItem);
    }

    private void createFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TodayLiveBroadcastFragment fragment = new TodayLiveBroadcastFragment(live.courses.get(i));
            fragments.add(fragment);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops the queued advance so the loop stops posting against a pager whose view has
            // been destroyed.
            handler.removeMessages(0);
        }
    }

    private static class MyHandler extends Handler {
        private WeakReference<VerticalReCycleImageFragment> fragmentRef;

        public MyHandler(VerticalReCycleImageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            VerticalReCycleImageFragment fragment = fragmentRef.get();
            // Once the fragment has been collected, returning without reposting ends the loop.
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    int currentItem = fragment.viewpager.getCurrentItem();
                    // The next position maps to the next course by modulo, so from 1073741820 with
                    // 4 courses the pager moves from course 0 to course 1.
                    fragment.viewpager.setCurrentItem(currentItem + 1);
                    sendEmptyMessageDelayed(0, 5000L);
                    break;
            }
        }
    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Fragment getItem(int i) {
            // Any of the Integer.MAX_VALUE positions folds onto one of the count fragments built
            // in createFragments.
            int index = i % count;
            return fragments.get(index);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reducing the position before the base class sees it means fragments are tagged and
            // looked up under only count distinct ids, so each course fragment is reattached
            // rather than added again for every page.
            return super.instantiateItem(container, position % count);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so after a data-set change the pager re-instantiates
            // each page instead of keeping the old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
