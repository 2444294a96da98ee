/*
 * Shows the service agreement from an HTML file bundled in the app's assets, with a back button
 * that closes the screen.
 */
package com.teldeto.android.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.teldeto.android.R;
import com.teldeto.android.base.BaseFragmentActivity;

public class AgreementActivity extends BaseFragmentActivity {
    @BindView(R.id.go_back)
    RelativeLayout goBack;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        goBack.setOnClickListener(this);
        webView.loadUrl("file:///android_asset/app_service_agreement.html");
        webView.setLongClickable(true);
        // The listener returns true, consuming every long press so no text selection or context
        // menu starts.
        webView.setOnLongClickListener(view -> true);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }
}
