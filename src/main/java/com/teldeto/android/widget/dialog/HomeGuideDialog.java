/*
 * Shows a home-screen guide image in a dialog that sits at the bottom and spans the full screen
 * width; tapping the image closes it. The public constructor inflates the layout, wires the tap
 * and sets the content. onCreate, which runs on first show, then sets the window position and
 * width but leaves the height unchanged.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teldeto.android.R;

/**
 * 首页引导对话框
 *
 */
public class HomeGuideDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);//设置布局显示的位置，此处显示在屏幕底部
        //获取窗口管理器
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is forced to the display width, for example 1080 pixels on a 1080-wide
        // screen; the height keeps the window's existing value.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    public HomeGuideDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    private HomeGuideDialog(Context context, int theme) {
        super(context, theme);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_home_guide,
                null);

        // 点击引导图关闭对话框
        contentView.findViewById(R.id.iv_home_list_guide_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeGuideDialog.this.dismiss();
            }
        });

        // Must come before setContentView below, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容视图
        super.setContentView(contentView);


    }

    private HomeGuideDialog(Context context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

}
