/*
 * Shows a web page inside the app, loading the URL from the EXTRA_BROWSER_URL extra with
 * "?appHidePart=app" appended. A bottom bar offers back, forward, refresh and opening the original
 * URL in the system browser, and a double tap slides that bar in or out. ProgressWebView callbacks
 * set the title from the page and copy the app's stored "cookie" property onto every URL being
 * loaded. Link clicks go through MyWebViewClient, which hands non-empty URLs to
 * CommonUtil.urlSkip. The view fields are filled by BrowserActivity_ViewBinding.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.CommonUtil;
import com.teldeto.android.util.TLog;
import com.teldeto.android.util.ToastUtil;
import com.teldeto.android.widget.ProgressWebView;

import java.lang.ref.WeakReference;

public class BrowserActivity extends BaseFragmentActivity implements ProgressWebView.OnProgressWebViewListener {
	private static final String TAG = BrowserActivity.class.getName();

	/** 网页链接 */
	public static final String EXTRA_BROWSER_URL = "browser_url";

	@BindView(R.id.go_back)
	ViewGroup goBack;
	/** 标题 */
	@BindView(R.id.tv_center)
	TextView tvCenter;
	/** 网页视图 */
	@BindView(R.id.webview)
	ProgressWebView webview;
	/** 返回 */
	@BindView(R.id.browser_back)
	ImageView browserBack;
	/** 前进 */
	@BindView(R.id.browser_forward)
	ImageView browserForward;
	/** 刷新 */
	@BindView(R.id.browser_refresh)
	ImageView browserRefresh;
	/** 系统浏览器打开 */
	@BindView(R.id.browser_system_browser)
	ImageView browserSystemBrowser;
	/** 底部控制栏 */
	@BindView(R.id.browser_bottom)
	LinearLayout browserBottom;

	/**
	 * Cookie store shared by all WebViews; onUrlLoading writes the app's cookie into it for each
	 * URL.
	 */
	private CookieManager cookie;


	/**
	 * The URL exactly as passed in, without the appended parameter; the system-browser button
	 * opens this value.
	 */
	private String mCurrentUrl;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_browser;
	}

	@Override
	public void initView() {
		super.initView();
		browserBack.setOnClickListener(this);
		browserForward.setOnClickListener(this);
		browserRefresh.setOnClickListener(this);
		browserSystemBrowser.setOnClickListener(this);
		goBack.setOnClickListener(this);
		cookie = CookieManager.getInstance();
		//声明一个手势监听器
		final GestureDetector detector = new GestureDetector(BrowserActivity.this, new MyGestureListener());
		//加载底部栏的动画效果
		animBottomIn = AnimationUtils.loadAnimation(BrowserActivity.this, R.anim.anim_in_from_bottom);
		// The in and out animations are loaded once here and reused on every double tap.
		animBottomOut = AnimationUtils.loadAnimation(BrowserActivity.this, R.anim.anim_out_to_bottom);

		//给webview加一个触摸监听器
		webview.setOnTouchListener((view, event) -> detector.onTouchEvent(event));

		//webview监听
		webview.setOnProgressWebViewListener(this);
		webview.setWebViewClient(new MyWebViewClient(BrowserActivity.this));

		//设置长按监听
		webview.setLongClickable(true);
		// Returning true consumes every long press, so the WebView's own long-press handling never
		// runs.
		webview.setOnLongClickListener(view -> true);
	}

	@Override
	public void initData() {
		super.initData();
		WebSettings settings = webview.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		mCurrentUrl = getIntent().getStringExtra(EXTRA_BROWSER_URL);
		webview.loadUrl(mCurrentUrl + "?appHidePart=app");
	}

	@Override
	public void onResume() {
		TLog.analytics(TAG, "onResume");
		super.onResume();
		webview.onResume();
	}

	@Override
	public void onPause() {
		TLog.analytics(TAG, "onPause");
		super.onPause();
		webview.onPause();
	}

	@Override
	public void onDestroy() {
		TLog.analytics(TAG, "onDestroy");
		if(webview != null) {
			webview.getSettings().setBuiltInZoomControls(true);
			webview.setVisibility(View.GONE);
		}

		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page history, and closes the activity only when no history
		// is left.
		if(webview.canGoBack()) {
			webview.goBack();
		} else {
			goBack();
		}
	}

	/**
	 * 关闭
	 */
	protected void goBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.go_back: // 返回
				goBack();
				break;
			case R.id.browser_back: // 返回
				webview.goBack();
				break;
			case R.id.browser_forward: // 前进
				webview.goForward();
				break;
			case R.id.browser_refresh: // 刷新
				// Reloads the page currently shown, which may differ from mCurrentUrl after
				// navigation.
				webview.loadUrl(webview.getUrl());
				break;
			case R.id.browser_system_browser: // 系统浏览器打开
				try {
					Uri uri = Uri.parse(mCurrentUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch(Exception e) {
					ToastUtil.showToast("网页地址错误");
				}
				break;
		}
	}

	@Override
	public void onWebIcon(WebView view, Bitmap icon) {

	}

	@Override
	public void onWebTitle(WebView view, String title) {
		if(tvCenter != null) {
			tvCenter.setText(title);
		}
	}

	@Override
	public void onUrlLoading(WebView view, String url) {
		if(this.cookie != null) {

			// Sets the same stored cookie string for whichever URL is about to load.
			this.cookie.setCookie(url, AppContext.getInstance().getProperty("cookie"));
		}
	}

	@Override
	public void onUrlFinished(WebView view, String url) {

	}

	//加载动画效果
	private Animation animBottomIn;
	private Animation animBottomOut;

	/**
	 * 手势监听类
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			//双击显示或隐藏底部栏
			if(DOUBLE_CONUT % 2 == 0) {
				browserBottom.startAnimation(animBottomIn);
			} else {
				browserBottom.startAnimation(animBottomOut);
			}
			DOUBLE_CONUT++;
			return super.onDoubleTap(e);
		}
	}

	private int DOUBLE_CONUT = 1;

	public class MyWebViewClient extends WebViewClient {

		private final WeakReference<Activity> mContextWeakReference;

		public MyWebViewClient(Activity context) {
			mContextWeakReference = new WeakReference<Activity>(context);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(TextUtils.isEmpty(url)) {
				// Returning true for an empty URL stops the WebView from loading it; otherwise the
				// urlSkip result decides whether the WebView loads the link itself.
				return true;
			} else {
				return CommonUtil.urlSkip(BrowserActivity.this, url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}
	}
}
