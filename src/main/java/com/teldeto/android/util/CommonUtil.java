package com.teldeto.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.google.gson.Gson;
import com.nineoldandroids.animation.ValueAnimator;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;

public class CommonUtil {
    /**
     * Time of the last accepted click as returned by DateTimeUtil.getNetworkTime; it starts at 0.
     */
    private static long fastClickTime;
    private static final String TAG = CommonUtil.class.getName();

    public static boolean urlSkip(Context activity, String message_body) {

        boolean isSkiped = false;

        TLog.log(TAG, "message_body :" + message_body);
        if (activity != null && !TextUtils.isEmpty(message_body)) {
            if (message_body.contains("signed_up_course_detail")) {
                Uri uri = Uri.parse(message_body);
                UIHelper.showMyCourseDetailActivity(activity,uri.getQueryParameter("courseId"));
                isSkiped = true;
            } else if (message_body.contains("unsign_up_course_detail")) {
                Uri uri = Uri.parse(message_body);
                UIHelper.showCourseDetailActivity(activity,uri.getQueryParameter("courseId"));
                isSkiped = true;
            } else if (message_body.contains("play_page")) {
                Uri uri = Uri.parse(message_body);
                UIHelper.showPlayVideoActivity(activity, uri.getQueryParameter("planId"), "0", false,"","");
                isSkiped = true;
            } else if (message_body.contains("course_table")) {
                UIHelper.showClassSchedule(activity);
                isSkiped = true;
            } else if (message_body.contains("order_list")) {
                UIHelper.goToMyOrderActivity(activity);
                isSkiped = true;
            } else if (message_body.contains("my_information") || message_body.contains("my_account_info")) {
                UIHelper.showMineInfoActivity(activity);
                isSkiped = true;
            } else if (message_body.contains("setting")) {
                UIHelper.showSettingActivity(activity);
                isSkiped = true;
            } else if (message_body.contains("about_us")) {
                UIHelper.showAboutActivity(activity);
                isSkiped = true;
            } else {
                UIHelper.showBrowserActivity(activity, message_body);
            }

        }

        return isSkiped;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's UTF-8 bytes; both checked
     * exceptions are rethrown unchecked.
     */
    public static String md5(String string) {
        byte[] hash;

        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking turns a signed byte such as -1 into 255, so it prints as "ff" instead of a
            // sign-extended value.
            int i = b & 0xFF;
            // Pads single-digit values, so byte 0x0a becomes "0a" and each byte takes exactly two
            // characters.
            if (i < 0x10)
                hex.append('0');
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    /**
     * 中文转unicode
     * 
     * @param gbString
     * @return
     */
    public static String gbToUnicode(final String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        System.out.println("unicodeBytes is: " + unicodeBytes);
        return unicodeBytes;
    }

    /**
     * unicode转中文
     * 
     * @param dataStr
     * @return
     */
    public static String decodeUnicode(final String dataStr) {
        int start = 0;
        int end = 0;
        final StringBuffer buffer = new StringBuffer();
        while (start > -1) {
            end = dataStr.indexOf("\\u", start + 2);
            String charStr = "";
            if (end == -1) {
                charStr = dataStr.substring(start + 2, dataStr.length());
            } else {
                charStr = dataStr.substring(start + 2, end);
            }
            // 16进制parse整形字符串。
            char letter = (char)Integer.parseInt(charStr, 16);
            buffer.append(new Character(letter).toString());
            start = end;
        }
        return buffer.toString();
    }

    /**
     * 判断是否快速双击
     * 
     * @return
     */
    public static boolean isFastDoubleClick() {
        // If less than 1000 has passed since the last accepted click, this returns true and leaves
        // fastClickTime alone, so the window is measured from the accepted click. Example: with a
        // click accepted at 5000, calls at 5600 and 6200 give true and then false, and 6200
        // becomes the new mark. A time at or before the stored one counts as not fast.
        long time = DateTimeUtil.getNetworkTime();
        long timeD = time - fastClickTime;
        if (timeD > 0 && timeD < 1000) {
            return true;
        }
        fastClickTime = time;
        return false;

    }

    /**
     * 进入和隐藏底部动画
     * 
     * @param b
     */
    public static void translateAnimationButtom(boolean b, View view) {

        // Height is read at call time, so a view not yet laid out gives 0 and does not move. true
        // slides the view up from one height below into place over 200 ms; false slides it down
        // and out by one height.
        int height = view.getHeight();

        if (b) {
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            animation.setDuration(200);
            view.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }

    /**
     * 进入和隐藏右边动画
     * 
     * @param b
     */
    public static void translateAnimationRight(boolean b, View view) {

        // true brings the view in from one width to the right, and false moves it out to the
        // right; the width is 0 if the view is not yet laid out.
        int width = view.getWidth();

        if (b) {
            TranslateAnimation animation = new TranslateAnimation(width, 0.0f, 0.0f, 0.0f);
            animation.setDuration(200);
            view.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0.0f, width, 0.0f, 0.0f);
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }

    /**
     * 进入和隐藏左边动画
     * 
     * @param b
     */
    public static void translateAnimationLeft(boolean b, View view) {

        // Same as the right variant with the width negated, so the view enters from and leaves to
        // the left.
        int width = view.getWidth();

        if (b) {
            TranslateAnimation animation = new TranslateAnimation(-width, 0.0f, 0.0f, 0.0f);
            animation.setDuration(200);
            view.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0.0f, -width, 0.0f, 0.0f);
            animation.setDuration(200);
            view.startAnimation(animation);
        }
    }

    public static void scaleAnimation(final View view) {

        // Runs linearly from 0 to 200 over 300 ms, and dividing by 400 maps that to 0.5 to 1.0 for
        // scale and alpha. At value 100 the view is at 0.75 scale and 0.75 alpha.
        ValueAnimator va = ValueAnimator.ofFloat(0, 200);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获得当前的值
                float currentValue = (Float)animation.getAnimatedValue();
                // 闪动动画
                view.setScaleX(0.5f + (currentValue / 400));
                view.setScaleY(0.5f + (currentValue / 400));
                view.setAlpha(0.5f + (currentValue / 400));
            }
        });
        va.setInterpolator(new LinearInterpolator());
        va.start();
    }
    
    /**
     * 伴音检测
     * @param aty
     * @param pid
     * @param callBack
     */
	public static void checkSensor(final Activity aty, String pid, final checkSensorCallBack callBack) {
		// Both callbacks hide this dialog first, so it never stays up behind an alert.
		DialogUtil.showWaitDialog(aty, "请稍候...", false);

		GN100Api.checkSensor(pid, new TextHttpCallback() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				DialogUtil.hideWaitDialog();

				try {
					Gson gson = new Gson();
					Result res = gson.fromJson(responseString, Result.class);
					// Only code 0 calls success, and a non-zero code shows the server's errMsg. A
					// parse failure shows a generic error, and so does a null result, because the
					// null dereference falls into the same catch.
					if (res.code == 0) {
						callBack.success();
					} else { 
						DialogUtil.showAlertDialog(aty, res.errMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtil.showAlertDialog(aty, "服务器发生错误，请稍候再试！");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				DialogUtil.hideWaitDialog();
				DialogUtil.showAlertDialog(aty, "服务器发生错误，请稍候再试！");
			}
		});
	}

	/**
	 * 当前版本是否首次加载
	 * @param context
	 * @return
	 */
	public static boolean isFirstLoad(Context context){
		// True while the stored code, or -1 if none is stored, is below the current version code.
		// Example: stored 5 and current 6 give true until cancleFirstLoad stores 6.
		if(SharePreference.getInt("isFirstLoad", -1) < TDevice.getVersionCode()){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 记录当前版本已加载
	 * @param context
	 */
	public static void cancleFirstLoad(Context context){
			SharePreference.put("isFirstLoad", TDevice.getVersionCode());
	}
	
	/**
	 * Called only when the check succeeds; failures are shown as dialogs and never reach it.
	 */
	public static interface checkSensorCallBack {

		public abstract void success();

	}
     
}
