/*
 * Binds course exercises into rows showing each exercise's name; tapping a row's container opens
 * the common web view screen, passing the exercise's name and URL. The activity given at
 * construction is the context for that navigation.
 */
package com.teldeto.android.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.bean.MyCourseDetailBean;
import com.teldeto.android.util.UIHelper;

import java.util.List;

class MyExeciseQuickAdapter extends BaseQuickAdapter<MyCourseDetailBean.ExerciseBean, BaseViewHolder> {
    private Activity mActivity;

    public MyExeciseQuickAdapter(List<MyCourseDetailBean.ExerciseBean> data, Activity activity) {
        super(R.layout.list_item_mycourse_execise_item, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCourseDetailBean.ExerciseBean item) {
        helper.setText(R.id.tv_exc_name, item.name);
        // The listener is set on each bind, so recycled rows open the exercise they now show.
        helper.convertView.findViewById(R.id.container).setOnClickListener(v -> {
            UIHelper.goToCommonWebViewActivity(mActivity,item.name,item.url);
        });
    }
}
