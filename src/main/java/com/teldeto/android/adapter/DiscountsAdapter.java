/*
 * Binds the courses of a discount bundle, one row each, on DisCountsDetailActivity. A row shows
 * the chosen class, the price or a signed-up/full state, the timing, a title with a subject icon
 * and up to three teachers. Selected courses live in mSelect, and every toggle reruns
 * updateTotalPrice, which writes the total and the checkout button state into the activity's
 * fields. Each PackCourseBean stores its chosen class (classIndex) and its row position
 * (currentItemIndex). The class-picker popup's MyQuickAdapter uses these to switch classes, drop
 * that course's selection and rebind the row. getSelectCourseList hands a copy of the selection to
 * the caller.
 */
package com.teldeto.android.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldeto.android.R;
import com.teldeto.android.api.remote.GN100Image;
import com.teldeto.android.bean.DiscountsDetailBean;
import com.teldeto.android.bean.OrderCourse;
import com.teldeto.android.ui.DisCountsDetailActivity;
import com.teldeto.android.util.PopupWindowHelper;
import com.teldeto.android.util.UIHelper;
import com.teldeto.android.widget.CircleImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DiscountsAdapter extends BaseQuickAdapter<DiscountsDetailBean.ResultBean.PackCourseBean, BaseViewHolder> {
    /**
     * Typed as the concrete activity so updateTotalPrice can reach its mTopPrice, mMinusPrice,
     * mTotalPrice and mGoBuy fields.
     */
    private DisCountsDetailActivity mContext;
    /**
     * Membership is checked by scanning for a matching courseId, not by set lookup, so at most one
     * entry per course is kept through the toggle logic.
     */
    private HashSet<SelectBean> mSelect = new HashSet<>();
    /**
     * The most recent popup made by showPopup. MyQuickAdapter and dismissPopu dismiss it.
     */
    private PopupWindowHelper popupWindowHelper;

    public DiscountsAdapter(List<DiscountsDetailBean.ResultBean.PackCourseBean> data, DisCountsDetailActivity mContext) {
        super(R.layout.discounts_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountsDetailBean.ResultBean.PackCourseBean tagBean) {
        // The position is stored on the bean so the class picker can later refresh exactly this
        // row.
        int currentIndex = helper.getAdapterPosition();
        List<DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean> classX = tagBean.getClassX();
        // classIndex must be a valid index into classX, which must therefore be non-empty. Every
        // class-specific value below is read from that one class.
        int classIndex = tagBean.classIndex;
        tagBean.currentItemIndex = currentIndex;
        String nextPlanStartTime = classX.get(classIndex).getNextPlanStartTime();
        String status = classX.get(classIndex).getStatus();
        List<DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean.TeachersInfoBean> teachersInfo = classX.get(classIndex).getTeachersInfo();
        String nextPlanStartTime1 = classX.get(classIndex).getNextPlanStartTime();

        //是不是已满
        boolean full = 0 == Integer.parseInt(classX.get(classIndex).getMaxUser()) - Integer.parseInt(classX.get(classIndex).getUserTotal());
        boolean isSignUp = tagBean.getIsSignUp() == 1;

        ImageButton select = helper.convertView.findViewById(R.id.select);
        //这里是遍历所有已经选中的Id和传进来的Id是否一样，来确定按钮应不应该选中
        boolean isSelect = false;
        // Sets isSelect when this course's courseId is already in mSelect, which decides the check
        // icon below.
        for (SelectBean sb : mSelect) {
            if (sb.courseId == tagBean.getCourseId()) {
                isSelect = true;
                break;
            }
        }
        TextView classxTv = helper.convertView.findViewById(R.id.classx);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.discount_class_down);
        // The bounds are needed because setCompoundDrawables draws nothing without them.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        //班级大于1就显示下拉框
        if (classX.size() > 1) {
            classxTv.setClickable(true);
            classxTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            classxTv.setClickable(false);
            classxTv.setCompoundDrawables(null, null, null, null);
        }
        if (isSelect) {
            select.setImageResource(R.drawable.discount_select);
        } else {
            select.setImageResource(R.drawable.discount_not_select_1);
        }

        try {
            // A price of zero or less shows the free label in green. Otherwise "¥" is put before
            // the double, so 99.0 shows as "¥99.0", with the yen sign shrunk to text_size_12.
            if (!isSignUp && !full) {//如果没有报名和满员设置字体颜色为橙色
                if (tagBean.getPrice() <= 0) {
                    // 显示免费
                    helper.setText(R.id.money, "免费");
                    helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.main_green, null));
                } else {
                    String moneyText = "\u00A5" + tagBean.getPrice();
                    SpannableString sp = new SpannableString(moneyText);
                    int textSize = mContext.getResources().getDimensionPixelOffset(R.dimen.text_size_12);
                    sp.setSpan(new AbsoluteSizeSpan(textSize), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.money, sp);
                    helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.main_f5600a, null));
                }
            } else {//否则显示已报名或已报满
                // Signed-up takes priority over full when both are true.
                String str = isSignUp ? "已报名" : "已报满";
                helper.setText(R.id.money, str);
                helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.main_f5600a, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.classx, tagBean.getClassX().get(classIndex).getName());
        // Live courses (type 1) show a finished label when the class status is "3", and otherwise
        // the next start time plus planNoName. Other types show the plan count.
        if (tagBean.getCourseType() == 1) {//直播课
            if ("3".equals(status)) {
                helper.setText(R.id.time, "已完结");
            } else {
                helper.setText(R.id.time, nextPlanStartTime1 + " " + tagBean.getPlanNoName());
            }
        } else {
            String planNum = "共" + tagBean.getPlanNum() + "课时";
            helper.setText(R.id.time, planNum);
        }

        // The first of the two leading spaces is replaced by an ImageSpan carrying the subject
        // icon, and the second separates the icon from the title.
        String s = "  " + tagBean.getTitle();
        SpannableString ss1 = new SpannableString(s);
        // Only the subject name's first character picks the icon. An empty or null name gives ""
        // and falls back to hp_dl.
        String subjectName = TextUtils.isEmpty(tagBean.getSubjectName()) ? "" : tagBean.getSubjectName().substring(0, 1);
        int drawableId = R.drawable.hp_dl;
        switch (subjectName) {
            case "物":
                drawableId = R.drawable.hp_wl;
                break;
            case "语":
                drawableId = R.drawable.hp_yw;
                break;
            case "化":
                drawableId = R.drawable.hp_hx;
                break;
            case "数":
                drawableId = R.drawable.hp_sx;
                break;
            case "英":
                drawableId = R.drawable.hp_yy;
                break;
            case "历":
                drawableId = R.drawable.hp_ls;
                break;
            case "地":
                drawableId = R.drawable.hp_dl;
                break;
            case "生":
                drawableId = R.drawable.hp_sw;
                break;
        }
        Drawable drawable1 = mContext.getResources().getDrawable(drawableId);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        ss1.setSpan(new ImageSpan(drawable1, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_course_name, ss1);

        addTeacher(helper, teachersInfo);
        // One listener serves the row, the select button and the class label, dispatching on view
        // id. It captures this bind's tagBean, classX and isSignUp.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.rl_course:
                    if (isSignUp) {
                        UIHelper.showMyCourseDetailActivity(mContext, tagBean.getCourseId() + "");
                    } else {
                        UIHelper.showCourseDetailActivity(mContext, tagBean.getCourseId() + "");
                    }
                    break;
                case R.id.select:
                    // Tapping select toggles the course: an existing entry is removed, and
                    // otherwise an entry is added with the current class's id. The loop breaks
                    // right after remove, since going on iterating a modified HashSet would throw
                    // ConcurrentModificationException.
                    boolean isExsit = false;
                    for (SelectBean sb : mSelect) {
                        if (sb.courseId == tagBean.getCourseId()) {
                            isExsit = true;
                            mSelect.remove(sb);
                            updateTotalPrice();
                            break;
                        }
                    }
                    if (!isExsit) {
                        // "0" stays as the class id if looking up the chosen class throws.
                        String classId = "0";
                        try {
                            classId = tagBean.getClassX().get(tagBean.classIndex).getClassId();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        SelectBean selectBean = new SelectBean(tagBean.getCourseId(), tagBean.getPrice(), classId);
                        mSelect.add(selectBean);
                        updateTotalPrice();
                    }
                    // Rebinding the row brings its check icon in line with mSelect.
                    notifyItemChanged(helper.getAdapterPosition());
                    break;
                case R.id.classx:
                    if (classX.size() > 1) {
                        View classx = helper.convertView.findViewById(R.id.classx);
                        showPopup(classx, classX, tagBean);
                    }
                    break;
            }
        };

        helper.getConvertView().findViewById(R.id.rl_course).setOnClickListener(listener);

        // Only rows that are neither full nor signed-up get a white background and a working
        // select button. The row click still opens course details in both cases.
        if (!full && !isSignUp) {
            helper.setBackgroundRes(R.id.rl_course, R.color.white);
            select.setOnClickListener(listener);
        } else {
            helper.setBackgroundRes(R.id.rl_course, R.color.main_f8f8f8);
            select.setOnClickListener(null);
        }
        helper.getConvertView().findViewById(R.id.classx).setOnClickListener(listener);
    }

    /**
     * Sums the selected prices, then subtracts mMinusPrice once if the sum reaches mTopPrice. For
     * example, 150 + 80 = 230 against a threshold of 200 and a minus of 30 gives 200, shown with
     * at least two decimals in the default locale. The checkout button shows the count and is
     * clickable only while something is selected.
     */
    private void updateTotalPrice() {
        double total = 0;
        for (SelectBean sb : mSelect) {
            total += sb.price;
        }

        if (total >= mContext.mTopPrice) {
            total -= mContext.mMinusPrice;
        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        String number = nf.format(total);
        mContext.mTotalPrice.setText("\uFFE5" + number);
        if (mSelect.size() != 0) {
            mContext.mGoBuy.setText("去结算(" + mSelect.size() + ")");
            mContext.mGoBuy.setClickable(true);
        } else {
            mContext.mGoBuy.setText("去结算");
            mContext.mGoBuy.setClickable(false);
        }
    }

    /**
     * Rebuilds the teacher strip from scratch and adds at most three teachers in list order, so
     * five teachers show the first three. A null list leaves the strip empty.
     */
    private void addTeacher(BaseViewHolder helper, final List<DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean.TeachersInfoBean> teachersInfo) {
        LinearLayout teacher_container = helper.getConvertView().findViewById(R.id.teacher_container);
        teacher_container.removeAllViews();
        int mAddTeacherNum = 3;


        if (null != teachersInfo) {

            int teacherNum;
            if (teachersInfo.size() <= mAddTeacherNum) {
                teacherNum = teachersInfo.size();
            } else {
                teacherNum = mAddTeacherNum;
            }

            for (int i = 0; i < teacherNum; i++) {
                LinearLayout.LayoutParams mTeacherParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                FrameLayout listTeacher = (FrameLayout) LayoutInflater.from(mContext).
                        inflate(R.layout.list_course_teacher, null);

                CircleImageView iv_teacher_icon = (CircleImageView) listTeacher.findViewById(R.id.iv_teacher_icon);

                TextView tv_teacher_name = (TextView) listTeacher.findViewById(R.id.teacher_name);
                //添加老师头像
                GN100Image.updateCourseImageView(teachersInfo.get(i).getTeacherThumbMed(), iv_teacher_icon);
                tv_teacher_name.setText(teachersInfo.get(i).getTeacherRealName());
                teacher_container.addView(listTeacher, mTeacherParams);
            }
        }
    }

    /**
     * Creates a new PopupWindowHelper on every call and replaces the field. The popup opens from
     * the bottom, anchored to view, listing data through a MyQuickAdapter tied to tagBean.
     */
    public void showPopup(final View view, List<DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean> data, DiscountsDetailBean.ResultBean.PackCourseBean tagBean) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popupview_mycourse_more, null);

        popupWindowHelper = new PopupWindowHelper(popupView);
        popupWindowHelper.setOnDismissListener(() -> {
        });

        RecyclerView mRecyclerView = (RecyclerView) popupView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);// 设置RecyclerView 布局方式为竖向布局
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (!popupWindowHelper.isShowing()) {
            popupWindowHelper.showFromBottom(view);
            MyQuickAdapter adapter = new MyQuickAdapter(data, tagBean);
            mRecyclerView.setAdapter(adapter);
        }

    }

    /**
     * Does nothing if no popup has been created yet or the current one is not showing.
     */
    public void dismissPopu() {
        if (null != popupWindowHelper && popupWindowHelper.isShowing()) {
            popupWindowHelper.dismiss();
        }
    }

    /**
     * Lists a course's classes in the picker. Tapping one makes it the course's chosen class and
     * removes any selection of that course, because the stored SelectBean carries the previous
     * class's classId and price. It then rebinds the parent row at currentItemIndex and closes the
     * popup.
     */
    public class MyQuickAdapter extends BaseQuickAdapter<DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean, BaseViewHolder> {

        private DiscountsDetailBean.ResultBean.PackCourseBean tagBean;

        MyQuickAdapter(List<DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean> data, DiscountsDetailBean.ResultBean.PackCourseBean tagBean) {
            super(R.layout.list_item_discounts_class, data);
            this.tagBean = tagBean;
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscountsDetailBean.ResultBean.PackCourseBean.ClassBean item) {
            helper.setText(R.id.tv_name, item.getName());
            TextView tv_name = helper.convertView.findViewById(R.id.tv_name);
            tv_name.setOnClickListener(view -> {
                tagBean.classIndex = helper.getAdapterPosition();

                for (SelectBean tag : mSelect) {
                    if (tag.courseId == tagBean.getCourseId()) {
                        mSelect.remove(tag);
                        updateTotalPrice();

                        break;
                    }
                }
                DiscountsAdapter.this.notifyItemChanged(tagBean.currentItemIndex);
                popupWindowHelper.dismiss();
            });
        }
    }

    /**
     * Returns a new list, so changes the caller makes do not affect mSelect.
     */
    public ArrayList<SelectBean> getSelectCourseList() {
        return new ArrayList<>(mSelect);
    }

    /**
     * One selected course: its courseId, price and chosen classId. The courseId as a string also
     * goes into objectId and the classId into ext. Equality and hashing are left to OrderCourse;
     * the adapter itself matches selections by courseId.
     */
    public static class SelectBean extends OrderCourse {
        SelectBean(int courseId, double price, String classId) {
            this.courseId = courseId;
            this.price = price;
            this.classId = classId;

            objectId = String.valueOf(courseId);
            ext = classId;
        }

        public int courseId;
        public double price;
        public String classId;

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    }
}
