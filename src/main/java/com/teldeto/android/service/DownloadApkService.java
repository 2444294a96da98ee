/*
 * Downloads a file from a URL into local storage on a worker thread, keeps a progress notification
 * current, and hands the finished file to the installer. A client binds with the URL and a title
 * as intent extras, then drives the download through DownloadBinder. The worker never touches the
 * notification directly; it posts Message objects to mHandler, which updates, cancels or completes
 * the notification. The canceled flag is shared between binder calls and the download loop, and
 * progress is written by the handler and read through the binder.
 */
package com.teldeto.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.teldeto.android.AppConfig;
import com.teldeto.android.R;
import com.teldeto.android.interf.ICallbackResult;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkService extends Service {

	public static final String TAG = DownloadApkService.class.getSimpleName();

	/**
	 * 通知栏ID 0--下载完成 1--下载中 2--取消下载
	 */
	private final static int NOTIFICATION_ID = 0;
	private final static int NOTIFICATION_STATUS_DOWNLOAD_COMPLETE = 0;
	private final static int NOTIFICATION_STATUS_DOWNLOAD_ING = 1;
	private final static int NOTIFICATION_STATUS_DOWNLOAD_CANCEL = 2;


	private NotificationManager mNotificationManager;
	private Notification mNotification;
	/**
	 * 显示在Notification上的标题
	 */
	private String mTitle = "正在下载 %s";
	/**
	 * Built anew by setUpNotification on each start() and reused by mHandler for every progress
	 * update, so start() must run before any progress message arrives.
	 */
	private Notification.Builder mBuilder;

	/**
	 * 传入的参数
	 */
	public static final String BUNDLE_KEY_TITLE = "title";
	public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";

	/**
	 * 下载apk的url
	 */
	private String downloadUrl;
	/**
	 * 保存文件前缀
	 */
	private String saveFileName = AppConfig.DEFAULT_SAVE_FILE_PATH;
	/**
	 * 下载进度
	 */
	private int progress = 0;
	/**
	 * 取消下载
	 */
	private volatile boolean canceled = false;
	/**
	 * Thread running mdownApkRunnable; start() checks it so a second call while it is alive does
	 * not begin another download.
	 */
	private Thread downLoadThread;
	/**
	 * service是否被销毁
	 */
	private boolean serviceIsDestroy = false;
	private DownloadBinder binder;
	private ICallbackResult callback;

	/**
	 * Worker body: streams the URL into the save path, and if anything throws it removes the
	 * notification so no stale progress bar is left.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			String path = saveFileName;
			File file = new File(path);
			try {
				downloadUpdateFile(downloadUrl, file);
			} catch (Exception e) {
				e.printStackTrace();
				mNotificationManager.cancel(NOTIFICATION_ID);
			}
		}
	};

	public class DownloadBinder extends Binder {

		public void addCallback(ICallbackResult callback) {
			DownloadApkService.this.callback = callback;
		}

		/**
		 * Resets progress, posts a notification at 0% and starts the download; ignored while an
		 * earlier download thread is still alive.
		 */
		public void start() {
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				progress = 0;
				setUpNotification();
				new Thread() {
					public void run() {
						startDownload();
					}
				}.start();
			}
		}

		/**
		 * Only raises the flag; the download loop sees it before its next read, stops writing and
		 * skips the completion message.
		 */
		public void cancel() {
			canceled = true;
		}

		public boolean isCanceled() {
			return canceled;
		}

		public int getProgress() {
			return progress;
		}

		/**
		 * 服务是否被销毁
		 */
		public boolean serviceDestroy(){
			return serviceIsDestroy;
		}

		/**
		 * 取消通知栏通知
		 */
		public void cancelNotification() {
			mHandler.sendEmptyMessage(NOTIFICATION_STATUS_DOWNLOAD_CANCEL);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		TLog.analytics(TAG, "onCreate");
		// Creates the directory held in saveFileName; onBind later appends the file name to this
		// same field.
		File file = new File(saveFileName);
		if (!file.exists()) {
			file.mkdirs();
		}
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		stopForeground(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		TLog.analytics(TAG, "onBind");
		// The binding intent must carry both extras; mTitle is a pattern with one %s that the
		// title fills.
		downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNLOAD_URL);
		mTitle = String.format(mTitle, intent.getStringExtra(BUNDLE_KEY_TITLE));
		saveFileName += File.separator + getSaveFileName(downloadUrl);
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		TLog.analytics(TAG, "onUnbind");
		mNotificationManager.cancel(NOTIFICATION_ID);
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		TLog.analytics(TAG, "onDestroy");
		super.onDestroy();
	}

	/**
	 * 取url中最后一个"/"起的部分作为文件名
	 */
	private String getSaveFileName(String downloadUrl) {
		if (TextUtils.isEmpty(downloadUrl)) {
			return "";
		}
		// Keeps everything from the last slash on, slash included: for a URL ending in /app.apk
		// the result is /app.apk.
		return downloadUrl.substring(downloadUrl.lastIndexOf("/"));
	}

	/**
	 * 设置通知栏
	 */
	private void setUpNotification() {
		mBuilder = new Notification.Builder(this);
		mBuilder.setSmallIcon(R.drawable.status_bar_icon)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
				.setTicker("准备下载").setContentTitle("开始下载")
				.setOngoing(true)
				.setProgress(100, progress, false);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	private void startDownload() {
		canceled = false;
		downloadApk();
	}

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * Streams down_url into file in 1024-byte chunks, reports progress in 10-percent steps through
	 * mHandler, and returns the bytes written; the finally block closes everything even when it
	 * throws.
	 */
	public long downloadUpdateFile(String down_url, File file) throws Exception {
		int down_step = 10;// 提示step
		int totalSize;// 文件总大小
		long downloadCount = 0;// 已经下载好的大小
		int updateCount = 0;// 已经通知的进度百分比

		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		HttpURLConnection httpConnection = null;
		try {
			URL url = new URL(down_url);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			httpConnection.setConnectTimeout(10 * 1000);
			httpConnection.setReadTimeout(20 * 1000);
			totalSize = httpConnection.getContentLength();
			// Only a 404 becomes an error here; the exception reaches mdownApkRunnable, which
			// cancels the notification.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			inputStream = httpConnection.getInputStream();
			outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉
			byte[] buffer = new byte[1024];
			int readsize;
			// Checked before each read, so a cancel takes effect within one chunk; read returns -1
			// at end of stream, which ends the loop.
			while (!canceled && (readsize = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, readsize);
				downloadCount += readsize;// 时时获取下载到的大小
				/*每次增张10%(即保留整数位)*/
				if (updateCount == 0
						|| (int) (100L * downloadCount / totalSize) - 10 >= updateCount) {
					// The first chunk always reports 10%; after that a step is posted once the
					// real percentage is 10 points past the last report: with totalSize 1000, 200
					// bytes posts 20 and 300 bytes posts 30.
					updateCount = updateCount + down_step;
					Message msg = mHandler.obtainMessage();
					msg.what = NOTIFICATION_STATUS_DOWNLOAD_ING;
					msg.arg1 = updateCount;
					mHandler.sendMessage(msg);
					if (callback != null) {
						callback.OnBackResult(progress);
					}
				}
			}
			// Message 0 is NOTIFICATION_STATUS_DOWNLOAD_COMPLETE, which makes mHandler remove the
			// notification and install the file.
			if (!canceled) {
				mHandler.sendEmptyMessage(0);
			}
			// Set even after a normal finish, so isCanceled() reports true once the loop has ended
			// either way.
			canceled = true;
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		return downloadCount;
	}

	/**
	 * Created while the service is constructed, so it runs on the main thread's looper; the worker
	 * thread only posts to it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case NOTIFICATION_STATUS_DOWNLOAD_COMPLETE:
					mNotificationManager.cancel(NOTIFICATION_ID);
					// 下载完后 直接进行安装
					installApk();
					break;
				case NOTIFICATION_STATUS_DOWNLOAD_ING:
					progress = msg.arg1;
					// Below 100 the bar and title percentage advance; the final step, 100, marks
					// the download done, sets serviceIsDestroy for the client and stops the
					// service.
					if (progress < 100) {
						mBuilder.setProgress(100, progress, false)
								.setContentTitle(mTitle + "(" + progress + "%)");
					} else {
						mBuilder.setContentTitle("下载完成").setProgress(0, 0, false).setOngoing(false);
						serviceIsDestroy = true;
						stopSelf();// 停掉服务自身
					}
					mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
					break;
				case NOTIFICATION_STATUS_DOWNLOAD_CANCEL:
					mNotificationManager.cancel(NOTIFICATION_ID);
					break;
				default:
					break;
			}
		}

	};

	/**
	 * 下载完成后自动安装
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		TDevice.installAPK(this,apkfile);
	}

}
