/*
 * Video seek bar that draws a short mark at the position of each note. Marks are white for the
 * logged-in user's own notes and orange for everyone else's. setPoint stores the list and redraws;
 * onDraw maps each note's position onto the track between the paddings.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.teldeto.android.UserManager;
import com.teldeto.android.bean.mode_note.PlayerNoteListResult;

import java.util.List;

/**
 * 视频播放进度条，在笔记所在的位置画锚点（自己的笔记和老师的注释颜色不同）
 */
public class PlayerSeekBar extends SeekBar {

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPointWidth;
    private List<PlayerNoteListResult.ResultEntity.ItemsEntity> mPointList;

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Length of each mark (4dp); the stroke width below sets its thickness (3dp).
        mPointWidth = (int) (4 * density);
        mPointPaint.setStrokeWidth(3 * density);
    }

    /** 设置锚点，为null时保留原来的锚点 */
    public void setPoint(List<PlayerNoteListResult.ResultEntity.ItemsEntity> itemsEntities) {
        // A null list keeps the current marks instead of clearing them.
        if (itemsEntities == null) return;
        mPointList = itemsEntities;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 or less would divide by zero below, so nothing is drawn.
        if (mPointList == null || getMax() <= 0) return;
        int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        String uid = String.valueOf(UserManager.getInstance().getLoginUid());
        for (PlayerNoteListResult.ResultEntity.ItemsEntity item : mPointList) {
            // Example: width 1000 with 20px padding on each side gives barWidth 960. With max
            // 600000 and position 150000, x = 20 + 960 × 0.25 = 260.
            float x = getPaddingLeft() + barWidth * (float) item.position / getMax();
            // The uid is compared as a string, and equals tolerates a null userId, which gets the
            // other colour.
            mPointPaint.setColor(uid.equals(item.userId) ? 0xFFFFFFFF : 0xFFFFAE44);
            canvas.drawLine(x - mPointWidth / 2f, getHeight() / 2f, x + mPointWidth / 2f, getHeight() / 2f, mPointPaint);
        }
    }
}
