/*
 * Draws a circular countdown: a base ring, a centered label, and an arc that sweeps clockwise from
 * the top as a ValueAnimator runs from 0 to 1. startCountDownTime drives two clocks side by side,
 * each lasting countdownTime plus one second. The animator sets currentAngle for the arc. A
 * CountDownTimer takes a second off countdownTime on each tick and calls the finish listener at
 * the end. countdownTime is shared: the animator's end listener reads it to decide whether the
 * view becomes clickable again, so setCountdownTime must come before startCountDownTime.
 */
package com.teldeto.android.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.teldeto.android.R;

public class CountDownProgress extends View {

	/**
	 * Called from the timer's onFinish, once per started countdown, unless cancel stops that timer
	 * first.
	 */
	public interface OnCountdownFinishListener {
		public void countdownFinished();
	}

	/**
	 * CountDownTimer that reads and writes the enclosing view's countdownTime and redraws the
	 * view; it never touches currentAngle, which only the animator sets.
	 */
	class MyCountDown extends CountDownTimer {

		OnCountdownFinishListener countdownFinishListener;

		MyCountDown(long millisInFuture, long countDownInterval,
				OnCountdownFinishListener countdownFinishListener) {
			super(millisInFuture, countDownInterval);
			this.countdownFinishListener = countdownFinishListener;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Takes a fixed 1000 off per tick instead of using millisUntilFinished; after enough
			// ticks countdownTime reaches zero or below, which onAnimationEnd later checks.
			countdownTime = countdownTime - 1000;
			Log.e("time", countdownTime + "");
			invalidate();
		}

		@Override
		public void onFinish() {
			invalidate();
			// With no listener the finish only triggers a redraw.
			if (null != countdownFinishListener) {
				countdownFinishListener.countdownFinished();
			}
		}

	}

	/**
	 * 默认路径的颜色
	 **/
	private static final int DEFAULT_CIRCLE_SOLIDE_COLOR = Color
			.parseColor("#292727");
	/**
	 * 圆圈颜色
	 **/
	private static final int DEFAULT_CIRCLE_STROKE_COLOR = Color
			.parseColor("#D1D1D1");
	/**
	 * 进度条颜色
	 */
	private static final int PROGRESS_COLOR = Color.parseColor("#ff8138");
	private static final int TEXT_COLOR = Color.parseColor("#FFFFFF");

	/**
	 * 默认路径宽度
	 **/
	private final int DEFAULT_CIRCLE_STROKE_WIDTH = (int) getResources()
			.getDimension(R.dimen.x2);

	/**
	 * 默认路径半径
	 **/
	private final int DEFAULT_CIRCLE_RADIUS = (int) getResources().getDimension(R.dimen.x15);

	/**
	 * 进度画笔宽度
	 **/
	private final int PROGRESS_WIDTH = (int) getResources().getDimension(R.dimen.x2);
	/**
	 * 默认路径颜色 和 画笔
	 **/
	private int defaultCircleStrokeColor = DEFAULT_CIRCLE_STROKE_COLOR;
	/**
	 * These fields start from resource dimensions read in field initializers, which Java runs
	 * after the View superclass constructor returns, so getResources is already usable; the
	 * constructor may then overwrite them from XML attributes.
	 */
	private int defaultCircleStrokeWidth = DEFAULT_CIRCLE_STROKE_WIDTH;
	private int defaultCircleRadius = DEFAULT_CIRCLE_RADIUS;
	private Paint defaultCriclePaint;

	/**
	 * 字体大小
	 **/
	private final int TEXT_SIZE = (int) getResources().getDimension(
			R.dimen.text_size_10);

	/** 默认进度颜色和画笔 **/
	private int progressColor = PROGRESS_COLOR;
	private int progressWidth = PROGRESS_WIDTH;
	private Paint progressPaint;

	private int textColor = TEXT_COLOR;
	private int textSize = TEXT_SIZE;
	private Paint textPaint;

	/**
	 * Remaining time in milliseconds: set by setCountdownTime, padded by one second for both
	 * durations at start, and lowered by 1000 on each timer tick.
	 */
	private long countdownTime;

	/**
	 * Start angle in degrees for drawArc; Canvas angles run clockwise from 3 o'clock, so -90
	 * starts the arc at the top.
	 */
	private float mStartSweepValue = -90;
	/**
	 * Animated fraction from 0 to 1, not degrees; onDraw multiplies it by 360 as the sweep over
	 * the same square as the base circle, so 0.25 draws a quarter ring from the top to 3 o'clock.
	 */
	private float currentAngle;

	private MyCountDown myCountDown;

	private String textDesc = "连送";

	public CountDownProgress(Context context) {
		this(context, null);
	}

