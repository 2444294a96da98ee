/*
 * Runs an ad carousel: one ImageView per ad in a ViewPager, plus a row of dots marking the current
 * ad. With two or more ads the pager reports an effectively endless count and maps each position
 * onto the image and dot lists by remainder. A weakly referenced handler advances one page every
 * five seconds. Touches pause that timer and, if a SwipeRefreshLayout was supplied, block it
 * during drags; the timer restarts when the finger lifts. Tapping an image opens that ad's url.
 */
package com.teldeto.android.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.StudentIndexResult.ResultEntity.AdEntity;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ReCycleImageFragment extends CommonFragment implements ViewPager.OnPageChangeListener {
    private final static String TAG = ReCycleImageFragment.class.getCanonicalName();

    @Bind(R.id.viewpager)
    ViewPager viewpager;//轮播图
    @Bind(R.id.ll_points)
    LinearLayout llPoints;//轮播圆点

    /**
     * Cleared only for a single ad, which turns pauseAutoPlay and scheduleNextPage into no-ops.
     */
    private boolean autoPlay = true;
    public int adCount;//广告图片数量
    private MyHandler handler;
    private MyAdapter pagerAdapter;
    private List<View> imageViews;
    private List<View> pointViews;
    List<AdEntity> adList;
    /**
     * Optional parent refresh layout; every use checks it for null.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public ReCycleImageFragment(List<AdEntity> adList) {
        this.adList = adList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_image;
    }

    @Override
    public void initView(View view) {
        viewpager.addOnPageChangeListener(this);
        viewpager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN removes the pending advance, and ACTION_UP or ACTION_CANCEL starts a
                // fresh five-second wait, so no advance is pending while the finger is down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pauseAutoPlay();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Disabling the parent refresh layout while moving keeps it from taking
                        // over the drag.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                        scheduleNextPage();
                        break;
                }
                // Returning false lets the ViewPager still handle the event.
                return false;
            }

        });
    }

    @Override
    public void initData() {
        // Nothing is built for a null list, leaving the pager without an adapter or a timer.
        if (adList != null) {
            adCount = adList.size();
            createImageViews();
            initAdapter();
            initAutoPlay();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TLog.debug(TAG, "onPageSelected position=" + position);
        // Maps the endless position onto an ad index; with two ads, position 5 selects dot 1.
        selectPoint(position % adCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        TLog.debug(TAG, "onPagescrollStateChanged state=" + state);
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING: // 拖动页面
                break;
            case ViewPager.SCROLL_STATE_SETTLING: // 手指松开，页面释放
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 页面停止后
                break;
        }
    }

    /**
     * 设置当前广告的圆点
     *
     * @param index 当前索引
     */
    private void selectPoint(int index) {
        // Exactly one dot is selected when index is in range. pointViews holds the dots in the
        // same order as llPoints.
        int len = pointViews.size();
        for (int i = 0; i < len; i++) {
            if (i != index) {
                pointViews.get(i).setSelected(false);
            } else {
                pointViews.get(i).setSelected(true);
            }
        }
    }

    //初始化自动播放
    private void initAutoPlay() {
        handler = new MyHandler(ReCycleImageFragment.this);
        //每隔5秒跳转下一页
        scheduleNextPage();
    }

    final void pauseAutoPlay() {
        if (autoPlay && handler != null) {
            handler.removeMessages(0);// 暂停滚动
        }
    }

    final void scheduleNextPage() {
        if (autoPlay && handler != null) {
            // Clearing first keeps at most one advance pending, so repeated calls only push the
            // next page back to five seconds from now.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    private void initAdapter() {
        // 创建适配器
        pagerAdapter = new MyAdapter();
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * 创建轮播展示广告的ImageView
     */
    private void createImageViews() {
        // 创建图片集合
        imageViews = new ArrayList<>();
        //创建轮播点
        pointViews = new ArrayList<>();
        //一张图片
        if (adCount == 1) {
            // One ad gets three copies of its image, each with index 0, while getCount stays 1 and
            // autoplay is turned off.
            imageViews.add(createImageView(adList.get(0).image, 0));
            imageViews.add(createImageView(adList.get(0).image, 0));
            imageViews.add(createImageView(adList.get(0).image, 0));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TDevice.dpToPx(5), (int) TDevice.dpToPx(5));
            layoutParams.rightMargin = (int) TDevice.dpToPx(5);
            llPoints.addView(createPointView(), layoutParams);
            autoPlay = false;
        } else if (adCount == 2) {
            //两张图片
            imageViews.add(createImageView(adList.get(0).image, 0));
            // Two ads are listed as A, B, A, B so that neighbouring positions such as p-1, p and
            // p+1 map, modulo 4, to different View objects, since a view can have only one parent.
            // The two dots still map by position % 2.
            imageViews.add(createImageView(adList.get(1).image, 1));
            imageViews.add(createImageView(adList.get(0).image, 0));
            imageViews.add(createImageView(adList.get(1).image, 1));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TDevice.dpToPx(5), (int) TDevice.dpToPx(5));
            layoutParams.rightMargin = (int) TDevice.dpToPx(5);
            llPoints.addView(createPointView(), layoutParams);
            llPoints.addView(createPointView(), layoutParams);

        } else {
            //3张或以上图片
            for (int i = 0; i < adCount; i++) {
                // With three or more ads each image appears once, so position % adCount gives the
                // same index for the image and its dot.
                imageViews.add(createImageView(adList.get(i).image, i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TDevice.dpToPx(5), (int) TDevice.dpToPx(5));
                //以像素为单位,设置小圆点间的距离
                layoutParams.rightMargin = (int) TDevice.dpToPx(5);
                llPoints.addView(createPointView(), layoutParams);
            }
        }
        // Guarded because an empty ad list creates no dots.
        if (!pointViews.isEmpty()) {
            pointViews.get(0).setSelected(true); //默认第一个点被选中
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.debug(TAG, "onDestroyView");
        // Stops the self-rescheduling advance loop once the fragment's views are released.
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * 创建ImageView
     *
     * @param vo 图片地址
     * @param j  广告索引
     * @return 广告图片的ImageView
     */
    private View createImageView(String vo, final int j) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        GN100Image.displayImage(vo, imageView);
        // j is the ad index, so the duplicate views made for one or two ads open the same ad as
        // the original.
        imageView.setOnClickListener(new View.OnClickListener() {//ImageView的监听事件

            @Override
            public void onClick(View v) {
                // 打开一个广告界面
                AdEntity adEntity = adList.get(j);
                CommonUtil.urlSkip(getActivity(), adEntity.url);
            }
        });
        return imageView;
    }


    /**
     * 创建轮播圆点
     */
    private View createPointView() {
        ImageView imageView = new ImageView(getActivity());
        // Registers the dot in pointViews as a side effect, so the caller only adds it to
        // llPoints.
        pointViews.add(imageView);
        imageView.setBackgroundResource(R.drawable.oval_rookie_white_blue_selector);
        return imageView;
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two or more ads give an effectively endless count for swiping onward; one ad or none
            // gives a fixed count.
            return adCount > 1 ? Integer.MAX_VALUE : adCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (adCount > 0) {
                // A cached view may still be attached from an earlier position, so it is detached
                // before being re-added. destroyItem leaves views attached, and they are moved
                // here when reused.
                int index = position % imageViews.size();
                view = imageViews.get(index);// 复用imageViews里边的元素
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * Static, with a weak reference, so a queued message doesn't keep the fragment reachable. Each
     * message moves one page on and schedules the next, forming a loop that runs until messages
     * with what 0 are removed.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ReCycleImageFragment> fragmentRef;

        public MyHandler(ReCycleImageFragment fragment) {
            fragmentRef = new WeakReference<ReCycleImageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ReCycleImageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        fragment.viewpager.setCurrentItem(
                                fragment.viewpager.getCurrentItem() + 1);
                        fragment.scheduleNextPage();
                        break;
                }
            }
        }
    }
}
