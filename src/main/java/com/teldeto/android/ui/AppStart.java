/*
 * Runs the launch screen, showing a cached splash image with a countdown when one exists and
 * otherwise waiting 1.5 seconds, then moving on to the guide page or the main page. The courseID,
 * planID and scene query parameters from the launching URI are forwarded to that next page. The
 * countdown runs on a Timer thread that posts to MyHandler, while the skip button, the countdown's
 * end and the return from the ad browser all funnel into redirectTo. The isTimeOver and isAdsShow
 * flags make sure the redirect happens only once the time is up and the ad page is closed. At the
 * same time the server's splash settings are fetched: a changed image is downloaded in the
 * background for the next launch, and the server clock offset is recorded.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.ServerTimeResult;
import com.teldeto.android.bean.UpdateSplashResult;
import com.teldeto.android.cache.DataCleanManager;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.ImageUtils;
import com.teldeto.android.util.SharePreference;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.apache.http.Header;

/**
 * 启动页
 */
public class AppStart extends Activity {
	private static final String TAG = AppStart.class.getName();

	/**
	 * Only ever released in onDestroy; nothing in this class assigns it.
	 */
	private  Bitmap bmStartBG = null; // 开始页背景图
	private  Bitmap bmStartCopyright = null; // 版权图
	/**
	 * Filled from the launch URI in onCreate; may end up null when the query parameter is absent,
	 * which redirectTo checks for.
	 */
	private String course_id = "";
	private String plan_id = "";
	private String scene="";

	private ImageView ivStartBg; // 开始界面背景图
	private LinearLayout llStartSkip; // 跳过view
	private TextView tvStartEclips; // 倒计时

	/**
	 * Preference key for a flag that is set true only after a download has fully written the image
	 * file; together with the file's presence it decides whether the ad is shown.
	 */
	private final String IS_STARTIMAGE_DOWNLOAD = "IS_STARTIMAGE_DOWNLOAD"; // 是否下载过这个开屏图
	private final String STARTIMAGE_DOWNLOAD_IMGURL = "STARTIMAGE_DOWNLOAD_IMGURL"; // 下载图片的地址
	private final String STARTIMAGE_DOWNLOAD_LINK = "STARTIMAGE_DOWNLOAD_LINK"; // 点击图片打开的URL
	/**
	 * Request code used to open the ad link, so onActivityResult can tell the return from the ad
	 * page.
	 */
	private final int ADS_RESULT_CODE = 1001;

	/**
	 * Set by the skip button or when the countdown reaches zero; read in onActivityResult to
	 * redirect once the ad page closes.
	 */
	private boolean isTimeOver = false; // 广告倒计时是否走完
	/**
	 * True while the ad link page is open; it holds off the redirect so the splash does not finish
	 * underneath the browser.
	 */
	private boolean isAdsShow = false; // 是否展示广告

	private static final int MSG_COUNT_TIMER = 100;
	private MyHandler mHandlerTimerMsg;
	/**
	 * Counts down from 3: ticks at 0, 1, 2 and 3 seconds show 3, 2, 1 and 0, and the tick that
	 * shows 0 triggers the redirect.
	 */
	private int mTimeCount = 3; // 倒计时时间
	private Timer mTimer = null; // 倒计时Timer
	private TimerTask mTimeTask = null; // 倒计时TimerTask

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TDevice.setFullScreen(this);

