/*
 * One pager page that shows a single question. The question's HTML is injected into a local
 * template page through a JavaScript init call, next to the student's answer image, a status badge
 * and an optional voice correction played in a MusicDialog. setData must be called before the view
 * is built, because initView and upView read questionArrBean. Buttons hand off to the hosting
 * ModificationActivity or to the history screen.
 */
package com.teldeto.android.ui.study_homework_display.modification;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.base.CommonFragment;
import com.teldeto.android.bean.HomeWorkModificationResult;
import com.teldeto.android.ui.study_homework_display.correct.dialog.MusicDialog;
import com.teldeto.android.util.UIHelper;

public class ModificationFragment extends CommonFragment {


    private ImageView iv_img;
    private WebView webView;
    TextView tvTitleNum;
    private TextView tv_time;
    private TextView tv_hint;
    private View tv_answer_sheet;
    private View tv_go_history_work;
    private int index;
    private int size;
    private View btn_change;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // The cast requires this fragment to be hosted by ModificationActivity.
            case R.id.tv_answer_sheet:
                ((ModificationActivity) getActivity()).showCorrectDialog(questionArrBean);
                break;
            case R.id.tv_go_history_work:
                // The ids are string fields parsed here; a null or non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                UIHelper.goHistoryCorrectActivity(getActivity(),
                        Integer.parseInt(questionArrBean.getFk_homework()),
                        Integer.parseInt(questionArrBean.getPk_question_student()),
                        Integer.parseInt(questionArrBean.getPk_homework_student()));
                break;
        }

    }

    private MyWebViewClient mMyWebViewClient;
    private View ll_player_voice;
    private MusicDialog musicDialog;
    private HomeWorkModificationResult.ResultBean.QuestionArrBean questionArrBean;

    @Override
    public void initView(View v) {
        super.initView(v);
        iv_img = (ImageView) v.findViewById(R.id.iv_img);
        webView = (WebView) v.findViewById(R.id.web_view);
        tvTitleNum = (TextView) v.findViewById(R.id.tv_title_num);
        tv_go_history_work = v.findViewById(R.id.tv_go_history_work);
        tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_hint = (TextView) v.findViewById(R.id.tv_hint);
        btn_change = v.findViewById(R.id.btn_change);
        tv_answer_sheet = v.findViewById(R.id.tv_answer_sheet);
        ll_player_voice = v.findViewById(R.id.ll_player_voice);
        // 设置自适应屏幕大小
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on, because onPageFinished passes the question content through the
        // template's init function.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, http resources are not blocked by the mixed-content check; the
            // content's protocol-relative image sources are rewritten to http later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 支持长按事件
        webView.setLongClickable(true);
        // The listener returns true, consuming every long press so the WebView's own long-press
        // handling never runs.
        webView.setOnLongClickListener(view -> true);
        tv_answer_sheet.setOnClickListener(this);
        tv_go_history_work.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        upView();
        musicDialog = new MusicDialog(getActivity());
        ll_player_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voice URL and its length are read at click time, from whichever question the
                // fragment currently holds.
                musicDialog.setData(questionArrBean.getLast_correcting_voice(), questionArrBean.getLast_correct_voice_time());
                musicDialog.show();
            }
        });
        if (TextUtils.isEmpty(questionArrBean.getCorrecting_time())) {
            tv_go_history_work.setVisibility(View.GONE);
        } else {
            tv_go_history_work.setVisibility(View.GONE);
        }
    }


    /**
     * Only stores the values; nothing is redrawn until upView runs. index is 1-based and size is
     * the total number of questions, both used for the "index/size" title.
     */
    public void setData(HomeWorkModificationResult.ResultBean.QuestionArrBean data, int size, int index) {
        this.questionArrBean = data;
        this.size = size;
        this.index = index;
    }

    public void upView() {
        // Returns early when the fragment is not attached or has no data, so a call made before
        // setData does nothing.
        if (!isAdded() || questionArrBean == null)
            return;
        tv_time.setText(questionArrBean.getLast_correct_voice_time() + "秒");
        tvTitleNum.setText(index + "/" + size);
        // The existing client is reused but given the current content before the template loads,
        // so onPageFinished injects the right question.
        if (mMyWebViewClient == null) {
            mMyWebViewClient = new MyWebViewClient(questionArrBean.getContent());
            webView.setWebViewClient(mMyWebViewClient);
        } else {
            mMyWebViewClient.setData(questionArrBean.getContent());
            webView.setWebViewClient(mMyWebViewClient);
        }
        GN100Image.updateBannerImageView(questionArrBean.getLast_answer_img(), iv_img);
        // When this template finishes loading, MyWebViewClient.onPageFinished fires and passes in
        // the content.
        webView.loadUrl("file:///android_asset/question_template/view2.html");
        String is_correct = questionArrBean.getIs_correct();
        btn_change.setVisibility(View.GONE);
        // Only the exact string "0" shows the pending badge; any other value, null included, shows
        // the "correct" badge.
        if (TextUtils.equals("0", is_correct)) {
            tv_hint.setText("待批改");
            tv_hint.setBackgroundResource(R.drawable.rect_bg_fac441);
        } else {
            tv_hint.setText("正确");
            tv_hint.setBackgroundResource(R.drawable.rect_bg_62c5a2);
        }
        // The voice row is shown only when a voice URL exists, meaning it is neither null nor
        // empty.
        if (TextUtils.isEmpty(questionArrBean.getLast_correcting_voice())) {//没有批改语音时隐藏
            ll_player_voice.setVisibility(View.GONE);
        } else {
            ll_player_voice.setVisibility(View.VISIBLE);
        }
    }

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
            // html加载完成之后，安卓调用html中的js函数
            String html = content.replaceAll("src=\"//", "src=\"http://");
            // The content is passed inside a single-quoted JavaScript string, so a raw ' would end
            // it early; it's becomes it&#39;s.
            html = html.replaceAll("'", "&#39;");
            // Backslashes are doubled before CR and LF become \r and \n escapes; in the other
            // order, the newly added backslashes would be doubled too, and raw line breaks would
            // break the javascript: URL.
            html = html.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
            // Each img tag gets an inline style that caps its width at the container and keeps its
            // aspect ratio.
            html = html.replaceAll("<img", "<img style=\"max-width:100%;height:auto\" ");//限制图片宽度
            webView.loadUrl("javascript:init('" + html + "')");
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is hidden before the base class tears the view down.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
        super.onDestroyView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_modification;
    }


}
