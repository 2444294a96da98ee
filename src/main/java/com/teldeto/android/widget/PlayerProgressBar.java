/*
 * Progress bar that overlays short horizontal marks at note positions on top of the normal bar.
 * addPoint stores the note list, and onDraw maps each note's position against getMax across the
 * view width and colours it by whether its author is the logged-in user. Static helpers convert
 * between dp and px using the screen's horizontal dpi.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;

import java.util.List;

/**
 * 视频播放进度条,可进行设置超过播放进度后不取消的锚点
 */
public class PlayerProgressBar extends ProgressBar {
    private static final String TAG = "com.teldeto.android.widget.PlayerProgressBar";

    // data
    private int teacherPointBackground; // 锚点背景
    private int studentPointBackground;
    private int pointWidth; // 指示点宽度
    private int pointHeight; // 指示点高度
    private Paint pointPaint;
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mPointPositionList; // 指示点集合

    public PlayerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 2 and 3 are the two mark colours and 1 and 0 the mark width and height,
        // defaulting to white and 10 px.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerProgressBar);
        studentPointBackground = localTypedArray.getColor(2, Color.parseColor("#FFFFFF"));
        teacherPointBackground = localTypedArray.getColor(3, Color.parseColor("#FFFFFF"));
        pointWidth = localTypedArray.getDimensionPixelSize(1, 10);
        pointHeight = localTypedArray.getDimensionPixelSize(0, 10);
        localTypedArray.recycle();

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        // Marks are drawn as lines, so the stroke width sets their height.
        pointPaint.setStrokeWidth(pointHeight);
        pointPaint.setColor(studentPointBackground);
    }

    @Override
    protected synchronized void onMeasure(int opt1, int opt2) {
        super.onMeasure(opt1, opt2);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()); // 宽，高
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPointPositionList == null) return;
        for (PlayerNoteListResult.ResultEntity.ItemsEntity itemsEntity : mPointPositionList) {
            int position = (int) (getWidth() * Float.valueOf(itemsEntity.position / getMax()));
            int i = getHeight() / 2; // 高度
            // The mark is centred on the note's x: with a 10 px point width it spans position - 5
            // to position + 5.
            int startX = position - pointWidth / 2;
            int stopX = position + pointWidth / 2;
            // Notes whose userId equals the logged-in uid as a string get the student colour; all
            // others get the teacher colour.
            pointPaint.setColor(String.valueOf(UserManager.getInstance().getLoginUid()).equals(itemsEntity.userId) ?
                    studentPointBackground : teacherPointBackground);
            canvas.drawLine(startX, i, stopX, i, pointPaint);
        }
    }

    /**
     * 向进度条中加入锚点
     *
     * @param itemsEntities 锚点集合
     */
    public void addPoint(List<PlayerNoteListResult.ResultEntity.ItemsEntity> itemsEntities) {
        // A null list leaves earlier marks in place; the list is kept by reference, so later edits
        // show on the next redraw.
        if (itemsEntities == null) return;
        mPointPositionList = itemsEntities;
        invalidate();
    }

    /**
     * dip 转为 px
     */
    public static int dip2px(Context context, float dpValue) {
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        // Example: with xdpi 320 the factor is 2, so 10 dp becomes 20 px; px2dip divides by the
        // same factor.
        return Math.round(dpValue * (xdpi / 160.0F));
    }

    /**
     * px 转为 dip
     */
    public static int px2dip(Context context, float pxValue) {
        float xdpi = context.getResources().getDisplayMetrics().xdpi;
        return Math.round(pxValue / (xdpi / 160.0F));
    }
}
