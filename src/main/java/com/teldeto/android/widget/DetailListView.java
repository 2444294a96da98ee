/*
 * ListView that turns vertical finger drags into scroll-up and scroll-down callbacks while still
 * passing every event on to normal ListView handling. A callback fires only after the finger has
 * moved more than 10 px from the last reference point, which then moves to the current position.
 */
package com.teldeto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DetailListView extends ListView {

	long lastMoveY;

	public interface OnDetailScrollListener {

		public void onScrollUp();

		public void onScrollDown();
	}

	private OnDetailScrollListener onDetailScrollListener;

	public DetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDetailScrollListener(
			OnDetailScrollListener onScrollListener) {
		this.onDetailScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen y is used, so the reference does not shift as the list itself scrolls.
			lastMoveY = (long) ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:

			if (onDetailScrollListener != null) {

				if (Math.abs(ev.getRawY() - lastMoveY) > 10) {

					boolean isUp = ev.getRawY() < lastMoveY ? true : false;

					if (isUp) {
						onDetailScrollListener.onScrollUp();
					} else if (!isUp && getFirstVisiblePosition() == 0) {
						onDetailScrollListener.onScrollDown();
					}

					lastMoveY = (long) ev.getRawY();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

}
