/*
 * Shows a static gift tip layout in a centered dialog. It wires no buttons, so closing relies on
 * the back key or an outside tap, both enabled in the constructor.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.teldeto.android.R;

/**
 * 礼物提示弹出框
 */
public class GiftTipDialog extends Dialog {
    private Context context;
    private View contentView;

    public GiftTipDialog(Context context) {
        this(context, R.style.student_class_dialog);
    }

    public GiftTipDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;

        // 设置内容视图
        contentView = getLayoutInflater().inflate(R.layout.dialog_gift_tip, null);
        super.setContentView(contentView);

        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        // 设置窗体属性
        WindowManager.LayoutParams params = super.getWindow().getAttributes();
        // Only gravity is changed; width and height keep the window's existing values.
        params.gravity = Gravity.CENTER; // 默认居中
        super.getWindow().setAttributes(params);

    }



}
