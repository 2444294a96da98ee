package com.teldeto.android;

import android.content.Context;

import com.google.gson.Gson;
import com.teldeto.android.api.remote.GN100Api;
import com.teldeto.android.api.retrofit.callback.TextHttpCallback;
import com.teldeto.android.bean.Result;
import com.teldeto.android.util.ToastUtil;

/**
 * 收藏 / 取消收藏课程；成功后回调当前页面。
 */
public class CourseStoreManger {
    private static volatile CourseStoreManger instance;
    private Context mContext;
    private OnStoreCourseListener mOnStoreCourseListener;
    private OnCancelStoreCourseListener mOnCancelStoreCourseListener;

    public interface OnStoreCourseListener {
        void storeCourseSuccess();
    }

    public interface OnCancelStoreCourseListener {
        void cancelStoreCourseSuccess();
    }

    private CourseStoreManger() {
    }

    /** 每次取实例时记下当前页面 */
    public static CourseStoreManger getInstance(Context context) {
        if (instance == null) {
            synchronized (CourseStoreManger.class) {
                if (instance == null) {
                    instance = new CourseStoreManger();
                }
            }
        }
        instance.mContext = context;
        return instance;
    }

    public void setOnStoreCourseListener(OnStoreCourseListener listener) {
        mOnStoreCourseListener = listener;
    }

    public void setOnCancelStoreCourseListener(OnCancelStoreCourseListener listener) {
        mOnCancelStoreCourseListener = listener;
    }

    public void storeCourse(String courseId) {
        GN100Api.getCourserStore(courseId, new TextHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (isOk(responseString, "收藏成功", "收藏失败") && mOnStoreCourseListener != null) {
                    mOnStoreCourseListener.storeCourseSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtil.showToast("收藏失败");
            }
        });
    }

    public void cancelCourseStore(String courseId) {
        GN100Api.getCancelCourserStore(courseId, new TextHttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (isOk(responseString, "已取消收藏", "取消收藏失败") && mOnCancelStoreCourseListener != null) {
                    mOnCancelStoreCourseListener.cancelStoreCourseSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtil.showToast("取消收藏失败");
            }
        });
    }

    /** 页面销毁时解除引用 */
    public void removeActivity() {
        mContext = null;
        mOnStoreCourseListener = null;
        mOnCancelStoreCourseListener = null;
    }

    private boolean isOk(String responseString, String ok, String failed) {
        Result result = new Gson().fromJson(responseString, Result.class);
        boolean success = result != null && result.OK();
        if (mContext != null) {
            ToastUtil.showToast(success ? ok : failed);
        }
        return success;
    }
}
