/*
 * Turns the back key into a two-press exit. The first press shows a hint and opens a 2000 ms
 * window, and a second press inside that window exits the app through AppManager.
 */
package com.teldeto.android.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.teldeto.android.AppManager;
import com.teldeto.android.R;
import com.teldeto.android.util.ToastUtil;

/**
 * 双击退出
 * 
 */
public class DoubleClickExitHelper {

	private Activity mActivity;

	private Handler mHandler;

	private boolean isOnKeyBacking;

	/**
	 * Posted on the main looper after the first press; it closes the window if no second press
	 * comes.
	 */
	private Runnable onBackTimeRunnable = new Runnable() {
		@Override
		public void run() {
			isOnKeyBacking = false;
		}
	};

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
		mHandler = new Handler(Looper.getMainLooper());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
			if (isOnKeyBacking) {
				// Drop the pending reset so it does not run after the exit has started.
				mHandler.removeCallbacks(onBackTimeRunnable);
				
				AppManager.getAppManager().AppExit(mActivity);
				return true;
			} else {
				isOnKeyBacking = true;
				ToastUtil.showToast(R.string.tip_double_click_exit);
				mHandler.postDelayed(onBackTimeRunnable, 2000);
				return true;
			}
		}
		// Keys other than back are not consumed, so the caller can handle them.
		return false;
	}

}
