/*
 * Privacy-agreement screen that shows a bundled HTML page from the app's assets in a WebView. The
 * back button closes the activity, and long presses on the page are consumed. On destroy the
 * WebView is hidden before the base class tears the activity down.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;

/**
 * 隐私协议
 *
 */

public class PrivateActivity extends BaseFragmentActivity {
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.go_back)
    RelativeLayout goBack;



    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only the back button is wired to this listener in initView, so other ids fall
            // through to default.
            case R.id.go_back:
                finish();
                break;


            default:
                break;
        }
    }

    @Override
    public void initView(){
        super.initView();
        goBack.setOnClickListener(this);
        // Loads from the APK's assets folder, so the page appears without network access.
        webView.loadUrl("file:///android_asset/app_private_agreement.html");
        webView.setLongClickable(true);
        // Returning true marks the long press as handled, so the WebView's own long-press
        // handling, such as text selection, does not run.
        webView.setOnLongClickListener(view -> {
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the bound view was never set before destruction.
        if (webView !=null){
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private;
    }
}
