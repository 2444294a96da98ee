/*
 * Replaces a run of text with the same text drawn at its own size inside an outlined rounded box;
 * getSize reserves the width and draw paints the box and the text.
 */
package com.teldeto.android.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角边框标签样式的文字，如课程类型“直播”
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int textSize;

    /**
     * @param textSize 标签文字大小，px
     */
    public RoundBackgroundColorSpan(int bgColor, int textColor, int textSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    private int padding() {
        // Integer division: textSize 36 gives 12 px, 20 gives 6.
        return textSize / 3;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A copy, so changing size and colour leaves the line's shared paint untouched.
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        // Text width plus three paddings: two inside the box and one left as a gap after it.
        return (int) p.measureText(text, start, end) + padding() * 3;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        float width = p.measureText(text, start, end) + padding() * 2;
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The box starts half a padding above the ascent and is one padding taller than the text,
        // so with padding 12 it extends 6 px above and below the glyphs.
        float rectTop = y + fm.ascent - padding() / 2f;
        RectF rect = new RectF(x, rectTop, x + width, rectTop + textHeight + padding());
        p.setColor(bgColor);
        // bgColor is drawn as a 2 px outline only; the inside is not filled.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        float radius = textHeight / 4;
        canvas.drawRoundRect(rect, radius, radius, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(textColor);
        // Text sits one padding in from the box's left edge, on the line's baseline y.
        canvas.drawText(text, start, end, x + padding(), y, p);
    }
}
