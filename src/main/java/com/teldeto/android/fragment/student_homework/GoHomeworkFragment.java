/*
 * Shows one homework question and lets the student attach a photo. onCreateView configures the
 * WebView and reads the HomeworkStatusBean that newInstance stored in the arguments. It then loads
 * a local HTML template; when the page finishes, MyWebViewClient injects the bean's content by
 * calling the template's JavaScript init(). refreshUI switches to another item from the host
 * activity's listStatus by swapping the client's content and reloading the template. rlFix is
 * shown only when the bean has a non-empty img path, and tvAction hands off to the activity's
 * selectPic.
 */
package com.teldeto.android.fragment.student_homework;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldeto.android.R;
import com.teldeto.android.bean.student_homework.HomeworkStatusBean;
import com.teldeto.android.ui.student_homework.GoHomeworkActivity;
import com.teldeto.android.util.HomeworkUtils;

public class GoHomeworkFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key shared by newInstance, which writes the bean, and onCreateView, which reads it
     * back.
     */
    public static final String BUNDLE_CONTENT = "content";
    private WebView webView;
    private ScrollView scrollView;
    private ImageView imageView;
    private RelativeLayout rlFix;

    private MyWebViewClient mMyWebViewClient;

    /**
     * Starts as an empty bean. If arguments exist but hold nothing under BUNDLE_CONTENT, it
     * becomes null, and the template then loads with no client to inject content.
     */
    private HomeworkStatusBean bean = new HomeworkStatusBean();
    private GoHomeworkActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_homework_go, null);
        webView = (WebView) view.findViewById(R.id.webView);
        TextView tvAction = (TextView) view.findViewById(R.id.tvAction);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        rlFix = (RelativeLayout) view.findViewById(R.id.rl_fix);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        tvAction.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setLongClickable(true);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        webView.setOnLongClickListener(v -> true);
        // The cast fails with ClassCastException if the fragment is hosted by any activity other
        // than GoHomeworkActivity.
        activity = (GoHomeworkActivity) getActivity();
        //表示需要获取数据显示
        Bundle args = getArguments();
        if (args != null) {
            bean = (HomeworkStatusBean) args.getSerializable(BUNDLE_CONTENT);
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.img)) {
                rlFix.setVisibility(View.VISIBLE);
            } else {
                rlFix.setVisibility(View.GONE);
            }
            // Only content with "img src=" that does not already contain "img src=http" goes
            // through linkHttp. Because the check is a prefix match, both http and https sources
            // are left as they are.
            if (!TextUtils.isEmpty(bean.content) && bean.content.contains("img src=") && !bean.content.contains("img src=http")) {
                bean.content = HomeworkUtils.linkHttp(bean.content);
            }

            // The client is created once and reused; later passes only replace the content it will
            // inject.
            if (mMyWebViewClient == null) {
                mMyWebViewClient = new MyWebViewClient(bean.content);
                webView.setWebViewClient(mMyWebViewClient);
            } else {
                mMyWebViewClient.setData(bean.content);
                //重新加载数据
            }
        }
        // The template must load after the client is set, because the content is pushed only from
        // onPageFinished.
        webView.loadUrl("file:///android_asset/question_template/view2.html");
        return view;
    }

    public static GoHomeworkFragment newInstance(HomeworkStatusBean homeWorkBean) {
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_CONTENT, homeWorkBean);
        GoHomeworkFragment fragment = new GoHomeworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the HTML to inject and writes it into the template each time a page finishes loading.
     */
    private class MyWebViewClient extends WebViewClient {
        private String content;

        public void setData(String content) {
            this.content = content;
        }

        MyWebViewClient(String content) {
            this.content = content;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String editContentTemp = (content == null ? "" : content).replaceAll("src=\"//", "src=\"http://").replaceAll("'", "&#39;");
            // Caps every image at the page width and keeps its aspect ratio.
            editContentTemp = editContentTemp.replaceAll("<img", "<img style=\"max-width:100%;height:auto\" ");
            // Backslashes are escaped first; otherwise the backslashes added for \n and \r would
            // be doubled again. This keeps the JavaScript string literal on one line.
            String editContentTemp2 = editContentTemp.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
            webView.loadUrl("javascript:init('" + editContentTemp2 + "')");
        }
    }

    /**
     * 此方法主要用来刷新UI
     */
    public void refreshUI(int pager) {
        // Any exception here, such as an out-of-range pager in listStatus or views not yet
        // created, is caught and only printed.
        try {
            if (activity != null) {
                // Records the selected index on the activity before the bean is read from
                // listStatus at that index.
                activity.currentPosition = pager;
                bean = activity.listStatus.get(pager);
                if (!TextUtils.isEmpty(bean.img)) {
                    rlFix.setVisibility(View.VISIBLE);
                } else {
                    rlFix.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.content) && bean.content.contains("img src=") && !bean.content.contains("img src=http")) {
                    bean.content = HomeworkUtils.linkHttp(bean.content);
                }
                if (mMyWebViewClient == null) {
                    mMyWebViewClient = new MyWebViewClient(bean.content);
                    webView.setWebViewClient(mMyWebViewClient);
                } else {
                    mMyWebViewClient.setData(bean.content);
                    // Reattaches the client so the template reload below triggers injection of the
                    // new content.
                    webView.setWebViewClient(mMyWebViewClient);
                }
                webView.loadUrl("file:///android_asset/question_template/view2.html");
                ImageLoader.getInstance().displayImage("file://" + bean.img, imageView);
            } else {
                Toast.makeText(getActivity(), "错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAction) {
            //拍照
            activity.selectPic();
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the WebView before the view hierarchy is torn down.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
        super.onDestroyView();
    }

}
