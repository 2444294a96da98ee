/*
 * Text view that draws its text twice to outline it: first in the outer colour, fake bold with a 5
 * px fill-and-stroke, then in the inner colour with no stroke on top. Both passes use the view's
 * own TextPaint, so the settings made before each super.onDraw are what that pass draws with.
 * Colours come from the constructors or styled attributes, and a private helper can set the
 * current text colour through reflection.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.teldeto.android.R;
import com.teldeto.android.util.TLog;

import java.lang.reflect.Field;

public class StrokeTextView extends AppCompatTextView {

    private boolean m_bDrawSideLine = true;   //标识  是否设置描边效果
    /**
     * This is the paint TextView draws with, so changes made here shape the text drawn by
     * super.onDraw.
     */
    TextPaint m_TextPaint = this.getPaint(); //描边
    int mOuterColor;// 描边颜色
    int mInnerColor;// 内部填充的颜色

    public StrokeTextView(Context context, int outerColor, int innnerColor) {
        super(context);
        mInnerColor = innnerColor;
        mOuterColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Index 0 is the inner colour and index 1 the outer one.
        mInnerColor = a.getColor(0, 0xFFFFFF);
        mOuterColor = a.getColor(1, 0xFFFFFF);
    }


    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innnerColor) {
        super(context, attrs, defStyle);
        mInnerColor = innnerColor;
        mOuterColor = outerColor;

    }



    @Override
    protected void onDraw(Canvas canvas) {
        if(m_bDrawSideLine){
            //描边
            this.setTextColor(mOuterColor);
            m_TextPaint.setColor(mOuterColor);
            m_TextPaint.setStrokeWidth(5);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(true);
            m_TextPaint.setShadowLayer(1, 0, 0, Color.TRANSPARENT);
            super.onDraw(canvas);
            //内部
            this.setTextColor(mInnerColor);
            m_TextPaint.setColor(mInnerColor);
            // Zero stroke width and shadow radius return the paint to a plain fill, so the inner
            // pass sits inside the outline.
            m_TextPaint.setStrokeWidth(0);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(false);
            m_TextPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
        super.onDraw(canvas);
    }

    /**
     * 利用反射处理TextView
     *
     * @param color 字体颜色
     */
    private void setTextColorUseReflection(int color) {
        Field textColor; // 用来反映mCurTextColor属性
        // Logs the name of each int field declared by TextView before the colour field is looked
        // up.
        Field[] fields = TextView.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if ("int".equals(field.getType().getName())) {
                TLog.log("textView", field.getName());
            }

        }

        // Any reflection failure is only printed; setTextColor below runs either way.
        try {
            // 利用反射，取得mCurTextColor属性
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            // 私有属性压制Java对其的检查
            textColor.setAccessible(true);
            textColor.set(this, color);
            // 恢复Java对其的访问检查
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 设置内部的颜色
        setTextColor(color);
        m_TextPaint
                .setColor(color);
    }


}