	public CountDownProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.CountDownProgress);
		// getIndexCount covers only attributes actually set in XML, so unset ones keep their
		// resource defaults.
		final int N = typedArray.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = typedArray.getIndex(i);
			// Cases switch on raw styleable indices: 0 sets the radius, 2 and 3 the ring color and
			// width, 4 and 5 the progress color and width; any other index is ignored.
			switch (attr) {
			case 2:
				defaultCircleStrokeColor = typedArray.getColor(attr,
						defaultCircleStrokeColor);
				break;
			case 3:
				defaultCircleStrokeWidth = (int) typedArray.getDimension(attr,
						defaultCircleStrokeWidth);
				break;
			case 0:
				defaultCircleRadius = (int) typedArray.getDimension(attr,
						defaultCircleRadius);
				break;
			// 进度
			case 4:
				progressColor = typedArray.getColor(attr, progressColor);
				break;
			case 5:
				progressWidth = (int) typedArray.getDimension(attr,
						progressWidth);
				break;
			default:
				break;
			}
		}
		// setPaint copies the fields into the paints, so it has to run after the loop for XML
		// overrides to take effect.
		typedArray.recycle();
		setPaint();
	}

	/** 初始化画笔 **/
	private void setPaint() {
		defaultCriclePaint = new Paint();
		defaultCriclePaint.setAntiAlias(true);
		defaultCriclePaint.setDither(true);
		defaultCriclePaint.setStyle(Paint.Style.STROKE);
		defaultCriclePaint.setStrokeWidth(defaultCircleStrokeWidth);
		defaultCriclePaint.setColor(defaultCircleStrokeColor);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setDither(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(progressWidth);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthLevel = MeasureSpec.getMode(widthMeasureSpec);
		int heightLevel = MeasureSpec.getMode(heightMeasureSpec);

		int maxPaintWidth = Math.max(defaultCircleStrokeWidth, progressWidth);

		// When the parent fixes both sides, the ring's own size is not used.
		if (widthLevel == MeasureSpec.EXACTLY
				&& heightLevel == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Desired size is diameter plus the wider stroke plus padding; e.g. radius 15 px and 2 px
		// strokes with no padding give 32 x 32.
		int measureWidth = getPaddingLeft()
				+ defaultCircleRadius * 2 + maxPaintWidth
				+ getPaddingRight();
		int measureHeight = getPaddingTop()
				+ defaultCircleRadius * 2 + maxPaintWidth
				+ getPaddingBottom();

		// Any axis not already EXACTLY, AT_MOST included, is replaced by an exact spec of the
		// desired size.
		if (widthLevel != MeasureSpec.EXACTLY) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth,
					MeasureSpec.EXACTLY);
		}
		if (heightLevel != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Shifting by the padding lets circle, text and arc all use (radius, radius) as their
		// center.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// 画底部的圆圈
		canvas.drawCircle(defaultCircleRadius, defaultCircleRadius,
				defaultCircleRadius, defaultCriclePaint);

		float textWidth = textPaint.measureText(textDesc);
		// ascent is negative, so this is minus half the glyph height; e.g. ascent -10 and descent
		// 3 give -3.5, putting the baseline 3.5 px below center so the text sits vertically
		// centered.
		float textHeight = (textPaint.descent() + textPaint.ascent()) / 2;

		canvas.drawText(textDesc, defaultCircleRadius - textWidth / 2,
				defaultCircleRadius - textHeight, textPaint);

		// 画进度条
		canvas.drawArc(new RectF(0, 0, defaultCircleRadius * 2,
				defaultCircleRadius * 2), mStartSweepValue, currentAngle * 360,
				false, progressPaint);
		canvas.restore();
	}

	/**
	 * dp 2 px
	 * 
	 * @param dpVal
	 */
	protected int dp2px(int dpVal) {
		// Converts with the display density and truncates; e.g. 10 dp at density 1.5 gives 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}

	/**
	 * Read by startCountDownTime for both durations; it is not restored afterward, so a restart
	 * uses whatever value the last tick left.
	 */
	public void setCountdownTime(long countdownTime) {
		this.countdownTime = countdownTime;
	}

	public void startCountDownTime(final OnCountdownFinishListener countdownFinishListener) {
		// Clicks stay off while the countdown runs; onAnimationEnd decides whether to turn them
		// back on.
		setClickable(false);
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		// The animator and the timer both run one second longer than countdownTime; e.g. 3000 ms
		// gives a 4000 ms sweep and a 4000 ms timer.
		animator.setDuration(countdownTime + 1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentAngle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();

		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Reads countdownTime as lowered by the timer's ticks: still above zero makes the
				// view clickable again, otherwise it stays unclickable.
				if (countdownTime > 0) {
					setClickable(true);
				} else {
					setClickable(false);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		// The timer starts right after the animator, so arc and ticks run side by side over the
		// same duration.
		countdownMethod(countdownFinishListener);
	}

	private void countdownMethod(final OnCountdownFinishListener countdownFinishListener) {

		/************** 倒计时开始 **************/
		myCountDown = new MyCountDown(countdownTime + 1000, 1000, countdownFinishListener);
		// Each start replaces myCountDown with a new timer, so cancel reaches only the latest one.
		myCountDown.start();
	}
	
	public void cancel(){
		// Null until a countdown has been started; this stops only the timer, so onFinish and the
		// listener do not fire, and the animator is not touched here.
		if (null != myCountDown)
			myCountDown.cancel();
	}
}
