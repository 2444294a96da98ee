/*
 * Binds each BaseCourse into a list_item_course row, filling in a course-type badge, a status
 * line, subject icons, the title, the fee and the teacher name. Every row's root view forwards
 * clicks, with the row position, to onConvertViewClick, which subclasses must supply. Rows are
 * recycled, so each bind first resets any state a previous course may have left: the badge's
 * visibility, the status drawable and the subject icons.
 */
package com.teldeto.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.base.CommonAdapter;
import com.teldeto.android.base.CommonViewHolder;
import com.teldeto.android.bean.BaseCourse;
import com.teldeto.android.util.NumberUtil;

import java.util.List;

/**
 * description：课程列表适配器
 */
public abstract class CourseAdapter extends CommonAdapter<BaseCourse> {
    /**
     * Kept so each bind can resolve drawables, dimensions, colours and strings.
     */
    private Context context;

    protected CourseAdapter(Context context, List<BaseCourse> datas) {
        super(context, datas, R.layout.list_item_course);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder commonHolder, BaseCourse model1, final int position) {

        // The listener is replaced on every bind, so a recycled row reports the position it now
        // shows rather than an old one.
        commonHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConvertViewClick(v, position);
            }
        });

        ImageView tvCourseType = commonHolder.getView(R.id.tv_course_type);

        // Visibility is reset first because a recycled row may still be GONE from an earlier
        // course.
        tvCourseType.setVisibility(View.VISIBLE);

        // Only courseType 3 and 2 show a badge (offline and recorded images). Type 1 and every
        // other value hide it.
        if (model1.courseType == 3) {
            tvCourseType.setImageResource(R.drawable.course_offline);
        } else if (model1.courseType == 2) {
            tvCourseType.setImageResource(R.drawable.course_recorded);
        } else {
            if (model1.courseType == 1) {
                tvCourseType.setVisibility(View.GONE);
            } else {
                tvCourseType.setVisibility(View.GONE);
            }
        }

        final TextView tvUserCount = commonHolder.getView(R.id.tv_user_count);
        // The drawable is cleared before the check so that a recycled row does not keep the
        // having_class icon.
        tvUserCount.setCompoundDrawables(null, null, null, null);
        if (model1.status == 2 &&
                model1.courseType == 1) {
            Drawable dra = context.getResources().getDrawable(R.drawable.having_class);
            // setCompoundDrawables does not size the drawable itself, so without explicit bounds
            // the icon would not be drawn at its size.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            tvUserCount.setCompoundDrawables(dra, null, null, null);
        }
        tvUserCount.setText(model1.getStatusContent(context));

        LinearLayout layout = commonHolder.getView(R.id.ll_subjects);
        // Old subject icons are removed so they do not pile up each time a row is reused.
        layout.removeAllViews();

        //添加学科图片
        int imgid;
        // Gets one padding string per subject, placed in front of the course name. For example,
        // two subjects give two copies before the name.
        StringBuilder attrName = new StringBuilder();
        if (model1.getAttrName() != null && model1.getAttrName().length > 0) {
            for (String str : model1.getAttrName()) {
                attrName.append("　 ");
                ImageView img = new ImageView(context);
                // Each icon is a space_15 square with a space_3 right margin.
                int mCourseImagePx = (int) context.getResources().getDimension(R.dimen.space_15);

                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(mCourseImagePx, mCourseImagePx);
                mParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_3);
                img.setLayoutParams(mParams);
                imgid = this.getImageId(str);

                img.setImageResource(imgid);
                layout.addView(img);
            }
        }

        // With no subjects, attrName is empty and the title is just the course name.
        commonHolder.setText(R.id.tv_main_title, attrName + model1.getCourseName());

        TextView tv_fee_type = commonHolder.getView(R.id.tv_fee_type);
        // feeType 0 shows the free label in green at 16sp. Any other value shows the formatted
        // price at 18sp in orange.
        if (model1.feeType == 0) {
            tv_fee_type.setTextColor(context.getResources().getColor(R.color.main_green));
            tv_fee_type.setText(context.getString(R.string.classif_free));
            tv_fee_type.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);
        } else {
            tv_fee_type.setTextSize(TypedValue.COMPLEX_UNIT_SP , 18);
            tv_fee_type.setTextColor(context.getResources().getColor(R.color.text_fd8100));
            SpannableStringBuilder builderSpannable = new SpannableStringBuilder(NumberUtil.formatPrice(context, model1.price));
            AbsoluteSizeSpan traceSizeSpan = new AbsoluteSizeSpan(context.getResources()
                    .getDimensionPixelSize(R.dimen.text_size_12));
            // Only the first character of the formatted price is drawn at text_size_12, so the
            // formatted string must have at least one character.
            builderSpannable.setSpan(traceSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_fee_type.setText(builderSpannable);
        }
        commonHolder.setText(R.id.tv_org_name, model1.getTeacherName());
    }

    /**
     * 取到图片的id
     *
     * @param name
     * @return id
     */
    private int getImageId(String name) {
        // Unmatched names fall back to hp_yy, the same icon used for the English case. A switch on
        // a null String throws NullPointerException.
        int imgid = R.drawable.hp_yy;
        switch (name) {
            case "语文":
                imgid = R.drawable.hp_yw;
                break;
            case "数学":
                imgid = R.drawable.hp_sx;
                break;
            case "英语":
                imgid = R.drawable.hp_yy;
                break;
            case "物理":
                imgid = R.drawable.hp_wl;
                break;
            case "化学":
                imgid = R.drawable.hp_hx;
                break;
            case "生物":
                imgid = R.drawable.hp_sw;
                break;
            case "历史":
                imgid = R.drawable.hp_ls;
                break;
            case "地理":
                imgid = R.drawable.hp_dl;
                break;
        }
        return imgid;
    }

    /**
     * convertView的点击事件
     *
     * @param convertView
     * @param position
     */
    protected abstract void onConvertViewClick(View convertView, int position);
}
