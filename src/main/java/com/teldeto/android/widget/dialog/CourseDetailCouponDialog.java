/*
 * Shows a list of course discount entries in a dialog anchored to the bottom of the screen,
 * spanning the full width and two thirds of the height. The public constructor delegates to the
 * private one, which builds the vertical list and the close button, and then stores the entries.
 * The adapter is created only in onCreate, which runs on first show, so the stored entries exist
 * by then. Tapping the close image dismisses the dialog.
 */
package com.teldeto.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldeto.android.R;
import com.teldeto.android.adapter.course_detail.CourseDialogDiscountAdapter;
import com.teldeto.android.bean.mode_unsign_course.CourseDiscountBean;

import java.util.List;

/**
 * 课程详情中的优惠券弹出框
 */

public class CourseDetailCouponDialog extends Dialog {

    private RecyclerView rvCoupon;
    private CourseDialogDiscountAdapter adapter;
    private ImageView iv_close;
    /**
     * Inflated by a field initializer, which runs right after the Dialog superclass constructor
     * inside the private constructor, so the view exists before that constructor's body looks up
     * children in it.
     */
    private View contentView = this.getLayoutInflater().inflate(R.layout.dialog_course_detail_coupon, null);
    List<CourseDiscountBean> beanList;

    public CourseDetailCouponDialog(Activity context, List<CourseDiscountBean> beanList) {
        this(context, R.style.course_detail_coupon_dialog_style);
        // Stored after the delegated constructor has returned; it is first read in onCreate when
        // the adapter is built.
        this.beanList = beanList;
    }

    private CourseDetailCouponDialog(Activity activity, int theme) {
        super(activity, theme);
        rvCoupon = (RecyclerView) contentView.findViewById(R.id.recycler_coupon);
        rvCoupon.setHasFixedSize(true);
        rvCoupon.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(manager);

        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view -> {
            dismiss();
        });

        // Requested before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);// 设置布局显示的位置，此处显示在屏幕底部
        // 获取窗口管理器
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        // Integer arithmetic: a 1920-pixel-high display gives 1920 * 2 / 3 = 1280.
        lp.height = display.getHeight() * 2 / 3;
        getWindow().setAttributes(lp);
        adapter = new CourseDialogDiscountAdapter(getContext(), beanList);
        rvCoupon.setAdapter(adapter);
    }
}
