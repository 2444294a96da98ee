/*
 * Drawable that paints the first character of a subject name inside an outlined rounded square,
 * both in one colour set at construction. The constructor fixes bounds, square and text offset
 * from dimension resources; draw strokes the outline, then switches the same paint to fill for the
 * text.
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
 *  课程头像
 */
public class SubjectDrawable extends Drawable {
    private Paint mPaint;
    private String subjectName;
    private RectF rectF;
    private float round;
    private float paddingLeft;

    public SubjectDrawable(@NonNull Context context,String subject) {
        mPaint = new Paint();
        mPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.space_1));
        mPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_13));
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.text_12b7f5));
        int padding = (int) context.getResources().getDimension(R.dimen.space_19);
        float border = context.getResources().getDimension(R.dimen.space_16);
        // Empty or null subject: zero-size bounds, subjectName stays null and draw paints nothing.
        if (TextUtils.isEmpty(subject)) {
            setBounds(0, 0,0,0);
        } else {
            subjectName = subject.substring(0, 1);
            setBounds(0, 0, padding, padding);
        }
        // Centres the square horizontally against the bottom edge: padding 24 and border 20 give a
        // rect from (2, 4) to (22, 24).
        float minusRight = padding - border;
        float left = minusRight / 2 ;

        rectF = new RectF(left, minusRight, left + border, minusRight + border);
        round = context.getResources().getDimension(R.dimen.space_2);
        // Half the space left beside the text size, used as the left edge of the text.
        paddingLeft = (padding - mPaint.getTextSize()) / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (TextUtils.isEmpty(subjectName)) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, round, round, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Subtracting half of the negative top and positive bottom metrics puts the glyph's middle
        // on the square's centre, truncated to a whole pixel.
        float baseLine = (int) (rectF.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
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