		try {
			// getQueryParameter returns null for a missing key, so these fields can hold null
			// rather than the empty default.
			Uri uri = getIntent().getData();
			if(uri != null) {
				course_id = uri.getQueryParameter("courseID");
				plan_id = uri.getQueryParameter("planID");
				scene = uri.getQueryParameter("scene");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		setContentView(View.inflate(this, R.layout.activity_app_start, null));

		ivStartBg = (ImageView) findViewById(R.id.iv_start_bg);
		llStartSkip = (LinearLayout) findViewById(R.id.ll_start_skip);
		tvStartEclips = (TextView) findViewById(R.id.tv_start_eclips);
		llStartSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the time as over also lets onActivityResult redirect if the ad page is
				// opened afterwards.
				isTimeOver = true;

				if(!isAdsShow) {
					redirectTo();
				}
			}
		});
		// Created here on the main thread, so timer ticks posted from the Timer thread update the
		// views on the UI thread.
		mHandlerTimerMsg = new MyHandler(this);

		// Reads the cached image before onStart decides whether to show it, using the same
		// isNeedShowAds test.
		initSplash();

		// 获取更新开屏广告
		GN100Api.getUpdateSplash(mUpdateSplashHandler);

		// 获取同步网络时间
		GN100Api.getServerTime(serverTimeHandler);
	}

	/**
	 * Holds the activity only weakly, so messages still queued after the splash closes neither
	 * keep it alive nor touch its views.
	 */
	private static final class MyHandler extends Handler {
		private WeakReference<AppStart> activityWeakReference;
		MyHandler(AppStart appStartActivity) {
			activityWeakReference = new WeakReference<>(appStartActivity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			AppStart splashActivity = activityWeakReference.get();
			// Drops ticks once the activity is gone or finishing, so a late tick cannot call
			// redirectTo a second time.
			if(splashActivity == null || splashActivity.isFinishing()) {
				return;
			}
			if(msg.what == MSG_COUNT_TIMER) {
				splashActivity.tvStartEclips.setText("" + splashActivity.mTimeCount);
				if(splashActivity.mTimeCount > 0) {
					splashActivity.mTimeCount--;
				} else {
					splashActivity.isTimeOver = true;

					if(!splashActivity.isAdsShow) {
						splashActivity.redirectTo();
					}

					// Stops further ticks after the zero tick; without this the else branch would
					// redirect again every second.
					if(splashActivity.mTimer != null) {
						splashActivity.mTimer.cancel();
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(isNeedShowAds()) {
			mTimer = new Timer();
			mTimeTask = new TimerTask() {
				@Override
				public void run() {
					mHandlerTimerMsg.sendEmptyMessage(MSG_COUNT_TIMER);
				}
			};
			// 广告展示时间延迟200ms
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						ivStartBg.setVisibility(View.VISIBLE);
						llStartSkip.setVisibility(View.VISIBLE);

						// Any exception here, for example from scheduling an already cancelled
						// timer, is only logged.
						mTimer.schedule(mTimeTask, 0, 1000);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}, 200);
		} else { // 如果不需要展示广告，则启动时，将页面停留1.5秒钟
			llStartSkip.setVisibility(View.GONE);
			// With no cached ad, the splash stays for 1.5 seconds and then redirects directly.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						redirectTo();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}, 1500);
		}
	}

	/**
	 * 初始化广告页面
	 */
	private void initSplash() {
		if(isNeedShowAds()) {
			// The link is read once, when the screen is built; a link saved later by
			// mUpdateSplashHandler takes effect on the next launch.
			final String url = SharePreference.getString(STARTIMAGE_DOWNLOAD_LINK, "");

			Bitmap startBitmap = ImageUtils.getBitmapByPath(FileUtil.getStartImagePath());
			ivStartBg.setImageDrawable(new BitmapDrawable(startBitmap));
			ivStartBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty link leaves the image unclickable in effect, so the countdown alone
					// decides when to leave.
					if(!url.isEmpty()) {
						isAdsShow = true;
						UIHelper.showBrowserActivity(AppStart.this, url, ADS_RESULT_CODE);
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == ADS_RESULT_CODE) {
			// Clears the hold, and redirects right away if the countdown or skip already finished
			// while the ad page was open.
			isAdsShow = false;

			if(isTimeOver) {
				redirectTo();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both task and timer so no further ticks are queued after the activity is
		// destroyed.
		if(mTimeTask != null) {
			mTimeTask.cancel();
			mTimeTask = null;
		}
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		safeRelBitmap(bmStartBG); // 回收开始背景位图
		safeRelBitmap(bmStartCopyright); // 回收版权位图
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Runs on every resume for as long as the app counts as a first install, clearing the
		// image loader cache and the internal cache.
		if(AppContext.isFirstInstall()) {
			try {
				// 清除图片缓存
				cleanUniversalImageCache();

				DataCleanManager.cleanInternalCache(AppContext.getInstance());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 跳转到...
	 */
	private void redirectTo() {
		// Only the guide page gets its extras here, and empty or null values are left out; the
		// main page receives the raw values through UIHelper.
		if(AppContext.isFirstInstall()) { // 第一次安装，则显示引导页
			Intent intent = new Intent(this, RookieGuideActivity.class); // 第一次安装，跳转到引导页
			if(course_id != null && !course_id.isEmpty()) {
				intent.putExtra("EXTRA_COURSE_ID", course_id);
			}
			if(plan_id != null && !plan_id.isEmpty()) {
				intent.putExtra("EXTRA_PLAN_ID", plan_id);
			}
			if(scene != null && !scene.isEmpty()) {
				intent.putExtra("EXTRA_SCENE",scene);
			}
			startActivity(intent);
		} else { // 跳转到主页面
			UIHelper.goMainActivity(this,course_id,plan_id,scene);
		}

		// Finishing in both branches removes the splash from the back stack, so back from the next
		// page never returns here.
		finish();
	}

	/**
	 * 清除Universal-Loader缓存
	 */
	private void cleanUniversalImageCache() {
		// The file deletion runs on a new single-thread executor so the cache clear does not block
		// the UI thread.
		final File cacheDirectory = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				for(File file :cacheDirectory.listFiles()) {
					file.delete();
				}
			}
		});
	}

	/**
	 * 回收位图
	 *
	 * @param bitmap -
	 */
	private void safeRelBitmap(Bitmap bitmap) {
		if(null != bitmap) {
			bitmap.recycle();
		}
	}

	/**
	 * 屏蔽返回键
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * 保存开始图到本地
	 * 
	 * @param fileUrl 文件URL
	 * @throws Exception throwable
	 */
	public String saveStartImageFile(String fileUrl) throws Exception {
		// The early return applies only when the flag is set and the file exists; otherwise any
		// stale file is deleted before downloading again.
		boolean isDownloaded = SharePreference.getBoolean(IS_STARTIMAGE_DOWNLOAD, false); // 是否下载过了这个开始图
		File startFile = null; // 本地文件路径
		String startFilePath = FileUtil.getStartImagePath();
		startFile = new File(FileUtil.getStartImagePath());
		if(isDownloaded && startFile.isFile() && startFile.exists()) {
			return startFilePath;
		} else {
			if(startFile.isFile() && startFile.exists()) {
				startFile.delete();
			}
		}

		// 打开文件输出流
		FileOutputStream fileOutput = null; // 获取存储文件file_src的文件输出流
		InputStream inputStream = null; // 获取网络文件inputStream

		try {
			fileOutput = new FileOutputStream(startFilePath);
			URL url = new URL(fileUrl);
			// URLConnection连接对象已近准备好，下面为读取网络资源
			url.openConnection();
			inputStream = url.openStream();
			// Streams the response into the start image path in 2048-byte chunks until read
			// returns -1.
			byte[] buffer = new byte[2048]; // 数据缓冲池
			int hasRead = 0;
			while((hasRead = inputStream.read(buffer)) != -1) {
				fileOutput.write(buffer, 0, hasRead);
			}
			fileOutput.flush();
		} catch(Throwable e) {
			startFile.delete();
			throw new Exception(e);
		} finally {
			try {
				if(fileOutput != null) {
					fileOutput.close();
				}
			} catch(IOException e) {
				;
			}
			try {
				if(inputStream != null) {
					inputStream.close();
				}
			} catch(IOException e) {
				;
			}
		}

		return startFilePath;
	}


	/**
	 * 是否显示广告页面
	 * 
	 * @return boolean
	 */
	private boolean isNeedShowAds() {
		boolean isDownloaded = SharePreference.getBoolean(IS_STARTIMAGE_DOWNLOAD, false); // 是否下载过了这个开始图
		File startFile = new File(FileUtil.getStartImagePath());
		// An ad is shown only when both the flag and a regular file at the start image path are
		// present, so a half-finished download is never displayed.
		return isDownloaded && startFile.isFile() && startFile.exists();
	}

	/**
	 * 更新开屏的Handler
	 */
	private final TextHttpCallback mUpdateSplashHandler = new TextHttpCallback() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			try {
				UpdateSplashResult updateSplashBean = new Gson().fromJson(responseString, UpdateSplashResult.class);
				if(updateSplashBean.OK()) {
					if(updateSplashBean.result != null
						&& updateSplashBean.result.imgUrl != null
						&& !updateSplashBean.result.imgUrl.isEmpty()) { // 服务器中有开屏画面
						String sharedImgUrl = SharePreference.getString(STARTIMAGE_DOWNLOAD_IMGURL, "");
						// Downloads again when the URL differs (compared ignoring case), when the
						// file is missing or when the last download never completed.
						if(!sharedImgUrl.equalsIgnoreCase(updateSplashBean.result.imgUrl) || !FileUtil.isExistStartImage()
							|| !SharePreference.getBoolean(IS_STARTIMAGE_DOWNLOAD, false)) { // 开屏地址不一致或者本地文件不存在或未下载完成
							// The flag is cleared and the old file deleted before the new URL and
							// link are saved, so a crash mid-download leaves no ad rather than a
							// mismatched one.
							SharePreference.put(IS_STARTIMAGE_DOWNLOAD, false);
							FileUtil.deleteStartImage(); // 删除本地文件
							SharePreference.put(STARTIMAGE_DOWNLOAD_IMGURL, updateSplashBean.result.imgUrl);
							SharePreference.put(STARTIMAGE_DOWNLOAD_LINK, updateSplashBean.result.link);

							// 下载图片
							new DownloadImageThread(updateSplashBean.result.imgUrl).start();
						}
					} else {
						// A response with no image disables the ad: with the flag false,
						// isNeedShowAds returns false on the next launch.
						SharePreference.put(IS_STARTIMAGE_DOWNLOAD, false);
						SharePreference.put(STARTIMAGE_DOWNLOAD_IMGURL, "");
						SharePreference.put(STARTIMAGE_DOWNLOAD_LINK, "");
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			Log.i("AppStart", "Update splash failed!");
		}
	};

	class DownloadImageThread extends Thread {
		String imageUrl;

		public DownloadImageThread(String imageUrl) {
			super();
			this.imageUrl = imageUrl;
		}

		@Override
		public void run() {
			super.run();

			try {
				// The flag is set only if saveStartImageFile returns without throwing; the image
				// is first shown on a later launch.
				saveStartImageFile(imageUrl);

				SharePreference.put(IS_STARTIMAGE_DOWNLOAD, true);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	private TextHttpCallback serverTimeHandler = new TextHttpCallback() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			TLog.analytics(TAG, "responseString = " + responseString);
			ServerTimeResult serverTimeResult = StringUtil.jsonToObject(responseString, ServerTimeResult.class);
			// Only a positive server time is used; the offset is server time minus local
			// currentTimeMillis, for example 1000500 - 1000000 = 500, and it is saved as a string
			// property.
			if(serverTimeResult != null && serverTimeResult.result != null && serverTimeResult.result.microtime > 0) {
				AppContext.timeDifference = serverTimeResult.result.microtime - System.currentTimeMillis();
				AppContext.getInstance().setProperty("network_time_difference", "" + AppContext.timeDifference);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}
	};
}
