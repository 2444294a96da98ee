/*
 * Shows the user's downloads on two swipeable pages, finished and in progress, under a tab
 * indicator, plus a bar and text for external storage use. initView fills the storage readout.
 * initData opens the download database, writes the in-progress count into the second title, builds
 * both fragments and wires the pager and indicator to follow each other. Activity results with
 * RESULT_OK are passed on to the first page.
 */
package com.teldeto.android.ui.modle_my_course;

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

/**
 * describe:我的课程下载中心
 */

public class MyDownloadCenterActivity extends BaseFragmentActivity
{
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
     * Fragments in page order, 0 finished and 1 in progress; read by MyAdapter and
     * onActivityResult.
     */
    private List<Fragment> list = new ArrayList<>();


    /***********************************下载*************************/

    private String[] titles = {"已下载", "下载中"};
    /**
     * Created in initData; initTitles queries it, so it must be set before initTitles runs.
     */
    private DownLoadVideoDBManger dbManager;


    @Override
    public void initView()
    {
        initSpace();
        back.setOnClickListener(this);
        view_pager.setOnClickListener(this);
    }

    /**
     * Only RESULT_OK results reach the first page's fragment. Any exception, such as list still
     * being empty, is caught and printed, and super runs afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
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
    protected int getLayoutId()
    {
        return R.layout.activity_showmydownload;
    }

    @Override
    public void initData()
    {
        dbManager = new DownLoadVideoDBManger(this);

        initTitles();
        DownloadSuccessFragment downloadSuccessFragment = new DownloadSuccessFragment();
        DownloadingFragment downloadingFragment = new DownloadingFragment();

        list.add(downloadSuccessFragment);
        list.add(downloadingFragment);

        view_pager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPagerListener());
        vp_indicator.setTitle(titles);
        vp_indicator.setVisibility(View.VISIBLE);
        vp_indicator.setRound(3);
        vp_indicator.setTextSize(14);
        vp_indicator.setIndicatorWidth((int) getResources().getDimension(R.dimen.x168));
        // Tapping a title switches the page, and ViewPagerListener moves the indicator as the
        // pager scrolls, so the two stay in step in both directions.
        vp_indicator.setTextOnClickListener(new ViewPagerIndicator.OnTextClickListener()
        {
            @Override
            public void textOnClickListener(TextView textView, int position)
            {
                view_pager.setCurrentItem(position);
            }
        });
        vp_indicator.isDrawLine(true);
    }


    //显示正在下载的数量
    public void initTitles()
    {
        // The count is capped at 99, so 150 in progress shows 下载中(99) and 5 shows 下载中(5).
        titles[1] = String.format("下载中(%s)", dbManager.findDownloadCount() <= 99 ? dbManager.findDownloadCount() : 99);
        vp_indicator.upDateTitleText(titles);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_back:
                sendBroadcast(new Intent("com.gn100.action.FINISH_DOWNLOAD"));
                finish();
                break;
        }
    }

    public void initSpace()
    {
        // Byte counts divided by 1024 twice give whole megabytes; used space is total minus
        // available.
        long totalSpace = TDevice.getTotalExternalMemorySize() / 1024 / 1024;//存储总空间(M)
        long useSpace = (TDevice.getTotalExternalMemorySize() - TDevice.getAvailableExternalMemorySize()) / 1024 / 1024;//已用空间(M)
        long freeSpace = TDevice.getAvailableExternalMemorySize() / 1024 / 1024;//可用空间(M)

        String useSpaceM = useSpace + "M";
        String freeSpaceM = freeSpace + "M";
        String useSpaceG;
        String freeSpaceG;

        // Above 1024 MB a value is shown in gigabytes with two decimals, so 3000 MB becomes 2.93G;
        // otherwise it stays in MB.
        if (useSpace > 1024)
        {
            useSpaceG = bytes2kb(useSpace) + "G";
        } else
        {
            useSpaceG = useSpaceM;
        }
        if (freeSpace > 1024)
        {
            freeSpaceG = bytes2kb(freeSpace) + "G";
        } else
        {
            freeSpaceG = freeSpaceM;
        }
        tv_space.setText("已下载" + useSpaceG + "，可用空间" + freeSpaceG);
        // The bar's max and progress are both in MB, cast to int.
        pb_space.setMax(((int) totalSpace));
        pb_space.setProgress(((int) useSpace));

    }

    // 保留2位小数
    private String bytes2kb(long bytes)
    {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return "" + returnValue;
    }

    /**
     * viewPager滚动监听器
     */
    class ViewPagerListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            vp_indicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    }

    /**
     * Hands the pager the fragments already built in list instead of creating new ones.
     */
    public class MyAdapter extends FragmentStatePagerAdapter
    {
        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
            // all pages are recreated.
            return POSITION_NONE;
        }

    }
}
