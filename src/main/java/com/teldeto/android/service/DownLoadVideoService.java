/*
 * Downloads HLS videos for offline use as a bound service, working through a queue one task at a
 * time. onCreate loads the queue from the database and starts its first entry. startDownload
 * checks the network and launches DownloadM3u8Thread, which saves a rewritten playlist that points
 * at local segment paths and then hands the segment URLs to DownLoadVideoRunnable threads. The
 * current task lives in videoInfo, shared by the main thread and the worker threads, and status
 * and progress are persisted through dbManger.update. Workers report the outcome only by posting
 * to handler, which checks it, drops the task from the queue and starts the next; a connectivity
 * receiver also pauses or resumes the queue.
 */
package com.teldeto.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.teldeto.android.AppContext;
import com.teldeto.android.DownloadVideoManager;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.DownLoadVideoInfo;
import com.teldeto.android.bean.DownloadUrlResult;
import com.teldeto.android.db.DownLoadVideoDBManger;
import com.teldeto.android.provider.DownloadVideoProvider;
import com.teldeto.android.util.DateTimeUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.ToastUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 下载视频服务
 */
public class DownLoadVideoService extends Service {
    /**
     * Extension of the saved playlist; the local file is named planId plus this extension, inside
     * the task folder.
     */
    public final static String FILE_FORMAT = ".m3u8";
    /**
     * Subfolder of the task folder for segment files, each named after its remote file with the
     * query dropped and .teldeto appended.
     */
    public final static String TS_VIDEO_PATH = "/ts/";
    /**
     * Path below external storage; a task folder is this path plus uid, a slash and planId.
     */
    public final static String VIDEO_PATH = "/android/video/";
    /**
     * Number of segment threads startDownLoadTs creates; with 1, a single thread fetches every
     * segment in playlist order.
     */
    private static final int runnableCount = 1;
    /**
     * Holds the running instance from the end of onCreate until onDestroy, and null otherwise, so
     * other code can reach the service without binding.
     */
    public static DownLoadVideoService downLoadVideoService;
    /**
     * Posted by a segment thread that walked its whole list; handler then decides from the
     * counters whether the task completed.
     */
    private static final int DOWNLOADING = 0;
    /**
     * Posted after a failure has already been written to videoInfo; handler only drops the task
     * and moves on.
     */
    private static final int DOWNLOAD_Exception = 2;

