/*
 * A dialog that shows a title over a scrolling list and sits at the bottom of the screen at full
 * screen width. The constructor inflates the layout and finds its views before the layout is set
 * as content. show(title, adapter) fills those views and then opens the dialog. The close icon
 * dismisses it through onClick.
 */
package com.teldeto.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.util.TDevice;

public class CourseDetailBottomDialog extends Dialog implements View.OnClickListener {
    private final View contentView;
    private RecyclerView rvContent;
    private TextView tvTitle;

    public CourseDetailBottomDialog(Context context) {
        super(context, R.style.course_detail_dialog);
        contentView = View.inflate(context, R.layout.view_dialog_course_detail, null);
        // initView has to run after inflation, because it looks up its views inside contentView.
        initView();
        setContentView(contentView);
    }

    private void initView() {
        rvContent = contentView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        tvTitle = contentView.findViewById(R.id.tv_title);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
    }

    /**
     * The title and adapter are set before the dialog opens, and each call replaces the adapter
     * from the last call.
     */
    public <VH extends RecyclerView.ViewHolder> void show(String title, RecyclerView.Adapter<VH> adapter) {
        tvTitle.setText(title);
        rvContent.setAdapter(adapter);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gravity and width are set after super.onCreate, so they take effect once the dialog
        // is created.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The screen width is cast to int to fit the width field of the layout params.
        layoutParams.width = (int) TDevice.getScreenWidth();
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the close icon has this listener, and this check passes clicks from other views
        // through untouched.
        if (i == R.id.iv_close) {
            dismiss();
        }
    }
}
