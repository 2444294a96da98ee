/*
 * WebView with a thin horizontal progress bar across its top that hides once loading reaches 100.
 * A WebChromeClient drives the bar and forwards the title and icon. setWebViewClient wraps any
 * client in a forwarding client, so page start and finish always reach OnProgressWebViewListener.
 * The listener is read at each callback, so it may be set before or after loading starts.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView，把标题、图标和页面开始/结束通知给监听者
 */
public class ProgressWebView extends WebView {

    public interface OnProgressWebViewListener {
        void onWebIcon(WebView view, Bitmap icon);

        void onWebTitle(WebView view, String title);

        void onUrlLoading(WebView view, String url);

        void onUrlFinished(WebView view, String url);
    }

    private final ProgressBar mProgressBar;
    private OnProgressWebViewListener mListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // WebView lays out children with absolute params, here full width and 3dp high at (0, 0).
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is hidden at 100 and shown again as soon as a new load reports lower
                // progress.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mListener != null) {
                    mListener.onWebTitle(view, title);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                if (mListener != null) {
                    mListener.onWebIcon(view, icon);
                }
            }
        });
        // Goes through the override below, so page start and finish reach the listener even if no
        // other client is ever set.
        setWebViewClient(new WebViewClient());
    }

    /** 调用者换上自己的WebViewClient时，页面开始/结束仍通知监听者 */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // client must not be null, because every callback here forwards to it. Only the callbacks
        // written here reach client; any others get WebViewClient's default behaviour.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return client.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                client.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                client.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The client runs first, then the listener is told.
                client.onPageStarted(view, url, favicon);
                if (mListener != null) {
                    mListener.onUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The client runs first, then the listener is told.
                client.onPageFinished(view, url);
                if (mListener != null) {
                    mListener.onUrlFinished(view, url);
                }
            }
        });
    }

    public void setOnProgressWebViewListener(OnProgressWebViewListener listener) {
        mListener = listener;
    }
}
