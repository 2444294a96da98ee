/*
 * Guide screen shown to new users: a two-page ViewPager of full-screen images with a dot
 * indicator. initImage creates one ImageView and one dot per page. The adapter serves those
 * prebuilt views, and onPageSelected keeps the dots and the redirect button in step with the
 * current page. The redirect button clears the first-install mark and opens the main screen with
 * course, plan and scene ids forwarded from the launching intent.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.UIHelper;

public class RookieGuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_COURSE_ID="EXTRA_COURSE_ID";
    public static final String EXTRA_PLAN_ID="EXTRA_PLAN_ID";
    public static final String EXTRA_SCENE="EXTRA_SCENE";
    /**
     * Page count; it sizes both view arrays, and through mImageViewPoints.length it also sets the
     * adapter's count.
     */
    private int pageSize = 2;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_points)
    LinearLayout llPoints;
    @BindView(R.id.btn_redirect)
    Button btnRedirect;

    private View[] mImageViews;
    private View[] mImageViewPoints;
    private MyAdapter mAdapter;
    private String course_id="";
    private String plan_id="";
    private String scene="";
    @Override
    public void onCreate(Bundle $savedInstanceState) {
        super.onCreate($savedInstanceState);
    }


    @Override
    public void initView() {
        super.initView();
        viewpager.addOnPageChangeListener(this);
        btnRedirect.setOnClickListener(this);


    }

    @Override
    public void initData() {
        super.initData();
        // Pages and dots are built before the extras are read; the extras are used only later, by
        // redirectTo.
        handleRequestDataSuccess();
        Intent mIntent=getIntent();
        course_id =mIntent.getStringExtra(EXTRA_COURSE_ID);
        plan_id =mIntent.getStringExtra(EXTRA_PLAN_ID);
        scene =mIntent.getStringExtra(EXTRA_SCENE);

    }


    @Override
    public void onClick(View $v) {
        int viewId = $v.getId();
        switch (viewId) {
            case R.id.btn_redirect:
                redirectTo();
                break;
            default:
                break;
        }
    }
    /**
     * 初始化引导页图片和ViewPager
     */
    private void handleRequestDataSuccess() {
        initImage();
        initViewPager();
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        mAdapter = new MyAdapter();
        viewpager.setAdapter(mAdapter);
    }

    /**
     * 初始化图片
     */
    private void initImage() {
        // 初始化图片资源
        mImageViews = new ImageView[pageSize];
        // Both arrays are filled in the same loop, so index i of each belongs to the same page.
        mImageViewPoints = new ImageView[pageSize];
        for (int i = 0; i < pageSize; i++) {
            ImageView $imageView = new ImageView(this);
            mImageViews[i] = $imageView;
            $imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //引用本地图片资源加载
            $imageView.setImageResource(getResources().getIdentifier("rookie_guide_0" + (i + 1), "drawable", getPackageName()));
            //底部点
            ImageView $imageViewPoints = new ImageView(this);
            mImageViewPoints[i] = $imageViewPoints;
            $imageViewPoints.setBackgroundResource(R.drawable.oval_rookie_selector);
            //各个点之间的距离
            LinearLayout.LayoutParams $layoutParams = new LinearLayout.LayoutParams((int) TDevice.dpToPixel(9), (int) TDevice.dpToPixel(9));
            $layoutParams.rightMargin = (int) TDevice.dpToPixel(10);

            llPoints.addView($imageViewPoints, $layoutParams);
            // Pre-selects dot 0 so the indicator matches page 0 before any page change is
            // reported.
            if (i == 0) {
                $imageViewPoints.setSelected(true);
            }
        }
    }

    /**
     * 显示直接立即体验按钮
     */
    private void switchBtnRedirectStatus(int $position) {
        // With pageSize 2, position 1 is the last page: the button replaces the dots there, and
        // position 0 shows the dots and hides the button.
        if ($position == pageSize - 1) {
            btnRedirect.setVisibility(View.VISIBLE);
            llPoints.setVisibility(View.GONE);
        } else {
            btnRedirect.setVisibility(View.GONE);
            llPoints.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 底部小圆点刷新
     */
    private void refreshPointsStatus(int $position) {
        int $size = mImageViewPoints.length;
        // Selects exactly one dot; the selector background draws the selected state differently.
        for (int i = 0; i < $size; i++) {
            if (i == $position) {
                mImageViewPoints[i].setSelected(true);
            } else {
                mImageViewPoints[i].setSelected(false);
            }
        }
    }

    /**
     * 跳转至主界面
     */
    private void redirectTo() {
        // The first-install mark is cleared before leaving, and finish() removes this screen from
        // the back stack once the main screen opens.
        AppContext.cancleFirstInstall();
        UIHelper.goMainActivity(this,course_id,plan_id,scene);
        finish();
    }


    @Override
    public void onPageSelected(int $position) {
        switchBtnRedirectStatus($position);
        refreshPointsStatus($position);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rookie_guide;
    }
    /**
     * ViewPager适配器
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count comes from the dot array, which initImage sizes to pageSize.
            return mImageViewPoints.length;
        }
        @Override
        public boolean isViewFromObject(View $arg0, Object $arg1) {
            return $arg0 == $arg1;
        }
        @Override
        public Object instantiateItem(ViewGroup $container, int $position) {
            // The modulo keeps the index inside the array, so positions 0 and 1 map directly. The
            // returned key is the page view itself, which is why isViewFromObject compares by
            // identity.
            $container.addView(mImageViews[$position % getCount()], 0);
            return mImageViews[$position % getCount()];
        }
        @Override
        public void destroyItem(ViewGroup $container, int $position, Object $object) {
            // Removes the same prebuilt view, so it can be added again when the page is recreated.
            $container.removeView(mImageViews[$position % getCount()]);
        }
    }

    @Override
    public void onPageScrolled(int $position, float $positionOffset, int $positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int $state) {

    }
}
