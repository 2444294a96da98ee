/*
 * Binds one course plan entry into a list row: number, name with description, start time, a trial
 * marker, a status label and icon chosen from the numeric status, and a nested list of extension
 * items. The constructor loads and sizes the trial drawable once so every bind can reuse it.
 * convert fills the row from the held PlanContent, reuses or creates the nested adapter, and
 * routes row taps to onClickItem, while PlanExpendAdapter answers each extension tap with a toast.
 */
package com.teldeto.android.presenter.course_detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.bean.course_detail.CourseDetailEntry;
import com.teldeto.android.bean.course_detail.PlanContent;
import com.teldeto.android.util.StringUtil;
import com.teldeto.android.util.ToastUtil;

import java.util.List;

public class CoursePlanPresenter implements CourseDetailEntry {

    private final PlanContent planContent;

    private final Drawable trySeeDrawable;

    private final Context mContext;

    public CoursePlanPresenter(PlanContent planContent, Context context) {
        this.planContent = planContent;
        mContext = context;
        // Bounds are needed because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws with the bounds the drawable already has; getDrawable may return null, hence the
        // guard.
        trySeeDrawable = ContextCompat.getDrawable(context, R.drawable.try_see);
        if (trySeeDrawable != null) {
            trySeeDrawable.setBounds(0, 0, trySeeDrawable.getIntrinsicWidth(), trySeeDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void convert(BaseViewHolder item) {
        item.setText(R.id.tv_number, planContent.number);
        // Name and description are joined by a colon, e.g. "Lesson 1" and "Intro" show as "Lesson
        // 1:Intro".
        item.setText(R.id.tv_plan_name, planContent.name + ":" + planContent.desc);
        setTrySeeStatus(item.getView(R.id.tv_plan_name));
        item.setText(R.id.tv_date, planContent.startTime);

        int status = StringUtil.toInt(planContent.status);

        // 1: not started, 2: living, 3: finished
        boolean isShowPlanStatus = status != 3;
        // Status 1 gives a visible grey label and a hidden icon, 3 hides the label and shows the
        // play icon; values outside 1 to 3 only change visibility, keeping earlier text and image.
        item.setVisible(R.id.tv_status, isShowPlanStatus);
        boolean isShowArrows = status != 1;
        item.setVisible(R.id.iv_status, isShowArrows);
        switch (status) {
            case 1:
                item.setText(R.id.tv_status, "未开始");
                item.setTextColor(R.id.tv_status, 0xFF999999);
                break;
            case 2:
                item.setImageResource(R.id.iv_status, R.drawable.course_detail_live_icon);
                item.setText(R.id.tv_status, "正在直播");
                item.setTextColor(R.id.tv_status, 0xFFF32B45);
                break;
            case 3:
                // 播放视频
                item.setImageResource(R.id.iv_status, R.drawable.course_detail_play_icon);
                break;
        }

        // If the RecyclerView tag holds a PlanExpendAdapter its list is swapped in; otherwise a
        // layout manager and a new adapter are attached.
        RecyclerView rv = item.getView(R.id.rv_course_content);
        List<PlanContent.PlanExtend> mPlayExtend = planContent.getPlanExtend();
        final Object tag = rv.getTag();
        if (tag instanceof PlanExpendAdapter) {
            PlanExpendAdapter adapter = (PlanExpendAdapter) tag;
            adapter.update(mPlayExtend);
        } else {
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(new PlanExpendAdapter(mPlayExtend));
        }

        item.getConvertView().setOnClickListener(v -> onClickItem(v, planContent));
    }

    /**
     * Empty here; being public in a non-final class, a subclass can override it to react to row
     * taps.
     */
    public void onClickItem(View v, PlanContent planContent) {

    }

    /**
     * 设置试听标志
     */
    private void setTrySeeStatus(TextView tv) {
        // Cleared when the plan is not a trial, so a recycled row drops an earlier marker.
        tv.setCompoundDrawables(null, null, planContent.isTrySee() ? trySeeDrawable : null, null);
    }

    @Override
    public int getItemType() {
        return 4;
    }

    public static class PlanExpendAdapter extends BaseQuickAdapter<PlanContent.PlanExtend, BaseViewHolder> {

        public PlanExpendAdapter(List<PlanContent.PlanExtend> data) {
            super(R.layout.list_item_course_detail_plan_extend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlanContent.PlanExtend item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_type, item.getType());
            helper.getConvertView().setOnClickListener(v -> {
                ToastUtil.showToast("需要先报名课程");
            });
        }

        /**
         * Keeps the given list reference, without copying, and redraws every row.
         */
        public void update(List<PlanContent.PlanExtend> allDate) {
            mData = allDate;
            notifyDataSetChanged();
        }
    }
}
