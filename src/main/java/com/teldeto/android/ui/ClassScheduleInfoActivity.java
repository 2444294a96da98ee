/*
 * Shows the details of one class schedule plan as swipeable pages, with a row of dot indicators.
 * initData reads the plan id from the launching intent and calls loadData, which checks
 * connectivity, shows the loading panel and requests the plan through GN100Api. The shared
 * responseHandler parses the reply with Gson and, on success, builds one page and one dot per
 * result entry. Each show helper leaves only its own panel visible, choosing between the loading,
 * load-failed and pager panels, and onPageSelected moves the highlight to the matching dot.
 */
package com.teldeto.android.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.bean.ClassScheduleInfoResult;
import com.teldeto.android.fragment.ClassScheduleInfoFragment;
import com.teldeto.android.util.TDevice;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

/**
 * 课表详情
 */
public class ClassScheduleInfoActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Key of the intent extra that holds the plan id; initData reads it back under this key.
     */
    public static String EXTRA_PLAN_ID = "planId";

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.ll_points)
    LinearLayout llPoints;
    @Bind(R.id.finish)
    ImageView finish;
    @Bind(R.id.view_loading)
    LinearLayout viewLoading;
    @Bind(R.id.view_loading_failed)
    LinearLayout viewLoadingFailed;
    @Bind(R.id.btn_loading_failed_reload)
    Button btnLoadingFailedReload;

    private String planId;

    ClassScheduleInfoResult scheduleInfo;
    /**
     * Result entries of the last successful reply; setupAdapter hands this same list to the
     * adapter, and setupPoints sizes the dots from it.
     */
    List<ClassScheduleInfoResult.ResultEntity> entities;

    private MyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_schedule_info;
    }

    /**
     * The failed panel is registered as a click source too, but onClick acts only on the close
     * icon and the reload button.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        viewpager.addOnPageChangeListener(this);
        finish.setOnClickListener(this);
        viewLoadingFailed.setOnClickListener(this);
        btnLoadingFailedReload.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves planId null, and it is passed to the request unchanged.
        planId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.btn_loading_failed_reload:                //重新加载数据
                loadData();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations suppresses the closing transition, so every path that
        // closes the screen ends without animation.
        overridePendingTransition(0, 0);
    }

    private void loadData() {
        // When offline, isNetworkAvailable has already shown the failed panel and a toast, so no
        // request is made.
        if (!isNetworkAvailable())
            return;

        showLoading();

        GN100Api.getClassScheduleInfo(AppContext.getInstance().getLoginUser(), planId, responseHandler);
    }

    private final JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler("UTF-8") {
        @Override
        public void onSuccess(int httpCode, Header[] headers, JSONObject resultx) {
            hideLoading();
            // The pager is shown before parsing. If parsing throws, onFailure swaps it for the
            // failed panel, while a reply that is not OK keeps the pager and only toasts the
            // server message.
            showPager();
            try {
                scheduleInfo = new Gson().fromJson(resultx.toString(), ClassScheduleInfoResult.class);
                if (scheduleInfo.OK()) {
                    entities = scheduleInfo.result;
                    showData();
                } else {
                    AppContext.showToastMessage(scheduleInfo.errMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors take the same failure path with the real status, so a 200 reply
                // with an unreadable body reaches the default branch and shows the timeout tip.
                this.onFailure(httpCode, headers, e, resultx);
            }
        }

        @Override
        public void onFailure(int httpCode, Header[] headers, Throwable e, JSONObject errorResponse) {//请求服务器失败
            showLoadFailed();
            switch (httpCode) {
                case -1://login error for network
                    AppContext.showToast(R.string.tip_login_error_for_network);
                    break;
                default:
                    AppContext.showToast(R.string.tip_request_server_timeout);
                    break;
            }
        }
    };

    final void showData() {
        setupAdapter();
        setupPoints();
    }

    private void setupAdapter() {
        adapter = new MyAdapter(getSupportFragmentManager());
        adapter.entities = entities;
        viewpager.setAdapter(adapter);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so the
     * entry is pushed in instantiateItem instead, which reaches both new and reused fragments.
     */
    private static class MyAdapter extends FragmentPagerAdapter {

        /**
         * Assigned right after construction in setupAdapter. getCount and instantiateItem read it,
         * so it must be set before setAdapter.
         */
        private List<ClassScheduleInfoResult.ResultEntity> entities;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new ClassScheduleInfoFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ClassScheduleInfoFragment fragment = (ClassScheduleInfoFragment) super.instantiateItem(container, position);
            fragment.setResultEntity(entities.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return entities.size();
        }
    }

    private ImageView[] pointViews;

    /**
     * Builds one 10 dp square dot per entry, with a 10 dp gap to its right, and selects the first.
     * For 3 entries that gives dots 0 to 2 with dot 0 lit. A single entry hides the row, and an
     * empty list adds no dots.
     */
    private void setupPoints() {
        int pointCount = entities.size();
        pointViews = new ImageView[pointCount];
        for (int i = 0; i < pointCount; i++) {
            ImageView img = new ImageView(this);
            pointViews[i] = img;
            img.setBackgroundResource(R.drawable.oval_white_blue_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)TDevice.dpToPixel(10), (int)TDevice.dpToPixel(10));
            params.rightMargin = (int) TDevice.dpToPixel(10);
            llPoints.addView(img, params);
            if (i == 0) {
                img.setSelected(true);
            }
        }
        if (pointCount == 1) {
            llPoints.setVisibility(View.GONE);
        }
    }

    /**
     * Marks only the dot at pos as selected, so the selector drawable highlights it; a pos outside
     * the array leaves every dot unselected.
     */
    private void selectPoint(int pos) {
        int pointCount = pointViews.length;
        for (int i = 0; i < pointCount; i++) {
            if (i == pos)
                pointViews[i].setSelected(true);
            else
                pointViews[i].setSelected(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Besides answering, this shows the no-internet toast and the failed panel when offline, so
     * callers only need to return.
     */
    private boolean isNetworkAvailable() {
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_no_internet);
            showLoadFailed();
            return false;
        }
        return true;
    }

    private void showLoading() {
        viewLoading.setVisibility(View.VISIBLE);

        hideLoadFailed();
        hidePager();
    }

    final void hideLoading() {
        viewLoading.setVisibility(View.GONE);
    }

    final void showLoadFailed() {
        viewLoadingFailed.setVisibility(View.VISIBLE);

        hideLoading();
        hidePager();
    }

    private void hideLoadFailed() {
        viewLoadingFailed.setVisibility(View.GONE);
    }

    final void showPager() {
        viewpager.setVisibility(View.VISIBLE);

        hideLoading();
        hideLoadFailed();
    }

    private void hidePager() {
        viewpager.setVisibility(View.GONE);
    }
}