    /**
     * Task being downloaded, or null between tasks; read and written by the main thread and by the
     * worker threads.
     */
    private DownLoadVideoInfo videoInfo;
    private List<DownLoadVideoRunnable> runnableList;
    /**
     * In-memory queue, replaced by getVideoInfos; its first entry is the next to start, and
     * finished or failed tasks are removed from it by planId.
     */
    private List<DownLoadVideoInfo> videoInfos = new ArrayList<DownLoadVideoInfo>();
    private DownLoadVideoDBManger dbManger = new DownLoadVideoDBManger(this);
    /**
     * Per-playlist store keyed by local segment path, with value 1 once a segment is fully
     * written, so a restarted task skips finished segments.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Network time of the last throttled progress write.
     */
    private long lastTime;
    private MyReceiver receiver;
    /**
     * Set when the playlist thread starts and cleared by stopThread; editStatus and the Wi-Fi
     * branch of the receiver start a task only while it is false.
     */
    private boolean isDownloading;
    private DownLoadVideoDBManger.DownloadContentObserver downloadContentObserver;
    private int planId;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose getService returns this instance.
        return new MsgBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The queue has to be loaded before getDownloadTaskStart, which starts its first entry if
        // there is one.
        getVideoInfos();
        getDownloadTaskStart();
        initReceiver();
        initContentObservers();
        downLoadVideoService = this;
    }

    public void getVideoInfos(){
        // Replaces the whole queue with the rows findVideoInfoByStatus(3, 2) returns, discarding
        // any in-memory removals.
        videoInfos = dbManger.findVideoInfoByStatus(3, 2);
    }

    /**
     * A task currently marked 1 is paused with status 0, and the target's stored status is reset
     * to 0 before the queue is reloaded and the matching entry becomes videoInfo.
     */
    public void startDownload(int planId) {
        if(videoInfo != null && videoInfo.downLoadStatus == 1) {
            stopDwonload(0);
        }
        DownLoadVideoInfo downLoadVideoInfo= dbManger.findVideoInfo(planId+"");
        if(downLoadVideoInfo != null) {
            downLoadVideoInfo.downLoadStatus = 0;
            dbManger.update(downLoadVideoInfo);
        }

        getVideoInfos();
        // 获取要下载的视频信息
        for (DownLoadVideoInfo info : videoInfos) {
            if (info.planId == planId) {
                this.videoInfo = info;
                break;
            }
        }
        startDownload();
    }

    /**
     * Marks the task as running (status 1, empty description) if it is not already, then refuses
     * to start on network code 5, or on any code other than 1 unless moveInternetDownloadUpload is
     * on. A refused task is stored with status 0 and a description; otherwise a new playlist
     * thread replaces the reference to any earlier one.
     */
    public void startDownload() {
        if (videoInfo == null)
            return;
        if (videoInfo.downLoadStatus != 1) {
            videoInfo.downLoadStatus = 1;
            videoInfo.filderDesc = "";
            sendDownLoadBoradCast();
        }

        if(5 == TDevice.getNetworkCode()){
            videoInfo.downLoadStatus = 0;
            videoInfo.filderDesc = "无网络";
            sendDownLoadBoradCast();
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }
        if(1 != TDevice.getNetworkCode() && !AppContext.get("moveInternetDownloadUpload",false)){
            videoInfo.downLoadStatus = 0;
            videoInfo.filderDesc = "当前网络不是WIFI";
            sendDownLoadBoradCast();
            return;
        }
        m3u8Thread = new DownloadM3u8Thread();
        m3u8Thread.start();
    }

    /**
     * Runs on completion: the task size is the size of the folder holding the playlist, taken from
     * downloadPath up to its last slash. The cache for the URL is cleared in both cases; an empty
     * folder ends the task with status 4 and a zero counter, any other size stamps the network
     * time and ends it with status 3.
     */
    private void getVideoSizeAndDeleteCache(){
        videoInfo.size = FileUtil.getDirSize(new File((videoInfo.downloadPath.substring(0, videoInfo.downloadPath.lastIndexOf("/")))));

        DownloadVideoManager.getInstance(DownLoadVideoService.this).clearCache(videoInfo.downLoadUrl);
        if(videoInfo.size == 0){
            videoInfo.videoCurrentLength = 0;
            videoInfo.filderDesc = "下载地址未找到，请尝试重新登录";
            stopDwonload(4);
            return;
        }
        videoInfo.time = DateTimeUtil.getNetworkTime();
        stopDwonload(3);
    }

    /**
     * Starts the queue head only when no playlist thread is marked as downloading, so a running
     * download is left alone.
     */
    public void editStatus() {
        getVideoInfos();
        if (!isDownloading) {
            getDownloadTaskStart();
        }
    }

    /**
     * Reads videoInfo.planId, so it must only run while a task is current; afterwards videoInfo is
     * cleared and the new queue head, if any, is started.
     */
    private void removeCurrentStartNext() {
        // 从列表中移除当前视频
        for (int i = 0; i < videoInfos.size(); i++) {
            if (videoInfos.get(i).planId  == videoInfo.planId) {
                videoInfos.remove(i);
                break;
            }
        }
        videoInfo = null;
        getDownloadTaskStart();
    }

    /**
     * Sets stop flags and stores the given status; threads are not joined and exit at their next
     * flag check, so a thread blocked in a read returns only after that read.
     */
    public void stopDwonload(int downLoadStatus) { //停止当前下载Status
        if (videoInfo != null) {
            stopThread();
            videoInfo.downLoadStatus = downLoadStatus;
            sendDownLoadBoradCast();
        }
    }

    private void stopThread() {
        // Cleared first so the receiver and editStatus may start a new task.
        isDownloading = false;
        if (m3u8Thread != null) {
            m3u8Thread.stopDownload();
        }
        if(runnableList != null) {
            for(DownLoadVideoRunnable tempRunnable : runnableList)
                tempRunnable.stopDownload();
        }
    }

    public void stopCurrrntStartNext() { //停止当前下载开始下一个
        // Stores status 2 for the current task before restarting from a freshly loaded queue.
        stopDwonload(2);
        getVideoInfos();
        getDownloadTaskStart();
    }

    public void allStart() {
        getVideoInfos();
        getDownloadTaskStart();
    }

    private void getDownloadTaskStart() {
        // Any running threads are flagged to stop before the head is taken; an empty queue starts
        // nothing and leaves videoInfo as it was.
        stopThread();
        if (videoInfos.size() > 0) {
            videoInfo = videoInfos.get(0);
            startDownload();
        }
    }

    /**
     * 启动下载ts文件
     */
    private synchronized void startDownLoadTs(List<String> allTsUrls, List<String> tsFilePathList) {
        // count is size divided by runnableCount; the first slice always runs from 0 to the full
        // size, later slices from temp to m. Example: 12 segments with runnableCount 1 give count
        // 12 and one thread fetching indices 0 to 11.
        int count = allTsUrls.size() / runnableCount;
        // Replaced on every start, so stopThread reaches the threads of the latest start.
        runnableList = new ArrayList<DownLoadVideoRunnable>();
        int temp = 0;
        int m = count;
        for (int i = 0; i < runnableCount; i++) {
            //不同步线程
            List<String> temp_allTsUrls = new ArrayList<String>();
            List<String> temp_tsFilePathList = new ArrayList<String>();
            for (int j = temp; j < (i == 0 ? allTsUrls.size() : m); j++) {
                temp_allTsUrls.add(allTsUrls.get(j));
                temp_tsFilePathList.add(tsFilePathList.get(j));
            }
            runnableList.add(new DownLoadVideoRunnable(temp_allTsUrls, temp_tsFilePathList));
            runnableList.get(i).start();
            temp = m;
            m += count;
        }
    }

    /**
     * Sets description and status together and persists them; does nothing when no task is
     * current.
     */
    private void sendDownLoadBoradCast(int downLoadStatus, String filderDesc) {
        if (videoInfo != null) {
            videoInfo.filderDesc = filderDesc;
            videoInfo.downLoadStatus = downLoadStatus;
            sendDownLoadBoradCast();
        }
    }

    /**
     * Only persists videoInfo through dbManger.update; no Intent is sent here.
     */
    private void sendDownLoadBoradCast() { //更新当前下载状态
        dbManger.update(videoInfo);
    }

    /**
     * 第一步：下载m3u8文件
     */
    public class DownloadM3u8Thread extends Thread {
        /**
         * Cleared by stopDownload and checked before each playlist line; when false, both files
         * are closed and no segment download starts.
         */
        private boolean isStart = true;

        @Override
        public void run() {
            downLoadM3U8();
        }

        /**
         * Saves the remote playlist as uid/planId/planId.m3u8 below VIDEO_PATH and builds parallel
         * lists of remote segment URLs and local segment paths, index for index.
         */
        private void downLoadM3U8() {
            isDownloading = true;
            try {
                String tmpPath = Environment.getExternalStorageDirectory().getPath()+ VIDEO_PATH+videoInfo.uid+"/" +videoInfo.planId;
                File filePath = new File(tmpPath);
                if (!filePath.exists() && !filePath.isDirectory()) {
                    filePath.mkdirs();
                }


                File file = new File(filePath.getPath() + "/" + videoInfo.planId + FILE_FORMAT);
                // Stored before any network access so the completion step can find the task folder
                // from it.
                videoInfo.downloadPath = file.getPath();

                //拿到m3u8的输入流
                URL url = new URL(videoInfo.downLoadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(20 * 1000);
                InputStream inputStream = conn.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                String temp;
                // True only for the first line, so every later line is written with a leading
                // newline and the file has no blank first line.
                boolean tempBoolean = true;
                List<String> allTsUrls = new ArrayList<String>();
                List<String> tsFilePathList = new ArrayList<String>();
                while ((temp = bufferedReader.readLine()) != null) {
                    if (isStart) {
                        if (temp.startsWith("#")) {
                            if (!tempBoolean) {
                                temp = "\n" + temp;
                            }
                            bufferedWriter.write(temp);
                        } else {
                            // Absolute URLs are kept; relative ones are joined to videoHost with a
                            // slash, so "seg/a_1.ts" becomes videoHost plus "/seg/a_1.ts".
                            if (temp.startsWith("https://") || temp.startsWith("http://")) {
                                allTsUrls.add(temp);
                            } else {
                                allTsUrls.add(videoInfo.videoHost + "/" + temp);
                            }
                            String tsFileName = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
                            String substring = tsFileName.substring(0, tsFileName.contains("?") ? tsFileName.indexOf("?") : tsFileName.length());
                            // Each segment line in the local playlist is rewritten to an absolute
                            // local path with any query removed. For example, "seg/a_1.ts?k=2"
                            // becomes tmpPath + "/ts/a_1.ts.teldeto".
                            temp = "\n" + tmpPath + TS_VIDEO_PATH + substring + ".teldeto";
                            bufferedWriter.write(temp);
                            // The local path list gets the same path without its newline.
                            tsFilePathList.add(temp.replace("\n", ""));
                        }
                    } else {
                        bufferedWriter.close();
                        bufferedReader.close();
                        return;
                    }
                    tempBoolean = false;
                }

                bufferedWriter.close();
                bufferedReader.close();

                // Segments start only if the thread was not stopped during the read.
                if (isStart && videoInfo != null) {
                    final String m3u8Url = videoInfo.downLoadUrl;
                    int queryIndex = m3u8Url.indexOf("?");
                    String substring = m3u8Url.substring(0, queryIndex >= 0 ? queryIndex : m3u8Url.length()).replace("/", "").replace(".", "");
                    sp = getSharedPreferences(substring, Context.MODE_PRIVATE);
                    editor = sp.edit();
                    videoInfo.videoLength = allTsUrls.size() + 1; //加m3u8文件
                    // The playlist counts as the first finished unit, so the counter starts at 1
                    // unless it is already non-zero. Example: 10 segments give videoLength 11, and
                    // completion needs the counter to reach 11.
                    videoInfo.videoCurrentLength = videoInfo.videoCurrentLength == 0 ? 1 : videoInfo.videoCurrentLength;
                    sendDownLoadBoradCast();
                    startDownLoadTs(allTsUrls, tsFilePathList);
                }
            } catch (NullPointerException ex) {
                // Only printed; no status is stored and no message is posted.
                ex.printStackTrace();
            } catch (SocketTimeoutException exx) {
                sendDownLoadBoradCast(4, "连接超时");
                // Each network failure stores a status and description, then DOWNLOAD_Exception
                // makes handler drop the task and start the next.
                handler.sendEmptyMessage(DOWNLOAD_Exception);
            } catch (ConnectException cExx) {
                sendDownLoadBoradCast(0, "无网络");
                handler.sendEmptyMessage(DOWNLOAD_Exception);
            } catch (MalformedURLException urlex) {
                sendDownLoadBoradCast(4, "视频地址不存在");
                handler.sendEmptyMessage(DOWNLOAD_Exception);
            } catch (IOException ex) {
                try {
                    // If more than 160 minutes of network time have passed since videoInfo.time,
                    // fresh URLs are requested instead and the task stays current until the
                    // callback restarts or fails it.
                    if (videoInfo !=null && (DateTimeUtil.getNetworkTime() - videoInfo.time)/1000/60 > 160) {
                        requsetCourse();
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                sendDownLoadBoradCast(4, "");
                handler.sendEmptyMessage(DOWNLOAD_Exception);
                ex.printStackTrace();
            }
        }

        /**
         * Only sets the flag; the thread exits at its next check.
         */
        public void stopDownload() {
            isStart = false;
        }
    }

    /**
     * 第二步：下载ts文件
     */
    public  class DownLoadVideoRunnable extends Thread {

        /**
         * Parallel slices: the URL at index j is saved to the path at index j.
         */
        List<String> tsUrlList;
        List<String> tsPathList;
        private boolean isStart = true;

        public DownLoadVideoRunnable(List<String> tsUrlList, List<String> tsPathList) {
            this.tsUrlList = tsUrlList;
            this.tsPathList = tsPathList;
        }

        @Override
        public void run() {

            downLoadTs(tsUrlList, tsPathList);
        }

        public void stopDownload() {
            isStart = false;
        }


        /**
         * Fetches each segment in order, skipping paths already marked 1 in sp, so a restarted
         * task resumes at the first unfinished segment. Each newly written segment bumps the
         * counter and is marked and committed; any failure stores a status, posts
         * DOWNLOAD_Exception and ends the thread.
         */
        private synchronized void downLoadTs(List<String> temp_tsUrlList, List<String> temp_tsPathList) {
            for (int j = 0; j < temp_tsUrlList.size(); j++) {
                if (!isStart) {
                    return;
                }
                try {
                    // Parent folder of the segment path, created on demand.
                    File file = new File(temp_tsPathList.get(j).substring(0, temp_tsPathList.get(j).lastIndexOf("/")));
                    if (!file.exists() && !file.isDirectory()) {
                        file.mkdirs();
                    }
                    String tsFilePath = temp_tsPathList.get(j);
                    File tsfile = new File(tsFilePath);
                    // sp was opened by the playlist thread before this thread started.
                    if (sp.getInt(tsFilePath.replace("\n", ""), 0) == 0) {
                        URL url = new URL(temp_tsUrlList.get(j));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(15 * 1000);
                        conn.setReadTimeout(20 * 1000);
                        InputStream inputStream = conn.getInputStream();

                        FileOutputStream fileOutputStream = new FileOutputStream(tsfile);
                        byte[] buffer = new byte[1024];
                        int len;
                        // read gives -1 at end of stream; a stop or a cleared task returns
                        // mid-segment, leaving the segment unmarked so the next start fetches it
                        // again.
                        while ((len = inputStream.read(buffer)) >= 0) {
                            if (isStart && videoInfo != null) {
                                fileOutputStream.write(buffer, 0, len);
                            } else {
                                return;
                            }
                        }
                        fileOutputStream.close();
                        inputStream.close();
                        // handler compares this counter with videoLength once the thread finishes
                        // its list.
                        videoInfo.videoCurrentLength++;
                        editor.putInt(tsFilePath.replace("\n", ""), 1);
                        editor.commit();

                        // Progress is persisted only when more than 1000 ms of network time have
                        // passed since lastTime.
                        if((DateTimeUtil.getNetworkTime() - lastTime) > 1000){
                            sendDownLoadBoradCast();
                            lastTime = DateTimeUtil.getNetworkTime();
                        }
                    }
                } catch (NullPointerException ex) {
                    // A null value, such as a task cleared by another thread, ends the thread
                    // without posting a message.
                    return;
                } catch (SocketTimeoutException exx) {
                    sendDownLoadBoradCast(4, "连接超时");
                    handler.sendEmptyMessage(DOWNLOAD_Exception);
                    return;
                } catch (ConnectException cExx) {
                    sendDownLoadBoradCast(0, "无网络");
                    handler.sendEmptyMessage(DOWNLOAD_Exception);
                    return;
                } catch (MalformedURLException urlex) {
                    sendDownLoadBoradCast(4, "视频地址不存在");
                    handler.sendEmptyMessage(DOWNLOAD_Exception);
                    return;
                } catch (IOException ex) {
                    // Same 160-minute rule as in the playlist thread: fresh URLs are requested and
                    // no failure is stored yet.
                    if (videoInfo != null && (DateTimeUtil.getNetworkTime() - videoInfo.time)/1000/60 > 160) {
                        requsetCourse();
                        return;
                    }
                    sendDownLoadBoradCast(4, "");
                    handler.sendEmptyMessage(DOWNLOAD_Exception);
                    ex.printStackTrace();
                    return;
                }
            }
            // Reached only when every entry was either skipped as marked or fully written.
            handler.sendEmptyMessage(DOWNLOADING);
        }

    }

    /**
     * Local binder; getService hands the client this instance, which works only for clients in the
     * same process.
     */
    public class MsgBinder extends Binder {
        public DownLoadVideoService getService() {
            return DownLoadVideoService.this;
        }
    }

    private void initReceiver(){
        receiver = new MyReceiver();
        // Listens for the system connectivity change broadcast.
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver,mFilter);
    }

    /**
     * Pauses with status 0 when no network is active, or when it is not Wi-Fi and
     * moveInternetDownloadUpload is off; on Wi-Fi with nothing downloading it reloads the queue
     * and starts its head. Non-Wi-Fi with the setting on changes nothing.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if(networkInfo != null) {
                if(networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    if(!AppContext.get("moveInternetDownloadUpload",false)){
                        stopDwonload(0);
                    }
                } else if (!isDownloading) {
                    getVideoInfos();
                    getDownloadTaskStart();
                }
            } else {
                stopDwonload(0);
            }
        }
    }

    private void initContentObservers() {
        // The observer is given handler; handler calls editStatus for message 9.
        downloadContentObserver = new DownLoadVideoDBManger.DownloadContentObserver(this,handler);
        getContentResolver().registerContentObserver(DownloadVideoProvider.DOWNLOAD_URI,true,
                downloadContentObserver);
    }

    /**
     * Requests fresh download URLs for the current task; mHandler receives the reply, and planId
     * keeps the id the request was made for.
     */
    private void requsetCourse(){
        planId = videoInfo.planId;
        GN100Api.getDownloadUrl(videoInfo.planId+"","",mHandler);
    }

    /**
     * Callback for the fresh-URL request; every outcome either restarts the current task or ends
     * it with status 4.
     */
    private TextHttpCallback mHandler = new TextHttpCallback() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed request stores status 4 with an empty description and moves on through
            // DOWNLOAD_Exception.
            sendDownLoadBoradCast(4, "");
            handler.sendEmptyMessage(DOWNLOAD_Exception);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try{
                DownloadUrlResult downloadUrlResult = StringUtil.jsonToObject(responseString,DownloadUrlResult.class);
                if (downloadUrlResult != null && downloadUrlResult.OK()){
                    if (downloadUrlResult.result != null && downloadUrlResult.result.size() > 0) {
                        boolean urlIsExist = false;
                        // The loop has no break, so with several results matching the task's
                        // definition the last one's URL wins.
                        for (DownloadUrlResult.ResultBean resultBean : downloadUrlResult.result){
                            if (videoInfo.definition.equals(resultBean.clear)){
                                videoInfo.downLoadUrl = resultBean.url;
                                urlIsExist = true;
                            }
                        }
                        // With no match, the first result's URL and definition replace the task's.
                        if (!urlIsExist){
                            videoInfo.downLoadUrl = downloadUrlResult.result.get(0).url;
                            videoInfo.definition = downloadUrlResult.result.get(0).clear;
                        }
                        // Refreshing the time starts a new 160-minute window before the task
                        // restarts from the playlist.
                        videoInfo.time = DateTimeUtil.getNetworkTime();
                        startDownload();
                    } else {
                        stopDwonload(4);
                    }
                }else {
                    stopDwonload(4);
                }
            }catch (Exception e){
                e.printStackTrace();
                stopDwonload(4);
            }
        }
    };

    /**
     * Built with the no-argument constructor on the thread that creates the service, which for a
     * service is the main thread, so queue changes requested by workers run one at a time there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADING:
                    // A counter short of videoLength means segments went uncounted, so the task
                    // fails with status 4, a zero counter and a cleared cache.
                    if (videoInfo.videoCurrentLength >= videoInfo.videoLength) {
                        getVideoSizeAndDeleteCache();
                        removeCurrentStartNext();
                        // The only broadcast this service sends, and only after a completed task.
                        sendBroadcast(new Intent("com.gn100.action.download_video_change"));
                    } else {
                        videoInfo.videoCurrentLength = 0;
                        videoInfo.filderDesc = "下载失败请重新下载";
                        videoInfo.downLoadStatus = 4;
                        DownloadVideoManager.getInstance(DownLoadVideoService.this).clearCache(videoInfo.downLoadUrl);
                        sendDownLoadBoradCast();
                        removeCurrentStartNext();
                    }
                    break;
                case DOWNLOAD_Exception:
                    removeCurrentStartNext();
                    break;
                // Message 9 has no named constant here; it reloads the queue and starts its head
                // if nothing is downloading.
                case 9:
                    editStatus();
                    break;
            }
        }
    };

    /**
     * Latest playlist thread; replaced on each start, so stopThread flags only the newest one.
     */
    private DownloadM3u8Thread m3u8Thread;


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopThread();
        if(receiver !=null)
            unregisterReceiver(receiver);
        if(downloadContentObserver != null)
            getContentResolver().unregisterContentObserver(downloadContentObserver);
        downLoadVideoService = null;
    }
}
