/*
 * Downloads one file over HTTP from a bound service and mirrors its progress in notification 0. A
 * client binds with the download_url and title extras, which onBind uses to fix the save path and
 * the title text. The client then calls startDownload on the returned binder, which shows the
 * start notification and runs downloadFile on a worker thread. The worker posts progress in steps
 * of ten to progressHandler, which updates the notification and stops the service at 100. A what=0
 * message sent after the stream ends cancels the notification and opens the saved file.
 */
package com.teldeto.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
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

public class DownloadService extends Service {

	public static final String TAG = DownloadService.class.getSimpleName();
	private DownloadBinder binder;
	String downloadUrl;// 下载链接地址
	String titleFormat = "正在下载 %s";// 下载标题
	/**
	 * Starts as the download directory; onBind appends the file name, and both the worker and
	 * openDownloadedFile read the result.
	 */
	String downloadPath = AppConfig.downloadDir;
	int progress = 0;// 进度
	private boolean downloadComplete = false;
	
	NotificationManager notificationManager;
	Notification.Builder notificationBuilder;
	private ICallbackResult callbackResult;
	boolean finished = false;

	@Override
	public void onCreate() {
		super.onCreate();
		TLog.d(TAG, "onCreate");
		// The directory must exist before the worker opens a FileOutputStream in it.
		File file = new File(downloadPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		binder = new DownloadBinder();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		stopForeground(true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		TLog.d(TAG, "onBind");
		downloadUrl = intent.getStringExtra("download_url");
		// The format is applied to the field itself, so the %s placeholder is consumed by the
		// first bind.
		titleFormat = String.format(titleFormat, intent.getStringExtra("title"));
		downloadPath = downloadPath + File.separator + getFileName(downloadUrl);
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		TLog.d(TAG, "onUnbind");
		notificationManager.cancel(0);
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		TLog.d(TAG, "onDestroy");
		super.onDestroy();
	}

	private String getFileName(String url) {
		// The substring keeps the slash, so a URL ending in /app.apk yields /app.apk. Null or
		// empty yields an empty name, and a non-empty URL with no slash makes substring(-1) throw.
		return TextUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf("/"));
	}

	private void showStartNotification() {
		int icon = R.mipmap.ic_launcher;
		notificationBuilder = new Notification.Builder(this);
		// Determinate bar with a maximum of 100; ongoing, so the user cannot swipe it away while
		// downloading.
		notificationBuilder.setSmallIcon(icon).setTicker("准备下载").setContentTitle("开始下载").setOngoing(true).setProgress(100, progress, false);
		notificationManager.notify(0, notificationBuilder.build());
	}

	final void runDownload() {
		// Set back to true only after the whole stream has been written.
		downloadComplete = false;
		startDownloadThread();
	}

	private Thread downloadThread;

	private void startDownloadThread() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	private Runnable downloadTask = new Runnable() {
		@Override
		public void run() {
			String savePath = downloadPath;
			File file = new File(savePath);
			try {
				downloadFile(downloadUrl, file);
			} catch (Exception e) {
				// Any failure, including the 404 check, removes the notification and leaves any
				// bytes already written in the file.
				e.printStackTrace();
				notificationManager.cancel(0);
			}
		}
	};

	public class DownloadBinder extends Binder {
		public void setCallbackResult(ICallbackResult callbackResult) {
			DownloadService.this.callbackResult = callbackResult;
		}

		public void startDownload() {
			// A call while the worker thread is alive does nothing, so only one download runs per
			// service.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				showStartNotification();
				new Thread() {
					@Override
					public void run() {
						DownloadService.this.runDownload();
					}
				}.start();
			}
		}
	}

	/**
	 * Created during construction on the main thread, so notification updates and stopSelf run
	 * there, not on the worker.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				notificationManager.cancel(0);
				openDownloadedFile();
				break;
			case 1:
				// arg1 is the multiple of ten from downloadFile. At 100 the bar is removed, the
				// notification becomes dismissible and the service stops itself.
				progress = msg.arg1;
				if (progress < 100) {
					notificationBuilder.setProgress(100, progress, false).setContentTitle(titleFormat + "(" + progress + "%)");
				} else {
					notificationBuilder.setContentTitle("下载完成").setProgress(0, 0, false).setOngoing(false);
					finished = true;
					stopSelf();// 销毁服务
				}
				notificationManager.notify(0, notificationBuilder.build());
				break;
			case 2:
				notificationManager.cancel(0);
				break;
			}
		}
	};

	public long downloadFile(String url, File saveFile) throws Exception {
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		int temp = 0;
		long totalWrite = 0;
		try {
			URL entryUrl = new URL(url);
			urlConnection = (HttpURLConnection) entryUrl.openConnection();
			urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			urlConnection.setConnectTimeout(1000 * 10);
			urlConnection.setReadTimeout(1000 * 20);
			int fileSize = urlConnection.getContentLength();
			// Only 404 is checked here; for other error statuses HttpURLConnection.getInputStream
			// throws, which also ends in the worker's catch.
			if (urlConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = urlConnection.getInputStream();
			// false truncates any earlier file at this path.
			fos = new FileOutputStream(saveFile, false);
			byte buf[] = new byte[1024];
			do {
				int numRead = is.read(buf);
				if (numRead <= 0) {
					break;
				} else {
					fos.write(buf, 0, numRead);
					totalWrite += numRead;
					// The first chunk always reports 10. After that a report is sent only once the
					// real percent reaches temp + 10. Example: with 10000 bytes and temp 10, a
					// total of 2048 bytes gives 20, and 20 - 10 is not below 10, so 20 is sent.
					// temp grows by exactly ten per report.
					if (temp != 0 && ((int) (totalWrite * 100 / fileSize)) - 10 < temp) {
						continue;
					}
					temp += 10;
					Message msg = progressHandler.obtainMessage();
					msg.what = 1;
					msg.arg1 = temp;
					progressHandler.sendMessage(msg);
					if (callbackResult != null) {
						// Passes the field progress, which the handler thread sets, so it can
						// trail the temp value just sent.
						callbackResult.OnBackResult(progress);
					}
				}
			} while (true);
			progressHandler.sendEmptyMessage(0);
			downloadComplete = true;
		} finally {
			// Cleanup runs on failure too; the exception still propagates to downloadTask.
			if (urlConnection != null)
				urlConnection.disconnect();
			if (is != null)
				is.close();
			if (fos != null)
				fos.close();
		}
		return totalWrite;
	}

	final void openDownloadedFile() {
		File file = new File(downloadPath);
		// Opens the file only if it exists at the path built in onBind.
		if (file.exists())
			TDevice.openFile(this, file);
	}
}
