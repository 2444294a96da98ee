/*
 * Shows the user's experience level as a progress bar between the current and next level names,
 * with a hint giving the points still needed. The public constructor inflates the layout, sets the
 * close image and the content area to dismiss the dialog, and sets the content view. setData then
 * fills the bar and labels, and can be called any time after construction.
 */
package com.teldeto.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldeto.android.R;

public class ExpDialog extends Dialog implements View.OnClickListener {

    private TextView tvCurrentLevel, tvNextLevel, tvHint;
    private ProgressBar progressBar;
    private ImageView iv_close;
    private View contentView, ll_dialog_content;

    private ExpDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);


    }

    public ExpDialog(Context context) {
        this(context, R.style.student_class_dialog);
    }

    private ExpDialog(Context context, int themeResId) {
        super(context, themeResId);


        contentView = getLayoutInflater().inflate(R.layout.layout_exp_dialog, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.level_progressBar);
        tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        tvCurrentLevel = (TextView) contentView.findViewById(R.id.tv_current_level);
        tvNextLevel = (TextView) contentView.findViewById(R.id.tv_next_level);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_dialog_close);
        ll_dialog_content = (View) contentView.findViewById(R.id.ll_dialog_content);

        // Tapping anywhere on the content area closes the dialog, not only the close image.
        ll_dialog_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Requested before setContentView, because a window feature cannot be added once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses for the view with id bt_know, provided that view has this dialog
            // registered as its click listener.
            case R.id.bt_know:
                dismiss();
                break;

            default:
                break;
        }

    }

    public void setData(String exper, int nextEx, String levelName, String nextLevelName) {

        // exper must be an integer string. The bar maximum is current experience plus what
        // remains, so exper "30" with nextEx 70 fills 30 of 100.
        int exp = Integer.parseInt(exper);
        progressBar.setMax(exp + nextEx);
        progressBar.setProgress(exp);
        tvCurrentLevel.setText(levelName);
        tvNextLevel.setText(nextLevelName);
        tvHint.setText("距下一次升级还需要" + nextEx + "个经验值，加油!");
    }
}
