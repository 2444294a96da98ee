/*
 * Shows the download center: two pager pages, finished and in-progress downloads, under a tab
 * indicator, plus a bar for external storage use. initView fills the storage bar and wires clicks.
 * initData opens the download database, writes the in-progress count into the second tab title,
 * then builds the pages and configures the indicator. Pager scrolling moves the indicator, and
 * tapping a tab selects the matching page. Activity results with RESULT_OK are forwarded to the
 * finished-downloads page.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.fragment.DownloadSuccessFragment;
import com.teldeto.android.fragment.DownloadingFragment;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.widget.ViewPagerIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadCenterActivity extends BaseFragmentActivity {

    @BindView(R.id.rl_back)
    RelativeLayout back;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vp_indicator;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.pb_space)
    ProgressBar pb_space;
    @BindView(R.id.tv_space)
    TextView tv_space;

    /**
     * Index 0 is the finished page and index 1 the in-progress page. onActivityResult and the
     * titles rely on this order.
     */
    private List<Fragment> list = new ArrayList<>();
    private DownLoadVideoDBManger dbManager;
    /**
     * Not final: initTitles rewrites entry 1 with the current count.
     */
    private String[] titles = new String[]{"已下载", "下载中"};

    @Override
    public void initView() {
        initSpace();
        back.setOnClickListener(this);
        view_pager.setOnClickListener(this);
    }

    @Override
    public void initData() {
        dbManager = new DownLoadVideoDBManger(this);
        // Must come after dbManager is created, because initTitles queries it.
        initTitles();
        DownloadSuccessFragment mDownloadSuccessFragment = new DownloadSuccessFragment();
        DownloadingFragment mDownloadingFragment = new DownloadingFragment();
        list.add(mDownloadSuccessFragment);
        list.add(mDownloadingFragment);
        view_pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPagerListener());
        vp_indicator.setTitle(titles);
        vp_indicator.setVisibility(View.VISIBLE);
        vp_indicator.setRound(3);
        vp_indicator.setTextSize(14);
        vp_indicator.setIndicatorWidth((int) getResources().getDimension(R.dimen.x168 ));
        // Tab taps select the page at the same index.
        vp_indicator.setTextOnClickListener(new ViewPagerIndicator.OnTextClickListener() {
            @Override
            public void textOnClickListener(TextView view, int position) {
                view_pager.setCurrentItem(position);
            }
        });
        vp_indicator.isDrawLine(true);
    }

    public void initTitles() {
        // Counts above 99 show as 99. For example, 150 downloads give a title with 99 and 7 give
        // 7. findDownloadCount is queried twice.
        titles[1] = String.format("下载中(%s)", dbManager.findDownloadCount() <= 99 ? dbManager.findDownloadCount() :
                99);
        vp_indicator.upDateTitleText(titles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Sends the finish-download broadcast before closing the screen.
                sendBroadcast(new Intent("com.gn100.action.FINISH_DOWNLOAD"));
                finish();
                break;
        }
    }

    public void initSpace() {
        // All three sizes are whole megabytes: bytes divided by 1024 twice, truncated.
        long totalSize = TDevice.getTotalExternalMemorySize() / 1024 / 1024;
        long useSize = (TDevice.getTotalExternalMemorySize() - TDevice.getAvailableExternalMemorySize()) / 1024 / 1024;
        long freeSize = TDevice.getAvailableExternalMemorySize() / 1024 / 1024;

        String useSizeText = useSize + "M";
        String freeSizeText = freeSize + "M";
        // Values above 1024 MB are shown in gigabytes. For example, 1536 MB used gives 1.5G and
        // 800 gives 800M.
        String toTalText = useSize > 1024 ? bytes2kb(useSize) + "G" : useSizeText;
        String useSizexs = freeSize > 1024 ? bytes2kb(freeSize) + "G" : freeSizeText;

        tv_space.setText("已下载" + toTalText + "，可用空间" + useSizexs);
        // The bar is scaled in megabytes, cast to int.
        pb_space.setMax((int) totalSize);
        pb_space.setProgress((int) useSize);
    }

    private String bytes2kb(long bytes) {
        // Divides by 1024 once and rounds up at two decimals. For example, 1500 gives 1.46484…
        // rounded up to 1.47.
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        return "" + returnValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return here without reaching the superclass. OK results go to the
        // finished page first, and any exception it throws is only logged.
        if (resultCode != RESULT_OK)
            return;
        try {
            list.get(0).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showmydownload;
    }

    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the page index and swipe fraction so the indicator's marker follows the
            // swipe.
            vp_indicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragments rather than creating new ones.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are rebuilt from list.
            return POSITION_NONE;
        }
    }
}
