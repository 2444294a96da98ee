/*
 * Shows the download records the local database returns for status query 3 as a list, with per-row
 * status, progress, live network speed, and start-all/pause-all buttons. Each onStart reloads the
 * list through initData. The first onStart also registers a content observer and starts a
 * one-second speed timer, both wired to mHandler. The handler reloads data on message 8 and
 * refreshes the speed text on message 100. Row taps and the delete dialog call the download
 * service and database, then rebind the adapter and recompute whether the start or the pause
 * button is visible. onDestroy cancels the timer, drops pending messages and unregisters the
 * observer.
 */
package com.teldeto.android.fragment;

import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.service.DownLoadVideoService;
import com.teldeto.android.ui.modle_my_course.MyDownloadCenterActivity;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadingFragment extends Fragment implements View.OnClickListener {
    private ListView listView; // 列表View
    private Button btn_pause;
    private Button btn_start;
    private EmptyLayout emptyLayout;
    private Button tv_to_login; // 跳转登录按钮
    private MyDownloadCenterActivity activity;
    /**
     * 适配器动态加载数据
     */
    private MyAdapter adapter;
    /**
     * 正在下载 列表 数据
     */
    private List<DownLoadVideoInfo> videoInfos;
    /**
     * Created again on every initData call, so each onStart gets a new manager bound to the host
     * activity.
     */
    private DownLoadVideoDBManger dbManger;
    /**
     * Last list size seen by upListData, starting at 0. Titles are refreshed only when the
     * reloaded size differs from it.
     */
    private int downloadingCount;
    private Button btn_delete;
    /**
     * Read once from the service's static field when the fragment is constructed. If it is null
     * then, initData never attaches the row click listener.
     */
    private DownLoadVideoService downloadService = DownLoadVideoService.downLoadVideoService;
    private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;
    /**
     * Speed text written by the handler on message 100 and shown by getView in rows whose status
     * is 1.
     */
    private String netSpeed = "0kb/s";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("FRAGMENT_INFO_SUCCESS","onCreate");
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        View view=View.inflate(getActivity(), R.layout.fragment_downloading_list, null);
        initView(view);
        return view;
    }

    /**
     * Caches the views and wires clicks to onClick. The delete button is always hidden in this
     * fragment, and the real start/pause visibility is decided later in initData.
     */
    private void initView(View vs) {
        listView=vs.findViewById(R.id.lv_download);
        btn_start=vs.findViewById(R.id.btn_start);
        btn_pause=vs.findViewById(R.id.btn_pause);
        btn_delete=vs.findViewById(R.id.btn_delete);
        tv_to_login=vs.findViewById(R.id.tv_to_login);
        emptyLayout=vs.findViewById(R.id.empty_layout);
        btn_delete.setVisibility(View.GONE);
        btn_pause.setVisibility(View.VISIBLE);
        btn_pause.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);

    }

    private void initData() {
        // The host must be a MyDownloadCenterActivity or this cast throws. The activity field set
        // here is also used by the observer, speed and delete code, so initData has to run before
        // them.
        activity=(MyDownloadCenterActivity) getActivity();
        dbManger=new DownLoadVideoDBManger(activity);
        videoInfos=dbManger.findVideoInfoByStatus(3);
        activity.initTitles();
        emptyLayout.dismiss();
        if (videoInfos.size()>0){
            btn_pause.setVisibility(View.VISIBLE);
            // Pause wins as soon as one entry is not paused (status 2). For statuses [2, 1], the
            // second entry shows pause and stops the loop. For [2, 2], every pass shows start.
            for (DownLoadVideoInfo info:videoInfos){
                if (info.downLoadStatus!=2){
                    btn_pause.setVisibility(View.VISIBLE);
                    btn_start.setVisibility(View.GONE);
                    break;
                }else{
                    btn_start.setVisibility(View.VISIBLE);
                    btn_pause.setVisibility(View.GONE);
                }
            }
            emptyLayout.dismiss();
        }else{
            btn_pause.setVisibility(View.GONE);
            btn_start.setVisibility(View.GONE);
            emptyLayout.setNoDataContent(getString(R.string.my_download_not_data));
            emptyLayout.setErrorType(EmptyLayout.NODATA);

        }
        // The adapter is built once and reused. Later onStart calls only swap in the freshly
        // loaded list.
        if(adapter==null) {
            adapter=new MyAdapter(videoInfos);
            listView.setAdapter(adapter);
        }else{
            adapter.upDate(videoInfos);
        }

        if (downloadService!=null){

            listView.setOnItemClickListener((parent, view, position, id) -> {
                try{
                    // Statuses 0, 2 and 4 start that row's plan by planId, and status 1 stops the
                    // current download so the service moves on. Other values do nothing, and an
                    // out-of-range position is caught and logged.
                    int status=videoInfos.get(position).downLoadStatus;
                    switch (status){

                        case 0:
                            downloadService.startDownload(videoInfos.get(position).planId);
                            break;
                        case 1:
                            downloadService.stopCurrrntStartNext();
                            break;
                        case 2:
                            downloadService.startDownload(videoInfos.get(position).planId);
                            break;
                        case 4:downloadService.startDownload(videoInfos.get(position).planId);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Rebinds with the same in-memory list, so rows reflect new statuses only where
                // the service changed these objects or a later reload arrives.
                adapter.upDate(videoInfos);
                upDateButton();
            });
        }

    }


    /**
     * Relies on the activity field set in initData. Passing false means only changes to this exact
     * URI (or its ancestors) are reported, not changes to descendant URIs.
     */
    private void initContentObservers() {

        Uri downloadUri=DownloadVideoProvider.DOWNLOAD_URI;
        downloadContentObserver=new DownLoadVideoDBManger.DownloadContentObserver(getActivity(),mHandler);
        activity.getContentResolver()
                .registerContentObserver(downloadUri,false,downloadContentObserver);

    }

    /**
     * @return 以KB为单位，
     */
    private long getTotalRxBytes() {
        // When per-app traffic is unsupported this returns 0. Otherwise it returns all bytes
        // received by the device divided by 1024, so showNetSpeed works in KB.
        return TrafficStats.getUidRxBytes(activity.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED?0: (TrafficStats.getTotalRxBytes()/1024);
    }

    /**
     * Baseline for the next speed sample, first seeded in onStart just before the timer is
     * scheduled.
     */
    private long lastTimeStamp=0;
    private long lastTotalRxBytes=0;
    private Timer speedTimer;
    /**
     * 定时刷新网速
     */
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };

    private void showNetSpeed() {
        long totalRxBytes=getTotalRxBytes();
        long nowTimeStamp = DateTimeUtil.getNetworkTime();
        // Two samples with the same timestamp would divide by zero, so such a tick is skipped and
        // the baseline is kept.
        if ((nowTimeStamp-lastTimeStamp)==0){
            return;
        }
        // Example: 5000 KB now, 4000 KB before, and timestamps 1000 apart give (1000 * 1000) /
        // 1000 = 1000.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
        lastTimeStamp=nowTimeStamp;
        lastTotalRxBytes=totalRxBytes;
        Message msg=mHandler.obtainMessage();
        msg.what=100;
        // Example: a speed of 1000 gives 1000/1024 < 1, so the text is "1000kb/s". A speed of 2048
        // gives 2 > 1, so the text is 2048/1000 = "2M/s" using integer division.
        msg.obj=speed/1024d>1?(speed/1000)+"M/s":speed+"kb/s";
        mHandler.sendMessage(msg);

    }

    /**
     * Shows start only when the list is non-empty and every entry has status 2; otherwise it shows
     * pause. An empty list therefore shows pause here, unlike initData, which hides both buttons.
     */
    private void upDateButton() {
        boolean isPause = false;
        for (DownLoadVideoInfo info:videoInfos){
            if (info.downLoadStatus!=2){
                isPause=false;
                break;

            }
            isPause=true;
        }
        if (isPause){
            btn_start.setVisibility(View.VISIBLE);
            btn_pause.setVisibility(View.GONE);
            Log.i("ZBQ","显示开始按钮2");
        }else{
            btn_start.setVisibility(View.GONE);
            btn_pause.setVisibility(View.VISIBLE);
            Log.i("ZBQ","显示关闭按钮2");
        }



    }

    /**
     * 刷新界面UI
     */
    public void upListData() {
        // Reloads only while the current list has entries. Once it is empty, later calls skip the
        // reload and just recompute the buttons.
        if (videoInfos.size()>0){
            videoInfos=dbManger.findVideoInfoByStatus(3);
            if (downloadingCount!=videoInfos.size()){
                downloadingCount=videoInfos.size();
                // Titles are refreshed only when the count changes. Example: 3 then 2 entries
                // triggers it, and 2 then 2 does not.
                activity.initTitles();
            }
            activity.initSpace();
            if (videoInfos.size()<=0){
                emptyLayout.setNoDataContent("这里空空如也啊，亲");
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }else{
                emptyLayout.dismiss();
            }
            adapter.upDate(videoInfos);
        }
        // 更新按钮状态
        upDateButton();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so returning to the screen reloads the list. The observer and timer
        // setup below runs only the first time, since the observer is not cleared afterwards.
        initData();
        if(downloadContentObserver==null) {
            initContentObservers();
            lastTotalRxBytes=getTotalRxBytes();
            lastTimeStamp=DateTimeUtil.getNetworkTime();
            speedTimer=new Timer();
            // First tick after 500 ms, then one tick every 1000 ms.
            speedTimer.schedule(task,500,1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speedTimer!=null) {
            speedTimer.cancel();
        }
        // Drops queued speed and data messages so none reach the adapter after destruction.
        mHandler.removeCallbacksAndMessages(null);

        // Skipped when onStart never ran, since registration happens only there.
        if (downloadContentObserver!=null) {
            activity.getContentResolver().unregisterContentObserver(downloadContentObserver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_start:
                // The adapter receives the list returned by the download manager, while the
                // fragment's videoInfos field keeps the earlier list. upDateButton evaluates that
                // field.
                adapter.upDate(DownloadVideoManager.getInstance(getActivity()).startAllDwonload());
                upDateButton();
                break;
            case R.id.btn_pause:
              adapter.upDate(DownloadVideoManager.getInstance(getActivity()).stopAllDownload());
              upDateButton();
                break;
            case R.id.tv_to_login:
                UIHelper.showLoginActivity(getActivity());

                break;
        }

    }

    /**
     * Binds download records to rows. It holds a reference to whatever list it was last given
     * rather than a copy.
     */
    public class MyAdapter extends BaseAdapter {

        private List<DownLoadVideoInfo> videoInfos=new ArrayList<>();

        public MyAdapter(List<DownLoadVideoInfo> videoInfos) {
            this.videoInfos=videoInfos;
        }

        @Override
        public int getCount() {
            return videoInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return videoInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i; // 返回position位置上的id值
        }

        /**
         * Replaces the list reference and asks the ListView to redraw all visible rows.
         */
        public void upDate(List<DownLoadVideoInfo> videoInfos) {
            this.videoInfos=videoInfos;
            notifyDataSetChanged();
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            MyHolder myHolder;
            // A new row is inflated only when none is recycled. Its child views are looked up once
            // and stored as the tag, so recycled rows skip findViewById.
            if (convertView==null) {
                myHolder=new MyHolder();
                convertView=LayoutInflater.from(getActivity())
                        .inflate(R.layout.list_item_download, null);

                /*findViewById的地方*/
                myHolder.rl_download_ed=convertView.findViewById(R.id.rl_download_ed);
                myHolder.rl_download_ing=convertView
                        .findViewById(R.id.rl_download_ing);
                myHolder.tv_course_name_ing=convertView
                        .findViewById(R.id.tv_course_name_ing);
                myHolder.tv_section_name_ing=convertView
                        .findViewById(R.id.tv_section_name_ing);
                myHolder.tv_download_speed_ing=convertView
                        .findViewById(R.id.tv_download_speed_ing);
                myHolder.tv_download_tip_ing=convertView
                        .findViewById(R.id.tv_download_tip_ing);
                myHolder.tv_delete_ing=convertView
                        .findViewById(R.id.tv_delete_ing);
                myHolder.pb_download_start=convertView
                        .findViewById(R.id.pb_download_start);
                myHolder.pb_download_stop=convertView
                        .findViewById(R.id.pb_download_stop);
                myHolder.pb_download_error=convertView
                        .findViewById(R.id.pb_download_error);
                convertView.setTag(myHolder);
            }else{
                myHolder=(MyHolder) convertView.getTag();
            }
            // Resets the visibility that recycled rows may carry. Statuses other than 0, 1, 2 and
            // 4 leave the remaining views as the recycled row last had them.
            myHolder.rl_download_ed.setVisibility(View.GONE);
            myHolder.rl_download_ing.setVisibility(View.VISIBLE);
            myHolder.pb_download_start.setVisibility(View.VISIBLE);
            DownLoadVideoInfo info=videoInfos.get(position);
            int status=info.downLoadStatus;
            // Status 1 shows the active progress bar and speed. Statuses 0 (waiting), 2 (paused)
            // and 4 (failed, in red) show the stopped bar with a tip text.
            switch (status){
                case 0:
                    myHolder.pb_download_start.setVisibility(View.INVISIBLE);
                    myHolder.pb_download_stop.setVisibility(View.VISIBLE);
                    myHolder.pb_download_error.setVisibility(View.GONE);
                    myHolder.tv_download_speed_ing.setVisibility(View.GONE);
                    myHolder.tv_download_tip_ing.setVisibility(View.VISIBLE);
                    myHolder.tv_download_tip_ing.setTextColor(getResources().getColor(R.color.gray_slate));
                    myHolder.tv_download_tip_ing.setText("等待下载");
                    break;
                case 1:
                    myHolder.pb_download_start.setVisibility(View.VISIBLE);
                    myHolder.pb_download_stop.setVisibility(View.INVISIBLE);
                    myHolder.tv_download_tip_ing.setVisibility(View.GONE);
                    myHolder.pb_download_error.setVisibility(View.GONE);
                    myHolder.tv_download_speed_ing.setVisibility(View.VISIBLE);
                    myHolder.tv_download_speed_ing.setTextColor(getResources().getColor(R.color.gray_slate));
                    break;
                case 2:
                    myHolder.pb_download_start.setVisibility(View.INVISIBLE);
                    myHolder.pb_download_stop.setVisibility(View.VISIBLE);
                    myHolder.pb_download_error.setVisibility(View.GONE);
                    myHolder.tv_download_speed_ing.setVisibility(View.GONE);
                    myHolder.tv_download_tip_ing.setVisibility(View.VISIBLE);
                    myHolder.tv_download_tip_ing.setTextColor(getResources().getColor(R.color.gray_slate));
                    myHolder.tv_download_tip_ing.setText("下载暂停");
                    break;
                case 4:
                    myHolder.pb_download_start.setVisibility(View.INVISIBLE);
                    myHolder.pb_download_stop.setVisibility(View.VISIBLE);
                    myHolder.pb_download_error.setVisibility(View.GONE);
                    myHolder.tv_download_speed_ing.setVisibility(View.GONE);
                    myHolder.tv_download_tip_ing.setVisibility(View.VISIBLE);
                    myHolder.tv_download_tip_ing.setTextColor(getResources().getColor(R.color.text_red));
                    myHolder.tv_download_tip_ing.setText("下载失败");
                    break;
            }
            // Both bars get the same max and progress, so switching status needs only a visibility
            // change.
            myHolder.pb_download_start.setMax(info.videoLength);
            myHolder.pb_download_start.setProgress(info.videoCurrentLength);
            myHolder.pb_download_stop.setMax(info.videoLength);
            myHolder.pb_download_stop.setProgress(info.videoCurrentLength);

            myHolder.tv_course_name_ing.setText(info.courseName);
            myHolder.tv_section_name_ing.setText(info.sectionName);
            myHolder.tv_download_speed_ing.setText(netSpeed);
            // The click lambda captures position, so after confirmation it acts on whatever entry
            // sits at that index in the adapter's list.
            myHolder.tv_delete_ing.setOnClickListener(
                    v -> DialogUtil.showConfirmDialog(true,
                            getActivity(),
                            null,
                            "确定删除该的下载内容吗？",
                            "确定",
                            "取消",
                            (dialog, which) -> {
                                //添加监听事件
                                try {
                                    // Guards against a list emptied between binding the row and
                                    // confirming the dialog.
                                    if (videoInfos.size() <= 0) {
                                        return;
                                    }

                                    // An entry that is downloading is stopped through the service
                                    // first, so the service moves off it before its record and
                                    // files are removed.
                                    if (videoInfos.get(position).downLoadStatus == 1) {
                                        DownLoadVideoService service = DownLoadVideoService.downLoadVideoService;
                                        if (service != null) {
                                            service.stopCurrrntStartNext();
                                        }
                                    }
                                    dbManger.delete(videoInfos.get(position).planId);
                                    if (!TextUtils.isEmpty(videoInfos.get(position).downLoadUrl)) {
                                        DownloadVideoManager.getInstance(getActivity()).clearCache(videoInfos.get(position).downLoadUrl);
                                    }
                                    if (videoInfos.get(position).downloadPath != null) {
                                        // Takes the folder of the downloaded file. Example:
                                        // "/a/b/v.m3u8" gives home "/a/b", and then "/a/b/ts/" and
                                        // "/a/b" are cleared. A path without "/" makes substring
                                        // throw, which the catch below handles.
                                        String home = videoInfos.get(position).downloadPath.substring(0,
                                                videoInfos.get(position).downloadPath.lastIndexOf("/"));
                                        FileUtil.clearDirectory(home + "/ts/");
                                        FileUtil.clearDirectory(home);
                                    }
                                    adapter.upDate(videoInfos);
                                    upDateButton();
                                } catch (Exception e) {
                                    // The adapter is refreshed even when a step fails, so the row
                                    // is redrawn from the current list.
                                    adapter.upDate(videoInfos);
                                    e.printStackTrace();
                                }
                            },
                            (dialog, which) -> {

                            }
                    ));
            return convertView;
        }
    }


    /**
     * Holds the views of one row so getView can rebind recycled rows without new lookups.
     * rl_download_ed and pb_download_error are kept hidden in this fragment.
     */
    public class MyHolder {
        RelativeLayout rl_download_ed;
        RelativeLayout rl_download_ing;
        TextView tv_course_name_ing;
        TextView tv_download_speed_ing;
        TextView tv_download_tip_ing;
        TextView tv_section_name_ing;
        TextView tv_delete_ing;
        ProgressBar pb_download_start;
        ProgressBar pb_download_stop;
        ProgressBar pb_download_error;
    }

    /**
     * 处理数据变更和网速刷新的消息
     */
    private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The Handler was created without a Looper, so it runs on the thread that built the
            // fragment. That lets timer and observer results touch views here.
            switch (msg.what){
                case 8:
                    upListData();
                    break;
                case 100:
                    netSpeed=(String) msg.obj;
                    // Rebinds rows so that status-1 rows pick up the new netSpeed text.
                    adapter.upDate(videoInfos);

                    break;
            }
        }
    };

}
