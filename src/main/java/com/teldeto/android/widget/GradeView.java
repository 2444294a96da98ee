/*
 * Builds a grade grid from a GetGradeResult.ResultBean: a full-width title TextView holding the
 * group name, followed by one inflated item for each grade, laid out three per row beneath the
 * title. initView adds the children. onMeasure and onLayout rely on the title being child 0 and on
 * the grade items following it in list order. Tapping an item reports its position and grade entry
 * to the optional listener and then restyles that item with a blue background and white text.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldeto.android.R;
import com.teldeto.android.bean.GetGradeResult;

/**
 * 自定义年级布局
 */
public class GradeView extends ViewGroup {
    //每行的列个数
    public static final int COLUMN_COUNT = 3;
    /**
     * Optional; when it is null, a tap still restyles the item but reports nothing.
     */
    private OnGradeItemClickListener onGradeItemClickListener;

    //每行的列数
    private int column = COLUMN_COUNT;

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化视图
    public void initView(final GetGradeResult.ResultBean gradeBean) {
        TextView textTitle = new TextView(getContext());
        textTitle.setText(gradeBean.name);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        textTitle.setTextColor(getResources().getColor(R.color.main_black));
        //标题宽度占满父容器
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textTitle.setLayoutParams(params);
        int paddingLeft = (int) getResources().getDimension(R.dimen.x40);
        int paddingTop = (int) getResources().getDimension(R.dimen.y30);
        int paddingBottom = (int) getResources().getDimension(R.dimen.y10);
        textTitle.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
        addView(textTitle);
        for (int i = 0; i < gradeBean.list.size(); i++) {
            // Copied into a final local so that each anonymous listener keeps its own position.
            final int position = i;
            View gradeItemView = View.inflate(getContext(), R.layout.view_grade_item, null);
            final TextView tvGrade = (TextView) gradeItemView.findViewById(R.id.tv_grade);
            tvGrade.setText(gradeBean.list.get(i).name);
            tvGrade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGradeItemClickListener != null) {
                        onGradeItemClickListener.onGradeItemClick(v, position, gradeBean.list.get(position));
                    }
                    // The restyle runs after the listener call and applies only to the tapped
                    // item.
                    tvGrade.setBackgroundResource(R.drawable.rect_btn_blue);
                    tvGrade.setTextColor(Color.WHITE);
                }
            });
            addView(gradeItemView);
        }

    }

    public void setOnGradeItemClickListener(OnGradeItemClickListener onGradeItemClickListener) {
        this.onGradeItemClickListener = onGradeItemClickListener;
    }

    public interface OnGradeItemClickListener {
        void onGradeItemClick(View view, int position, GetGradeResult.GradeBean gradeBean);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //1.计算宽高
        int count = getChildCount();
        // Child 1 is the first grade item, and its measured height is used as the height of every
        // row.
        View childTitle = getChildAt(1);
        View titleView = getChildAt(0);
        //测量孩子的高宽
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        //2.按年级个数（不含标题）确定行数
        int row = (count - 1) % column == 0 ? (count - 1) / column : (count - 1) / column + 1;

        //总高等于titleView的高+子view的高*行数
        int height = titleView.getMeasuredHeight() + childTitle.getMeasuredHeight() * row;

        // Width is taken directly from the parent's spec size, whatever the spec's mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //设置自身的高宽
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        //避免标题被遮掩
        View titleView = getChildAt(0);
        int H = titleView.getMeasuredHeight();
        // Grade items start at the left edge, directly below the title's measured height.
        int L = 0, T = H;
        View childView = getChildAt(0);
        childView.layout(0, 0, L + childView.getMeasuredWidth(),
                childView.getMeasuredHeight());


        // Each cell is one third of the measured width.
        int width = getMeasuredWidth() / 3;

        for (int i = 0; i < (count - 1); i++) {
            View view = getChildAt(i + 1);
            // Starts a new row at i = 3, 6, 9 and so on: T grows by the item's height and L goes
            // back to 0. For example, with 7 grades, items 0 to 2 sit on row one, items 3 to 5 on
            // row two and item 6 on row three.
            if (i > 1 && i % column == 0) {
                T = T + view.getMeasuredHeight();
                L = 0;
            }
            view.layout(L, T, L + width, T + view.getMeasuredHeight());

            L = L + width;
        }
    }

}
