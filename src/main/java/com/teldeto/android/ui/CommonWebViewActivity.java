/*
 * Shows a web page whose address arrives in the launching Intent, with the logged-in user's token
 * appended, inside a WebView covered by an EmptyLayout that reports loading and network errors.
 * initView builds the URL and title. initData configures the WebView, adds the overlay and starts
 * the first load, and its WebViewClient keeps isLoading and isError in step with page events, so
 * the overlay hides only after an error-free load. Tapping the overlay retries when no load is
 * running. Leaving through the back key or the on-screen back control sends a webview_back_refresh
 * broadcast.
 */
package com.teldeto.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.base.BaseFragmentActivity;
import com.teldeto.android.util.TDevice;
import com.teldeto.android.widget.EmptyLayout;

/**
 * 通用webview
 */

public class CommonWebViewActivity extends BaseFragmentActivity {

    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Created in initData rather than bound, and added to content on top of the WebView.
     */
    private EmptyLayout emptyLayout;//错误显示界面
    private String webUrl;
    /**
     * True between onPageStarted and onPageFinished; while it is true, taps on the overlay do not
     * start another load.
     */
    private boolean isLoading = false;
    /**
     * Reset at each page start and set by onReceivedError, then read in onPageFinished to choose
     * between hiding the overlay and showing the error state.
     */
    private boolean isError = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exp;
    }

    @Override
    public void initView() {
        super.initView();
        // The token is joined with a literal ampersand, so the extra must already carry a query
        // string; for example, a URL ending in ?id=3 becomes ...?id=3&token= followed by the
        // token.
        webUrl = getIntent().getStringExtra("course_detail_exercise_url") +
                "&token=" + UserManager.getInstance().getLoginUser().token;
        tv_center.setText(getIntent().getStringExtra("course_detail_exercise_title"));
        // Registers the activity itself, whose onClick handles go_back.
        goBack.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(v -> true);

        emptyLayout = new EmptyLayout(getApplicationContext());
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    webView.loadUrl(webUrl);
                    // Switches the overlay from the error state to the loading state as soon as
                    // the retry is requested.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                }
            }
        });
        content.addView(emptyLayout);
        // When getNetworkType returns 0, no page is requested and the overlay shows the error
        // state; a later tap on it starts the first load.
        if (TDevice.getNetworkType() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            webView.loadUrl(webUrl);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including link taps, is loaded in this same WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay is shown again for each page, so following a link also shows it
                // until that page finishes.
                emptyLayout.setVisibility(View.VISIBLE);
                isError = false;
                isLoading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoading = false;
                if (!isError) {
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            // The broadcast is sent before finish, so this exit path notifies receivers the same
            // way the back key does.
            senBroadcast();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The broadcast goes out after the default back handling has run.
        senBroadcast();
    }

    private void senBroadcast() {
        sendBroadcast(new Intent("webview_back_refresh"));
    }

    @Override
    protected void onDestroy() {
        // Skips the cleanup if webView was never bound; otherwise the view is hidden before the
        // base class teardown runs.
        if (null != webView) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

}
