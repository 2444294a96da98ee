/*
 * A LinearLayout that inflates a single status view and switches it between loading, no data,
 * error and hidden through setErrorType. That one method sets the visibility, progress bar, image
 * and text, and decides whether taps on the whole layout reach the listener. Custom texts and
 * images must be set before the state call, because they are read only when setErrorType runs.
 * Taps on the layout and on the reload button both pass through onClick to the single listener set
 * with setOnLayoutClickListener.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.android.R;

/**
 * 加载中 / 无数据 / 网络错误 / 隐藏 的状态布局，出错时点击重新加载
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1; // 网络错误，点击重新加载
    public static final int NETWORK_LOADING = 2; // 加载中
    public static final int NODATA = 3; // 无数据
    public static final int HIDE_LAYOUT = 4; // 隐藏
    public static final int NETWORK_ERROR_CLICK = 5; // 网络错误页面，点击重试
    public static final int LOAD_FAILED = 7; // 加载失败，点击重新加载

    protected Context context;
    private ProgressBar animProgress;
    private ImageView img;
    private TextView tv;
    private View btnReload;
    private OnClickListener listener;
    /**
     * Set by setErrorType: true only for error states, so that taps on the layout are ignored
     * while loading or showing no data.
     */
    private boolean clickEnable = true;
    private int mErrorState = NETWORK_LOADING;
    /**
     * When left empty, the loading and no-data texts fall back to R.string.loading and
     * R.string.no_data; the setters turn null into empty.
     */
    private String strNoDataContent = "";
    private String strLoadingContent = "";
    /**
     * Zero means no image, so setErrorType hides the ImageView for any state whose resource is 0.
     */
    private int noDataImgRes;
    private int errorImgRes;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 状态布局的内容，子类可换成自己的布局（需含同样的 id）
     */
    public View getLayoutId() {
        // Called from init during construction, so an override runs before the subclass's own
        // field initializers. Any of the four ids missing from the returned view leaves its field
        // null, and every later use skips it.
        return View.inflate(context, R.layout.view_error_layout, null);
    }

    private void init() {
        View view = getLayoutId();
        animProgress = (ProgressBar) view.findViewById(R.id.animProgress);
        img = (ImageView) view.findViewById(R.id.img_error_layout);
        tv = (TextView) view.findViewById(R.id.tv_error_layout);
        btnReload = view.findViewById(R.id.btn_error_reload);
        if (btnReload != null) {
            btnReload.setOnClickListener(this);
        }
        // The whole layout listens for clicks, so in an error state a tap anywhere triggers the
        // listener, not only a tap on the button.
        setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the loading state, so a newly created layout shows the progress bar until it
        // is told otherwise.
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        // The reload button reaches the listener in every state, while taps elsewhere reach it
        // only when clickEnable is true. Nothing happens until a listener is set.
        if ((clickEnable || v == btnReload) && listener != null) {
            listener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setErrorType(int type) {
        // The state is recorded even when hiding, so getErrorState returns HIDE_LAYOUT after
        // dismiss.
        mErrorState = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (btnReload != null) {
            // Every state change hides the reload button, so showReloadBtn must be called after
            // setErrorType to keep the button visible.
            btnReload.setVisibility(View.GONE);
        }
        boolean loading = type == NETWORK_LOADING;
        if (animProgress != null) {
            animProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        int imgRes = 0;
        String text;
        if (loading) {
            text = strLoadingContent.isEmpty() ? getResources().getString(R.string.loading) : strLoadingContent;
            clickEnable = false;
        } else if (type == NODATA) {
            imgRes = noDataImgRes;
            text = strNoDataContent.isEmpty() ? getResources().getString(R.string.no_data) : strNoDataContent;
            clickEnable = false;
        } else {
            // Every other type, including NETWORK_ERROR, NETWORK_ERROR_CLICK and unknown values,
            // is treated as an error and enables taps. LOAD_FAILED shows loading_failed and all
            // the others show network_error. The error text always comes from resources, never
            // from a custom string.
            imgRes = errorImgRes;
            text = getResources().getString(type == LOAD_FAILED ? R.string.loading_failed : R.string.network_error);
            clickEnable = true;
        }
        if (img != null) {
            if (imgRes != 0) {
                img.setImageResource(imgRes);
            }
            // The loading state leaves imgRes at 0, so the image is always hidden while the
            // progress bar shows.
            img.setVisibility(imgRes != 0 ? View.VISIBLE : View.GONE);
        }
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setNoDataContent(String noDataContent) {
        strNoDataContent = noDataContent == null ? "" : noDataContent;
    }

    public void setLoadingContent(String loadingContent) {
        strLoadingContent = loadingContent == null ? "" : loadingContent;
    }

    /** 无数据时的图片 */
    public void setNoDataImag(int imgResource) {
        noDataImgRes = imgResource;
    }

    /** 出错和无数据时的图片 */
    public void setErrorImag(int imgResource) {
        // Also overwrites the no-data image, so setNoDataImag must be called afterwards to give
        // the no-data state a different picture.
        errorImgRes = imgResource;
        noDataImgRes = imgResource;
    }

    /** 在当前状态下显示重新加载按钮，点击回调 setOnLayoutClickListener 的监听 */
    public void showReloadBtn() {
        if (btnReload != null) {
            btnReload.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        setErrorType(NETWORK_LOADING);
    }

    public void showNetworkLoading() {
        setErrorType(NETWORK_LOADING);
    }

    public void showNetworkError() {
        setErrorType(NETWORK_ERROR);
    }

    /**
     * The text is stored before the switch, so a null argument restores the default no-data string
     * for this and all later NODATA states.
     */
    public void showNoData(String noDataContent) {
        setNoDataContent(noDataContent);
        setErrorType(NODATA);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    public void hide() {
        dismiss();
    }
}
