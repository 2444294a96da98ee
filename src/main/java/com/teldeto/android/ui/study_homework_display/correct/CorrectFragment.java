/*
 * Shows one question during homework correction: the question HTML in a WebView, a small
 * correcting image, a badge marking the answer as correct or needing correction, a voice-comment
 * player and an index/size counter. setData must be called before the view is built, because
 * initView calls upView, which returns early while questionArrBean is null. Calling upView again
 * redraws the fragment for the stored question. Taps are handed to the host
 * HomeworkCorrectActivity or open the history screen. MyWebViewClient injects the question HTML
 * into a local asset template once the page loads.
 */
package com.teldeto.android.ui.study_homework_display.correct;

import android.content.Intent;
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
import com.teldeto.android.bean.HomeWorkCorrectResult;
import com.teldeto.android.ui.study_homework_display.correct.dialog.MusicDialog;
import com.teldeto.android.util.UIHelper;

public class CorrectFragment extends CommonFragment {

    private HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean;
    private TextView tv_hint;
    private TextView tv_time;
    private View ll_correct_content;
    private View tv_go_correct_work;
    private ImageView iv_correct_work_img;
    private WebView webView;
    private View btn_change;
    private ImageView iv_img;
    private MyWebViewClient mMyWebViewClient;
    /**
     * size and index only feed the counter; index 2 with size 5 shows "2/5".
     */
    private int size;
    TextView tvTitleNum;
    private int index;
    private View tv_answer_sheet;
    private MusicDialog musicDialog;
    private View ll_player_voice;
    private View tv_go_history_work;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cast assumes the host is HomeworkCorrectActivity; any other host throws
        // ClassCastException on the first click.
        HomeworkCorrectActivity activity = (HomeworkCorrectActivity) getActivity();
        switch (v.getId()) {

            case R.id.tv_answer_sheet:
                activity.showCorrectDialog(questionArrBean);
                break;
            case R.id.tv_go_history_work:
                // The three ids arrive as strings and are parsed here; a null or non-numeric value
                // throws NumberFormatException.
                UIHelper.goHistoryCorrectActivity(getActivity(), Integer.parseInt(questionArrBean.getFk_homework()), Integer.parseInt(questionArrBean.getPk_question_student()), Integer.parseInt(questionArrBean.getPk_homework_student()));
                break;
            // The change button and the go-correct label open the same picture selection for this
            // question.
            case R.id.btn_change:
                activity.showPictureSelectionDialog(questionArrBean);
                break;
            case R.id.tv_go_correct_work:
                activity.showPictureSelectionDialog(questionArrBean);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_correct;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        iv_img = view.findViewById(R.id.iv_img);
        ll_correct_content = view.findViewById(R.id.ll_correct_content);
        tv_go_correct_work = view.findViewById(R.id.tv_go_correct_work);
        iv_correct_work_img = view.findViewById(R.id.iv_correct_work_img);
        webView = view.findViewById(R.id.web_view);
        tvTitleNum = view.findViewById(R.id.tv_title_num);
        tv_time = view.findViewById(R.id.tv_time);
        tv_hint = view.findViewById(R.id.tv_hint);
        btn_change = view.findViewById(R.id.btn_change);
        tv_answer_sheet = view.findViewById(R.id.tv_answer_sheet);
        ll_player_voice = view.findViewById(R.id.ll_player_voice);
        tv_go_history_work = view.findViewById(R.id.tv_go_history_work);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled because onPageFinished calls the template's init function
        // through a javascript: URL.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);        // 设置允许访问文件数据
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        webView.setOnLongClickListener(v -> true);
        tv_answer_sheet.setOnClickListener(this);
        tv_go_history_work.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        tv_go_correct_work.setOnClickListener(this);
        // Draws the question stored by setData once all views are found; it does nothing if
        // setData has not been called.
        upView();
        musicDialog = new MusicDialog(getActivity());
        ll_player_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reads the current bean on each tap, so it plays the voice of
                // whichever question was set last.
                musicDialog.setData(questionArrBean.getLast_correcting_voice(), questionArrBean.getLast_correct_voice_time());
                musicDialog.show();
            }
        });
    }

    /**
     * Only stores the values; the views change on the next upView call.
     */
    public void setData(HomeWorkCorrectResult.ResultBean.QuestionArrBean questionArrBean, int size, int index) {
        this.questionArrBean = questionArrBean;
        this.size = size;
        this.index = index;
    }

    public void upCorrectView(String path) {
        // Hides the change button and shows the correction area holding the image loaded from
        // path.
        btn_change.setVisibility(View.GONE);
        ll_correct_content.setVisibility(View.VISIBLE);
        GN100Image.updateBannerImageView(path, iv_correct_work_img);
    }

    public void upView() {
        if (questionArrBean == null) return;
        if (questionArrBean.getLast_correct_voice_time() != null) {
            // The voice time is shown with a seconds suffix, so 12 shows as 12 followed by that
            // suffix; a null time clears the label.
            tv_time.setText(questionArrBean.getLast_correct_voice_time() + "秒");
        } else {
            tv_time.setText("");
        }
        tvTitleNum.setText(index + "/" + size);
        // A single client is reused and only its content is swapped; the loadUrl below makes
        // onPageFinished inject the new content.
        if (mMyWebViewClient == null) {
            mMyWebViewClient = new MyWebViewClient(questionArrBean.getContent());
            webView.setWebViewClient(mMyWebViewClient);
        } else {
            mMyWebViewClient.setData(questionArrBean.getContent());
            webView.setWebViewClient(mMyWebViewClient);
        }
        GN100Image.updateBannerImageView(questionArrBean.getLast_correcting_small_img(), iv_img);
        // Reloading the template is what triggers the injection, so the content must be set on the
        // client before this line.
        webView.loadUrl("file:///android_asset/question_template/view2.html");
        String isCorrect = questionArrBean.getIs_correct();
        Intent intent = getActivity().getIntent();
        // Reads HOME_WORK_TYPE from the host's intent; 2 hides the badge, and any other value,
        // including a missing extra (0), shows it.
        int type = intent.getIntExtra("HOME_WORK_TYPE", 0);
        if (type == 2) {
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" means the answer needs correction; any other value, including
        // null, shows the correct badge and hides the change button.
        if (TextUtils.equals("0", isCorrect)) {
            tv_hint.setText("需订正");
            btn_change.setVisibility(View.VISIBLE);
            tv_hint.setBackgroundResource(R.drawable.rect_bg_fac441);
        } else {
            btn_change.setVisibility(View.GONE);
            tv_hint.setText("正确");
            tv_hint.setBackgroundResource(R.drawable.rect_bg_62c5a2);
        }
        // The player row appears only when a voice source is present.
        if (TextUtils.isEmpty(questionArrBean.getLast_correcting_voice())) {
            ll_player_voice.setVisibility(View.GONE);
        } else {
            ll_player_voice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
        }
        super.onDestroyView();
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
            // Protocol-relative image sources become http. Single quotes become an HTML entity so
            // they cannot close the JavaScript string below. Backslashes are doubled before line
            // breaks become \r and \n escapes, so those new escapes are not doubled as well. For
            // example, a'b followed by a newline and c becomes a&#39;b\nc.
            String con = content.replaceAll("src=\"//", "src=\"http://");
            con = con.replaceAll("'", "&#39;");
            con = con.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
            con = con.replaceAll("<img", "<img style=\"max-width:100%;height:auto\" ");
            // Images were capped at the page width on the line above; the escaped HTML is then
            // passed as a single-quoted argument to the template's init function.
            webView.loadUrl("javascript:init('" + con + "')");
        }

    }
}
