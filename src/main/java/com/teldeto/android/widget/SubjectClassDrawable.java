/*
 * Drawable that paints the first character of a subject name in white over a filled rounded square
 * in the subject colour. The constructor fixes the bounds, square and text offset from dimension
 * resources, and draw reads both colours from resources each time it runs.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldeto.android.R;

/**
 * 课程班级科目图标(圆角背景)
 */
public class SubjectClassDrawable extends Drawable {
    private Paint mPaint;
    private Context context;
    private String subjectName;
    private RectF rectF;
    private float round;
    private float paddingLeft;

    public SubjectClassDrawable(@NonNull Context context,String subject) {
        this.context = context;

        mPaint = new Paint();
        mPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.space_12));
        mPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_12));
        mPaint.setAntiAlias(true);
        int padding = (int) context.getResources().getDimension(R.dimen.space_17);
        float border = context.getResources().getDimension(R.dimen.space_14);
        // An empty or null subject gives zero-size bounds and leaves subjectName null, which makes
        // draw return at once.
        if (TextUtils.isEmpty(subject)) {
            setBounds(0, 0,0,0);
        } else {
            subjectName = subject.substring(0, 1);
            setBounds(0, 0, padding, padding);
        }
        // The square is centred horizontally and sits on the bottom edge. Example: padding 20 and
        // border 16 give minusRight 4, left 2, and a rect from (2, 4) to (18, 20).
        float minusRight = padding - border;
        float left = minusRight / 2;

        rectF = new RectF(left, minusRight, left + border, minusRight + border);
        round = context.getResources().getDimension(R.dimen.space_2);
        // Half the space left over after the text size, roughly centring a glyph about as wide as
        // the text size.
        paddingLeft = (padding - mPaint.getTextSize()) / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (TextUtils.isEmpty(subjectName)) {
            return;
        }
        mPaint.setColor(context.getResources().getColor(R.color.student_center_class_subject));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, round, round, mPaint);

        mPaint.setColor(context.getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;//為基線到字體上邊框的距離
        float bottom = fontMetrics.bottom;//為基線到字體下邊框的距離
        // Font top is negative and bottom positive, so subtracting half of each centres the glyph:
        // centre 12, top -10, bottom 3 gives 15.5, truncated to 15.
        float baseLine = (int) (rectF.centerY() - top / 2 - bottom / 2);//基線中間點的y軸計算公式
        canvas.drawText(subjectName, paddingLeft, baseLine, mPaint);

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
