package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 课程介绍的WebView：把开始、进度、完成、出错通知给监听者
 */
public class XiaoWoWebView extends WebView {

    public interface OnXiaoWoWebViewListener {
        void onError();

        void onLoadProgress(int progress);

        void onLoadOk();

        void onStart();
    }

    private OnXiaoWoWebViewListener mListener;
    private boolean mError;

    public XiaoWoWebView(Context context) {
        this(context, null);
    }

    public XiaoWoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mError = false;
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    mError = true;
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mError && mListener != null) {
                    mListener.onLoadOk();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mListener != null) {
                    mListener.onLoadProgress(newProgress);
                }
            }
        });
    }

    public void setOnXiaoWoWebViewListener(OnXiaoWoWebViewListener listener) {
        mListener = listener;
    }
}
