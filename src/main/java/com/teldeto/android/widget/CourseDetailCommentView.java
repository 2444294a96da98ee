/*
 * Draws a row of MAX_SCORE icons left to right: the first score of them use the filled icon and
 * the rest use the default icon. Both bitmaps are decoded once per view at field initialization.
 * Their larger width and height set the slot size used by both measuring and drawing.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teldeto.android.R;

public class CourseDetailCommentView extends View {

	public static final int MAX_SCORE = 5;

	private int score;

	private final Bitmap defaultIcon = BitmapFactory.decodeResource(
			getResources(), R.drawable.course_detail_comment_default);
	private final Bitmap icon = BitmapFactory.decodeResource(getResources(),
			R.drawable.course_detail_comment_icon);

	private int mIconWidth;
	private int mIconHeight;
	private int margin;
	private final Paint mPaint;

	public CourseDetailCommentView(Context context) {
		this(context, null);
	}

	public CourseDetailCommentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CourseDetailCommentView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		margin = (int) getResources().getDimension(R.dimen.x7);

		// Taking the larger size keeps every slot the same width whichever bitmap fills it.
		mIconWidth = Math.max(defaultIcon.getWidth(), icon.getWidth());
		mIconHeight = Math.max(defaultIcon.getHeight(), icon.getHeight());
	}

	/**
	 * Only stores the value, which the next onDraw uses; 5 or more fills every icon, 0 or less
	 * fills none.
	 */
	public void setScore(int score) {
		this.score = score;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs; e.g. 20 px icons and a 7 px margin give 100 + 35 - 1 = 134
		// px.
		final int width = mIconWidth * MAX_SCORE + (MAX_SCORE) * margin - 1;
		final int height = mIconHeight;

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < MAX_SCORE; i++) {
			if (i < score) {
				canvas.drawBitmap(icon, (margin + mIconWidth) * i, 0, mPaint);
			} else {
				canvas.drawBitmap(defaultIcon, (margin + mIconWidth) * i, 0,
						mPaint);
			}
		}
	}
}
