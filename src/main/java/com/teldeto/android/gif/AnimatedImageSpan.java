/*
 * Draws an AnimatedGifDrawable inline in text and keeps it animating. The constructor posts a
 * runnable that advances the drawable one frame and reposts itself after that frame's duration.
 * The runnable holds the span only weakly, so the loop stops once the span is collected.
 * getDrawable returns the current frame, which getSize uses to reserve space above the baseline
 * and draw places at the bottom of the line. Every method casts the stored drawable, so it must be
 * an AnimatedGifDrawable.
 */
package com.teldeto.android.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

/**
 * This class can be used to integrate an {@link AnimatedGifDrawable} into a {@link TextView}.
 */
public class AnimatedImageSpan extends DynamicDrawableSpan
{

	// ===========================================================
	// Fields
	// ===========================================================

	Drawable drawable;

	// ===========================================================
	// Constructors
	// ===========================================================

	public AnimatedImageSpan(Drawable drawable)
	{
		this.drawable = drawable;

		// A Handler built without arguments binds to the current thread's Looper, so the span must
		// be created on a thread that has one, such as the UI thread.
		final Handler handler = new Handler();
		handler.post(frameAdvancer(handler, new WeakReference<AnimatedImageSpan>(this)));
	}

	/**
	 * Declared static so the runnable keeps no hidden strong reference to the span; only the weak
	 * reference passed in reaches it.
	 */
	private static Runnable frameAdvancer(final Handler handler, final WeakReference<AnimatedImageSpan> spanRef)
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
                AnimatedImageSpan span = spanRef.get();
                if (span == null)
                {
                    return;
                }
                ((AnimatedGifDrawable) span.drawable).nextFrame();
                // The delay is read after nextFrame, so it is the duration of the frame that just
                // became current.
                handler.postDelayed(this, ((AnimatedGifDrawable) span.drawable).getCurrentDuration());
			}
		};
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public Drawable getDrawable()
	{
		return ((AnimatedGifDrawable) drawable).getCurrentFrame();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
	{
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null)
		{
			// Moves the ascent up by the frame's bottom edge so the line grows to fit the image
			// above the baseline; a frame 40 pixels tall with top at 0 gives ascent and top of -40
			// with no descent.
			fm.ascent = -rect.bottom;
			fm.descent = 0;

			fm.top = fm.ascent;
			fm.bottom = 0;
		}

		// The width reserved in the text is the frame's right edge, which equals its width when
		// the bounds start at 0.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
	{
		Drawable b = getDrawable();
		// The save and restore keep the translation from affecting the rest of the text drawn on
		// this canvas.
		canvas.save();

		// Aligns the frame's bottom with the line bottom: bottom 100 and frame bottom 40 give a
		// shift of 60. With baseline alignment the font descent is also subtracted, so the image
		// sits on the baseline instead.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE)
		{
			transY -= paint.getFontMetricsInt().descent;
		}

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

}
