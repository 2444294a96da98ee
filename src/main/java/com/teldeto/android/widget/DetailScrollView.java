/*
 * ScrollView that reports upward drags once content is scrolled past 20 px and downward drags only
 * at the very top, through OnScrollListener. Each check compares raw finger y with the point of
 * the last check and needs more than 10 px of movement. Events still reach normal ScrollView
 * handling.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class DetailScrollView extends ScrollView {

	long lastTime;
	long lastMoveY;

	private int lastScrollY;

	public interface OnScrollListener {

		public void onScrollUp();

		public void onScrollDown();
	}

	private OnScrollListener onScrollListener;

	public DetailScrollView(Context context) {
		super(context, null);
	}

	public DetailScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Resetting to 0 on release means the next gesture's first move is measured from
			// screen y 0.
			lastMoveY = 0;
			break;

		case MotionEvent.ACTION_MOVE:

			if (onScrollListener != null) {

				lastScrollY = getScrollY();

				int dis = 10;
				if (Math.abs(ev.getRawY() - lastMoveY) > dis) {

					boolean isUp = ev.getRawY() < lastMoveY ? true : false;

					// Example: scrollY 50 with the finger moving up fires onScrollUp, scrollY 0
					// moving down fires onScrollDown, and scrollY 10 fires neither.
					if (lastScrollY > 20 && isUp) {
						onScrollListener.onScrollUp();
					} else if (lastScrollY == 0 && !isUp) {
						onScrollListener.onScrollDown();
					}

					lastTime = ev.getEventTime();
					lastMoveY = (long) ev.getRawY();
				}
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Holds the view through a WeakReference, so queued messages do not keep it alive; once it is
	 * collected, messages are dropped.
	 */
	private static final class MyHandler extends Handler {
		private WeakReference<DetailScrollView> viewWeakRef;

		MyHandler(DetailScrollView view) {
			this.viewWeakRef = new WeakReference<DetailScrollView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			DetailScrollView view = viewWeakRef.get();
			if (view == null) {
				return;
			}
			int scrollY = view.getScrollY();
			// While scrollY keeps changing it records the new value and posts itself again after 5
			// ms, stopping once two reads match.
			if (view.lastScrollY != scrollY) {
				view.lastScrollY = scrollY;
				view.handler.sendMessageDelayed(view.handler.obtainMessage(), 5);
			}
			if (view.onScrollListener != null) {
			}
		}
	}

	private MyHandler handler = new MyHandler(this);

}
